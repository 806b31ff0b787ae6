/*
 * Yes button of ReviewDialog: it opens the review screen through LockScreenIntents and then stores
 * false through AppPrefs.setCanShowAskGoodDialog, so one press does both.
 */
package com.peltanex.iremember.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.LockScreenIntents;

final class PositiveClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final AppPrefs prompt;

    private PositiveClickListener(Context context, AppPrefs prompt) {
        this.context = context;
        this.prompt = prompt;
    }

    public static DialogInterface.OnClickListener create(Context context, AppPrefs prompt) {
        return new PositiveClickListener(context, prompt);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is written only after this call returns; if the launch throws, it stays as it
        // was.
        LockScreenIntents.openReviewScreen(context);
        prompt.setCanShowAskGoodDialog(false);
    }
}
