/*
 * Handles the not-again button of KeyguardDialog by storing a preference to stop the keyguard
 * alert, then showing a short toast on the dialog's activity.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;
import android.widget.Toast;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.AppPrefs;

final class KeyguardNeutralListener implements DialogInterface.OnClickListener {
    private final KeyguardDialog dialog;
    private final AppPrefs prefs;

    private KeyguardNeutralListener(KeyguardDialog dialog, AppPrefs prefs) {
        this.dialog = dialog;
        this.prefs = prefs;
    }

    public static DialogInterface.OnClickListener create(KeyguardDialog dialog, AppPrefs prefs) {
        return new KeyguardNeutralListener(dialog, prefs);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // The flag is written before the toast appears. AlertDialog then dismisses the dialog
        // itself after this click.
        prefs.setPreventSystemKeyguardDisableAlert(true);
        // Needs the fragment to still be attached, because the toast takes its context from
        // getActivity().
        Toast.makeText(dialog.getActivity(), R.string.message_unlock_keyguard2
                , Toast.LENGTH_SHORT).show();
    }
}
