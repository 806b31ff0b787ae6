/*
 * Handles the confirm button of KeyguardDialog by clearing one keyguard alert preference and then
 * opening the system keyguard settings from the dialog's activity.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.LockScreenIntents;

final class KeyguardConfirmListener implements DialogInterface.OnClickListener {
    private final KeyguardDialog dialog;
    private final AppPrefs prefs;

    private KeyguardConfirmListener(KeyguardDialog dialog, AppPrefs prefs) {
        this.dialog = dialog;
        this.prefs = prefs;
    }

    public static DialogInterface.OnClickListener create(KeyguardDialog dialog, AppPrefs prefs) {
        return new KeyguardConfirmListener(dialog, prefs);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // The preference is written before leaving for settings, so it is stored even if the app
        // does not return.
        prefs.setSystemKeyguardDisableAlertInMain(false);
        // Needs the fragment to still be attached, since getActivity() supplies the context for
        // the intent.
        LockScreenIntents.openKeyguardSettings(dialog.getActivity());
    }
}
