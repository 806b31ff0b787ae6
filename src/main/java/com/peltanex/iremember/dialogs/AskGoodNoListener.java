/*
 * On the overlay path of the feedback question, answers no by opening SuggestDialog through its
 * builder with the context held by AskGoodBuilder.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

final class AskGoodNoListener implements DialogInterface.OnClickListener {
    private final AskGoodDialog.AskGoodBuilder builder;

    private AskGoodNoListener(AskGoodDialog.AskGoodBuilder builder) {
        this.builder = builder;
    }

    public static DialogInterface.OnClickListener create(AskGoodDialog.AskGoodBuilder builder) {
        return new AskGoodNoListener(builder);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // No FragmentManager is used here, because this path has no hosting activity to supply
        // one.
        SuggestDialog.builder(builder.context).show();
    }
}
