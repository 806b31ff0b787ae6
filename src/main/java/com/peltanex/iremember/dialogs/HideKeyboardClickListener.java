package com.peltanex.iremember.dialogs;

import android.view.View;

import com.peltanex.iremember.helpers.KeyboardUtil;

/**
 * Hides the soft keyboard when the NewTask dialog's hide-keyboard button is tapped, passing
 * KeyboardUtil the task's context and the inflated dialog layout.
 */
final class HideKeyboardClickListener implements View.OnClickListener {
    private final TitleEditDialog.NewTask task;
    private final View view;

    private HideKeyboardClickListener(TitleEditDialog.NewTask task, View view) {
        this.task = task;
        this.view = view;
    }

    public static View.OnClickListener create(TitleEditDialog.NewTask task, View view) {
        return new HideKeyboardClickListener(task, view);
    }

    @Override
    public void onClick(View v) {
        // Uses the root view that buildDialog inflated, not the tapped button, as the view given
        // to hideKeyboard.
        KeyboardUtil.hideKeyboard(task.context, view);
    }
}
