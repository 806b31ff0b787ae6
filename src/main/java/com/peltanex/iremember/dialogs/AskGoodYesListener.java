/*
 * On the overlay path of the feedback question, answers yes by opening ReviewDialog through its
 * builder with the context held by AskGoodBuilder.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

final class AskGoodYesListener implements DialogInterface.OnClickListener {
    private final AskGoodDialog.AskGoodBuilder builder;

    private AskGoodYesListener(AskGoodDialog.AskGoodBuilder builder) {
        this.builder = builder;
    }

    public static DialogInterface.OnClickListener create(AskGoodDialog.AskGoodBuilder builder) {
        return new AskGoodYesListener(builder);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Builds from the stored context instead of a FragmentManager, which this path does not
        // have.
        ReviewDialog.builder(builder.context).show();
    }
}
