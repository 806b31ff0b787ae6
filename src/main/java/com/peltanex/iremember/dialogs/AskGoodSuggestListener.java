/*
 * On the fragment path of the feedback question, answers no by showing SuggestDialog as a fragment
 * in the activity that hosts the AskGoodDialog.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

final class AskGoodSuggestListener implements DialogInterface.OnClickListener {
    private final AskGoodDialog askGoodDialog;

    private AskGoodSuggestListener(AskGoodDialog askGoodDialog) {
        this.askGoodDialog = askGoodDialog;
    }

    public static DialogInterface.OnClickListener create(AskGoodDialog askGoodDialog) {
        return new AskGoodSuggestListener(askGoodDialog);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Uses the host activity's FragmentManager, so the suggest dialog belongs to the same
        // activity as the question.
        SuggestDialog.newInstance().show(askGoodDialog.getActivity().getFragmentManager(), "require_suggest_dialog");
    }
}
