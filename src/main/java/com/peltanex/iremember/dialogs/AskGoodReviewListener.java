/*
 * On the fragment path of the feedback question, answers yes by showing ReviewDialog as a fragment
 * in the activity that hosts the AskGoodDialog.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

final class AskGoodReviewListener implements DialogInterface.OnClickListener {
    private final AskGoodDialog askGoodDialog;

    private AskGoodReviewListener(AskGoodDialog askGoodDialog) {
        this.askGoodDialog = askGoodDialog;
    }

    public static DialogInterface.OnClickListener create(AskGoodDialog askGoodDialog) {
        return new AskGoodReviewListener(askGoodDialog);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Runs while the AskGoodDialog is still attached, so getActivity() returns its host for
        // the new fragment.
        ReviewDialog.newInstance().show(askGoodDialog.getActivity().getFragmentManager(), "require_review_dialog");
    }
}
