/*
 * No button of SuggestDialog: it stores false through AppPrefs.setCanShowAskGoodDialog, the same
 * setting the review dialog's No button writes, and does nothing else.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

import com.peltanex.iremember.helpers.AppPrefs;

final class SuggestNeutralListener implements DialogInterface.OnClickListener {

    private final AppPrefs prompt;

    private SuggestNeutralListener(AppPrefs prompt) {
        this.prompt = prompt;
    }

    public static DialogInterface.OnClickListener create(AppPrefs prompt) {
        return new SuggestNeutralListener(prompt);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prompt.setCanShowAskGoodDialog(false);
    }
}
