/*
 * Asks the user to change the system keyguard. A confirm button always leads to
 * KeyguardConfirmListener, and the cancelable argument adds a Cancel button and a not-again
 * button. Both button listeners share one AppPrefs instance, created from the host activity.
 */
package com.peltanex.iremember.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.AppPrefs;

public class KeyguardDialog extends DialogFragment {
    public static KeyguardDialog newInstance(boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);

        KeyguardDialog fragment = new KeyguardDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean cancelable = getArguments().getBoolean("cancelable");
        // A single AppPrefs is shared by the confirm and not-again listeners.
        AppPrefs prefs = new AppPrefs(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.message_unlock_keyguard)
                .setPositiveButton(R.string.label_confirm, KeyguardConfirmListener.create(this, prefs));
        // The argument only chooses which buttons exist: false leaves confirm as the only way out.
        if (cancelable) {
            builder.setNegativeButton(R.string.label_cancel, null)
                    .setNeutralButton(R.string.label_not_again, KeyguardNeutralListener.create(this, prefs));
        }

        Dialog dialog = builder.create();

        // Back and outside touches are disabled whatever the cancelable argument says. The fragment
        // holds the flag, since it sets it on its dialog when shown.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
