/*
 * Handles the No button of ReviewDialog: it stores false through AppPrefs.setCanShowAskGoodDialog
 * and does nothing else, while the dialog closes as button clicks normally do.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

import com.peltanex.iremember.helpers.AppPrefs;

final class NeutralClickListener implements DialogInterface.OnClickListener {

    private final AppPrefs prompt;

    private NeutralClickListener(AppPrefs prompt) {
        this.prompt = prompt;
    }

    public static DialogInterface.OnClickListener create(AppPrefs prompt) {
        return new NeutralClickListener(prompt);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prompt.setCanShowAskGoodDialog(false);
    }
}
