/*
 * Shows a dialog for editing a title together with a D-Day checkbox, and passes the result to a
 * listener. The fragment form reads its starting values from arguments built by newInstance, then
 * builds an AlertDialog in onCreateDialog. The positive button calls submit, which trims the text,
 * falls back to the initial title when it is blank, and reports the title with the checkbox state.
 * NewTask gives the same flow without a fragment. It inflates its own layout, binds it through
 * ButterKnife, and shows the dialog as an overlay window with the system UI hidden.
 */
package com.peltanex.iremember.legacy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.legacy.activities.LockScreenActivity;
import com.peltanex.iremember.legacy.views.widgets.ColorIconButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import g.b.a.d.LayoutIds;
import g.b.a.d.StringIds;
import g.b.a.d.StyleIds;
import g.b.a.d.ViewIds;
import g.b.a.d.w.KeyboardUtils;
import g.b.a.d.w.PreferenceHelper;
import g.b.a.d.w.SystemUiUtils;
import g.b.a.d.x.d.AppEditText;

/**
 * Dialog for editing a title and the D-Day flag.
 */
public class TitleEditDialog extends DialogFragment {

    /**
     * Both views are set in onCreateDialog and stay null until then; submit returns early in that case.
     */
    public AppEditText titleEditText;
    public CheckBox useDDayCheckBox;

    /**
     * Filled from the arguments in onCreate. It also serves as the title submitted when the field
     * is left blank.
     */
    public String initialTitle;
    /**
     * Only seeds the checkbox. The submitted flag is read from the checkbox at confirm time.
     */
    public boolean useDDay;
    public OnTitleConfirmedListener listener;

    private void onPositiveClick(DialogInterface dlg, int w) {
        submit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null, which newInstance guarantees. A missing title key leaves
        // initialTitle null.
        this.initialTitle = getArguments().getString("title");
        this.useDDay = getArguments().getBoolean("useDDay");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();

        View content = LayoutInflater
                .from(context)
                .inflate(LayoutIds.dialog_title_edit, null);

        titleEditText = content.findViewById(ViewIds.edit_title);
        titleEditText.setText(initialTitle);

        useDDayCheckBox = content.findViewById(ViewIds.use_d_day);
        useDDayCheckBox.setChecked(useDDay);

        // A LockScreenActivity host gets the lock-screen dialog style, and any other host gets the
        // normal app style.
        int theme = requireContext() instanceof LockScreenActivity ?
                StyleIds.lock_screen_dialog : StyleIds.app_dialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setView(content);
        builder.setPositiveButton(StringIds.confirm_title, this::onPositiveClick);
        builder.setNegativeButton(StringIds.cancel, null);

        return builder.create();
    }

    public final void submit() {
        if (titleEditText == null) return;

        if (listener != null) {
            // Surrounding spaces are trimmed. For example, "  Milk " becomes "Milk", while "   "
            // becomes empty and falls through to the initial title.
            String title = titleEditText.getText().toString().trim();

            // fallback to initial title
            if (TextUtils.isEmpty(title)) {
                title = this.initialTitle;
            }

            // The flag comes from the checkbox, so toggling it in the dialog overrides the useDDay
            // argument.
            listener.onTitleConfirmed(title, useDDayCheckBox.isChecked());
        }
    }

    public TitleEditDialog setListener(OnTitleConfirmedListener listener) {
        this.listener = listener;
        return this;
    }

    public static TitleEditDialog newInstance(String initialTitle, boolean useDDay) {
        Bundle args = new Bundle();
        args.putString("title", initialTitle);
        args.putBoolean("useDDay", useDDay);

        TitleEditDialog dialog = new TitleEditDialog();
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Builds and shows the dialog from a plain Context, with no fragment manager involved. Values
     * are passed to the constructor, the listener is set, and then create is called.
     */
    public static class NewTask {

        public Context context;
        public String initialTitle;
        public boolean useDDay;

        public NewTask(Context context, String initialTitle, boolean useDDay) {
            this.context = context;
            this.initialTitle = initialTitle;
            this.useDDay = useDDay;
        }

        public OnTitleConfirmedListener listener;

        @BindView(ViewIds.edit_title)
        public AppEditText editTitleView;
        @BindView(ViewIds.use_d_day)
        public CheckBox useDDayView;
        @BindView(ViewIds.hide_keyboard)
        public ColorIconButton hideKeyboardButton;

        /**
         * Hides the keyboard for the dialog's content view rather than for the button that was
         * tapped.
         */
        private void onHideKeyboardClick(View content, View v) {
            KeyboardUtils.hideKeyboard(context, content);
        }

        private void onPositiveClick(DialogInterface dialog, int which) {
            submit();
        }

        public final void submit() {
            // editTitleView stays null until create has bound the views, so confirming before that
            // does nothing.
            if (editTitleView == null) return;

            if (listener != null) {
                String title = editTitleView.getText().toString().trim();

                // fallback to initial title
                if (TextUtils.isEmpty(title)) {
                    title = this.initialTitle;
                }

                listener.onTitleConfirmed(title, useDDayView.isChecked());
            }
        }

        public NewTask setListener(OnTitleConfirmedListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            View content = LayoutInflater
                    .from(context)
                    .inflate(LayoutIds.dialog_new_task_title, null);

            // Fills the three annotated fields from the inflated layout. It must run before they
            // are used below.
            ButterKnife.bind(this, content);

            editTitleView.setText(initialTitle);
            useDDayView.setChecked(useDDay);

            hideKeyboardButton.setOnClickListener(v -> onHideKeyboardClick(content, v));

            // Always uses the lock-screen style, whatever the context.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.lock_screen_dialog);
            builder.setView(content);
            builder.setPositiveButton(StringIds.confirm_title, this::onPositiveClick);
            builder.setNegativeButton(StringIds.cancel, null);
            Dialog dialog = builder.create();

            Window window = dialog.getWindow();

            // The window mode matters only on releases below O.
            int displayType = new PreferenceHelper(context).getWindowMode();
            int type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O onward apps may only use the application-overlay type for such
                // windows, so the stored mode is ignored there.
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                // A stored mode of 2 selects the system-error type, and any other value selects
                // system-alert.
                type = displayType == 2 ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            // Runs before show, because the window type has to be set before the window is added.
            window.setType(type);

            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The window is neither resized nor panned when the keyboard opens, so the layout
            // stays in place.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // Together with the lines above, this leaves FULLSCREEN cleared and
            // FORCE_NOT_FULLSCREEN set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Shown here so the decor view is attached before the system UI is hidden below.
            dialog.show();

            // Re-apply the system UI state whenever its visibility changes.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> SystemUiUtils.hideSystemUi(window.getDecorView()));
            // Applies the hidden state once immediately. The listener above handles later changes.
            SystemUiUtils.hideSystemUi(window.getDecorView());

            return dialog;
        }
    }

    /**
     * Gives a factory parallel to newInstance for the non-fragment form. The caller still has to
     * call create to show it.
     */
    public static NewTask newTask(Context context, String initialTitle, boolean useDDay) {
        return new NewTask(context, initialTitle, useDDay);
    }

    public interface OnTitleConfirmedListener {

        void onTitleConfirmed(String title, boolean useDDay);
    }
}
