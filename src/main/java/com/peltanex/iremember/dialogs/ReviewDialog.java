/*
 * Builds a dialog asking the user to review the app, with Yes, Later and No buttons, and shows it
 * in one of two ways. It can run as a DialogFragment inside an activity, or through Builder.show
 * as an overlay window with immersive mode. Both ways build the dialog through createDialog, which
 * wires Yes to PositiveClickListener and No to NeutralClickListener. Later has no listener and
 * only dismisses the dialog.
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

/**
 * A dialog to ask user to review application.
 * <p>
 * @see DialogFragment
 */
public class ReviewDialog extends DialogFragment {

    public static ReviewDialog newInstance() {
        return new ReviewDialog();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private static AlertDialog createDialog(Context context) {
        // One new AppPrefs per dialog, shared by the Yes and No listeners.
        final AppPrefs prompt = new AppPrefs(context);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.message_require_review)
                .setPositiveButton(R.string.label_yes, PositiveClickListener.create(context, prompt))
                .setNegativeButton(R.string.label_later, null)
                .setNeutralButton(R.string.label_no, NeutralClickListener.create(prompt))
                .create();
        // Stops Back and outside touches from closing this dialog object, so its buttons decide
        // the outcome.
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
            // The window type has to be set before show(), because it is read when the window is
            // added.
            window.setType(ScreenUtils.overlayWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setBackgroundDrawableResource(R.drawable.bg_dialog_lock_screen);
            }
            dialog.show();

            // Immersive mode is applied after show(), once the decor view is attached, and the
            // listener applies it again whenever the system bars change visibility.
            final View decorView = window.getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(SystemUiListener.create(window));
            ScreenUtils.applyImmersiveMode(decorView);
            return dialog;
        }
    }
}
