/*
 * Builds a dialog asking the user to make a suggestion, with Yes, Later and No buttons. It shows
 * either as a DialogFragment or, through Builder.show, as an overlay window with immersive mode.
 * Both ways use createDialog, which wires Yes to SuggestPositiveListener and No to
 * SuggestNeutralListener. Later has no listener and only dismisses the dialog.
 */
package com.peltanex.iremember.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.ScreenUtils;

public class SuggestDialog extends DialogFragment {

    public static SuggestDialog newInstance() {
        return new SuggestDialog();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private static Dialog createDialog(Context context) {
        // One new AppPrefs per dialog; both of its buttons write the same setCanShowAskGoodDialog
        // flag that the review dialog's buttons write.
        final AppPrefs prompt = new AppPrefs(context);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.message_require_suggest)
                .setPositiveButton(R.string.label_yes, SuggestPositiveListener.create(context, prompt))
                .setNegativeButton(R.string.label_later, null)
                .setNeutralButton(R.string.label_no, SuggestNeutralListener.create(prompt))
                .create();
        // Stops Back and outside touches from closing this dialog object, so a button must be
        // chosen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(getActivity());
    }

    /**
     * Shows the dialog as a system window above the lock screen.
     */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Dialog show() {
            final Dialog dialog = createDialog(this.context);
            final Window window = dialog.getWindow();
            // Set before show(), since the window type is read when the window is added.
            window.setType(ScreenUtils.overlayWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setBackgroundDrawableResource(R.drawable.bg_dialog_lock_screen);
            }
            dialog.show();

            // Runs after show(), once the decor view is attached; the listener applies immersive
            // mode again whenever the system bars reappear.
            final View decorView = window.getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(SuggestSystemUiListener.create(window));
            ScreenUtils.applyImmersiveMode(decorView);
            return dialog;
        }
    }
}
