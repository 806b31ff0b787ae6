/*
 * Handles the edit button of the overlay title dialog by asking TitleEditDialog.NewTask to save.
 * NewTask then reports the trimmed title and D-day choice to its listener.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

final class NewTaskPositiveListener implements DialogInterface.OnClickListener {
    private final TitleEditDialog.NewTask task;

    private NewTaskPositiveListener(TitleEditDialog.NewTask task) {
        this.task = task;
    }

    public static DialogInterface.OnClickListener create(TitleEditDialog.NewTask task) {
        return new NewTaskPositiveListener(task);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Has an effect only after buildDialog has bound the views and a listener has been set.
        task.save();
    }
}
