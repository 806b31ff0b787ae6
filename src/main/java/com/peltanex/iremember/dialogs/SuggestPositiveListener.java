/*
 * Yes button of SuggestDialog: it opens the suggestion screen through LockScreenIntents and then
 * stores false through AppPrefs.setCanShowAskGoodDialog.
 */
package com.peltanex.iremember.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.LockScreenIntents;

final class SuggestPositiveListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final AppPrefs prompt;

    private SuggestPositiveListener(Context context, AppPrefs prompt) {
        this.context = context;
        this.prompt = prompt;
    }

    public static DialogInterface.OnClickListener create(Context context, AppPrefs prompt) {
        return new SuggestPositiveListener(context, prompt);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is written only after this call returns, so a launch that throws leaves it
        // unchanged.
        LockScreenIntents.openSuggestScreen(context);
        prompt.setCanShowAskGoodDialog(false);
    }
}
