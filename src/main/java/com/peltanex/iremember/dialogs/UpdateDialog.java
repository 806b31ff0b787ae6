/*
 * Offers a Play Store update with two buttons. Update goes to UpdatePositiveListener, which opens
 * the store and finishes the host activity, and later goes to UpdateNeutralListener, which calls
 * UpdateCancelListener. Outside touches do not close the dialog.
 */
package com.peltanex.iremember.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.peltanex.iremember.R;

public class UpdateDialog extends DialogFragment {
    /**
     * Package-private so that UpdateNeutralListener can call it. It is reached only through the
     * later button and never through a back press.
     */
    UpdateCancelListener listener;

    public static UpdateDialog newInstance() {
        return new UpdateDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.message_update)
                .setMessage(R.string.message_update_playstore)
                .setPositiveButton(R.string.label_update, UpdatePositiveListener.create(this))
                .setNeutralButton(R.string.label_update_next, UpdateNeutralListener.create(this))
                .create();
        // Only outside touches are blocked, and back still cancels the fragment without calling
        // the listener.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public UpdateDialog setListener(UpdateCancelListener listener) {
        this.listener = listener;
        return this;
    }

    public interface UpdateCancelListener {
        void onCancel();
    }
}
