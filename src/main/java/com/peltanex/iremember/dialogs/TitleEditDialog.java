/*
 * Edits a task title and a D-day flag in two forms: a DialogFragment hosted by an activity, and
 * NewTask, which builds a standalone overlay dialog from a plain context. Each inflates its own
 * layout, fills the views from the initial values, and on the edit button reports through
 * TitleEditListener. Both save methods trim the entered text and fall back to the initial title
 * when it is empty, so " Milk " reports "Milk" and "   " reports the original title. The listeners
 * TitleEditPositiveListener, NewTaskPositiveListener and HideKeyboardClickListener call back into
 * these classes.
 */
package com.peltanex.iremember.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.LockScreenActivity;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.helpers.ScreenUtils;
import com.peltanex.iremember.views.widgets.AppEditText;
import com.peltanex.iremember.views.widgets.ColorIconButton;

public class TitleEditDialog extends DialogFragment {
    /**
     * The initial title, read from the arguments. It is also the value saved when the field is
     * left blank.
     */
    private String title;
    private boolean useDDay;
    /**
     * Set only in onCreateDialog, so save does nothing before the dialog is built.
     */
    private AppEditText editTitleView;
    private CheckBox useDDayView;
    private TitleEditListener listener;

    public static TitleEditDialog newInstance(String title, boolean useDDay) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("useDDay", useDDay);

        TitleEditDialog fragment = new TitleEditDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static NewTask createNewTask(Context context, String title, boolean useDDay) {
        return new NewTask(context, title, useDDay);
    }

    public TitleEditDialog setListener(TitleEditListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so these fields are filled by the time the views
        // are set up.
        title = getArguments().getString("title");
        useDDay = getArguments().getBoolean("useDDay");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_title_edit, null);

        editTitleView = ButterKnife.findById(view, R.id.edit);
        editTitleView.setText(title);
        useDDayView = ButterKnife.findById(view, R.id.useDDay);
        useDDayView.setChecked(useDDay);

        int theme;
        // The dark dialog theme is used on LockScreenActivity and the light one everywhere else.
        if (getActivity() instanceof LockScreenActivity) {
            theme = R.style.AppTheme_Dialog;
        } else {
            theme = R.style.AppTheme_Light_Dialog;
        }

        return new AlertDialog.Builder(activity, theme)
                .setView(view)
                .setPositiveButton(R.string.label_edit, TitleEditPositiveListener.create(this))
                .setNegativeButton(R.string.label_cancel, null)
                .create();
    }

    final void save() {
        // Does nothing before the views exist or without a listener. Only the title is trimmed and
        // checked, and the checkbox is read as it is.
        if (editTitleView != null && listener != null) {
            final String title = editTitleView.getText().toString().trim();
            listener.onTitleEdited(TextUtils.isEmpty(title) ? this.title : title, useDDayView.isChecked());
        }
    }

    public interface TitleEditListener {
        void onTitleEdited(String title, boolean useDDay);
    }

    public static class NewTask {
        /**
         * Package-private so that HideKeyboardClickListener can pass it to KeyboardUtil.
         */
        Context context;
        /**
         * Package-private so the view binding can assign it directly. It stays null until
         * buildDialog has bound the views.
         */
        @BindView(R.id.edit)
        AppEditText editTitleView;
        @BindView(R.id.useDDay)
        CheckBox useDDayView;
        @BindView(R.id.hideKeyboard)
        ColorIconButton hideKeyboardButton;
        private String title;
        private boolean useDDay;
        private TitleEditListener listener;

        public NewTask(Context context, String title, boolean useDDay) {
            this.context = context;
            this.title = title;
            this.useDDay = useDDay;
        }

        public NewTask setListener(TitleEditListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog buildDialog() {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_edit_newtask, null);
            // Fills the three annotated fields, and throws if the layout lacks any of their ids.
            ButterKnife.bind(this, view);

            editTitleView.setText(title);
            useDDayView.setChecked(useDDay);
            hideKeyboardButton.setOnClickListener(HideKeyboardClickListener.create(this, view));

            AlertDialog dialog = new AlertDialog.Builder(context, R.style.AppTheme_Dialog)
                    .setView(view)
                    .setPositiveButton(R.string.label_edit, NewTaskPositiveListener.create(this))
                    .setNegativeButton(R.string.label_cancel, null)
                    .create();

            Window window = dialog.getWindow();

            // Lock level 2 selects TYPE_SYSTEM_ERROR and any other level selects
            // TYPE_SYSTEM_ALERT, and the result passes through ScreenUtils.overlayWindowType. The
            // type is set before show(), because the window is added with it.
            window.setType(ScreenUtils.overlayWindowType(new LockScreenPrefs(context).getLockLevel() == 2 ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
            // After the four calls below, FLAG_FULLSCREEN ends up cleared and
            // FLAG_FORCE_NOT_FULLSCREEN set. The soft keyboard does not resize or pan the window.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            dialog.show();

            // After show, every system UI visibility change re-applies immersive mode to the decor
            // view.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(WindowUiVisibilityListener.create(window));
            ScreenUtils.applyImmersiveMode(window.getDecorView());
            return dialog;
        }

        /**
         * Same rule as the fragment's save. It does nothing until buildDialog has bound the views
         * and setListener has been called.
         */
        final void save() {
            if (editTitleView != null && listener != null) {
                final String title = editTitleView.getText().toString().trim();
                listener.onTitleEdited(TextUtils.isEmpty(title) ? this.title : title, useDDayView.isChecked());
            }
        }
    }
}
