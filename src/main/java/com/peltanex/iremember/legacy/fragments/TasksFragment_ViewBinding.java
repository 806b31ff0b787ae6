/*
 * Fills the tasks fragment's list and empty-state views from the inflated layout, failing if
 * either is missing, and reads its bottom spacing from a dimension resource.
 */
package com.peltanex.iremember.legacy.fragments;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.core.main.legacy.DimenRes;
import app.core.main.legacy.ViewIds;

public class TasksFragment_ViewBinding implements Unbinder {
    public TasksFragment_ViewBinding(TasksFragment target, View source) {
        target.tasksView = Utils.findRequiredViewAsType(source, ViewIds.tasks, "field 'tasksView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, ViewIds.tasks__empty, "field 'emptyView'");
        Context context = source.getContext();
        // getDimensionPixelSize rounds the dimension to whole pixels, at least 1 for a nonzero
        // size.
        target.SPACING_BOTTOM = context.getResources().getDimensionPixelSize(DimenRes.fab_bottom_spacing);

    }

    /**
     * Unbinding does nothing.
     */
    public void unbind() {
    }
}
