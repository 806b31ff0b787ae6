/*
 * Shows a message with a confirm button and, when asked, a Cancel button. Confirm reaches the
 * MessageConfirmListener through MessageOkListener, and the cancel callback runs from onCancel.
 * Both listeners are set by chained setters before showing, and they are kept in fields instead of
 * the arguments. The dialog is built so that back and outside touches do not close it.
 */
package com.peltanex.iremember.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.SystemOverlayPermissionActivity;

public class MessageDialog extends DialogFragment {
    private MessageCancelListener cancelListener;
    /**
     * Package-private so that MessageOkListener can call it. When it is null, confirm only closes
     * the dialog.
     */
    MessageConfirmListener confirmListener;
    /**
     * Copied from the arguments in onCreateDialog, so it stays false until the dialog has been
     * built.
     */
    private boolean cancelable;

    public static MessageDialog newInstance(String message) {
        // Defaults to no Cancel button, which leaves confirm as the only button.
        return newInstance(message, false);
    }

    public static MessageDialog newInstance(String message, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("cancelable", cancelable);

        MessageDialog fragment = new MessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString("message");
        cancelable = getArguments().getBoolean("cancelable");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.label_confirm, MessageOkListener.create(this));
        // Only the cancelable variant gets a second button, and that button is wired to
        // LockClickListener.
        if (cancelable) {
            builder.setNegativeButton(R.string.label_cancel, LockClickListener.create(this));
        }

        Dialog dialog = builder.create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The key listener goes on the dialog itself, alongside the two flags above.
        dialog.setOnKeyListener(BackKeyListener.instance());

        // Only an overlay-permission host on Lollipop or later gets the lock-screen background,
        // and other hosts keep the default.
        if (getActivity() instanceof SystemOverlayPermissionActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_lock_screen);
        }
        return dialog;
    }

    /**
     * Reached through the Cancel button (LockClickListener); the dialog's own cancel path is
     * blocked by the flags above.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public MessageDialog setCancelListener(MessageCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public MessageDialog setConfirmListener(MessageConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public interface MessageConfirmListener {
        void onConfirm();
    }

    public interface MessageCancelListener {
        void onCancel();
    }
}
