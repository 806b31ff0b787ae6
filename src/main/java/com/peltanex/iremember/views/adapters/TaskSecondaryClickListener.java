/*
 * Click listener fixed to one TaskAdapter and one Reminder; each click calls the adapter's
 * onUndoClick, not onTaskClick, with that reminder and the clicked view.
 */
package com.peltanex.iremember.views.adapters;

import android.view.View;

import com.peltanex.iremember.model.task.Reminder;

final class TaskSecondaryClickListener implements View.OnClickListener {

    private final TaskAdapter adapter;
    private final Reminder task;

    private TaskSecondaryClickListener(TaskAdapter adapter, Reminder reminder) {
        this.adapter = adapter;
        this.task = reminder;
    }

    public static View.OnClickListener create(TaskAdapter adapter, Reminder reminder) {
        return new TaskSecondaryClickListener(adapter, reminder);
    }

    @Override
    public void onClick(View v) {
        adapter.onUndoClick(task, v);
    }
}
