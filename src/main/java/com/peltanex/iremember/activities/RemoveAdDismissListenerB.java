/*
 * Message dialog confirm listener that finishes the RemoveAdActivity captured at creation, closing
 * the screen once the user confirms.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.MessageDialog;

final class RemoveAdDismissListenerB implements MessageDialog.MessageConfirmListener {
    private final RemoveAdActivity activity;

    private RemoveAdDismissListenerB(RemoveAdActivity activity) {
        this.activity = activity;
    }

    public static MessageDialog.MessageConfirmListener create(RemoveAdActivity activity) {
        return new RemoveAdDismissListenerB(activity);
    }

    @Override public void onConfirm() {
        activity.finish();
    }
}
