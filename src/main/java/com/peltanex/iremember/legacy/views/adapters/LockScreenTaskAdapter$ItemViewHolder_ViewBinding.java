/*
 * Finds the title and D-day text views of a lock-screen task row and assigns them to the holder.
 * findRequiredViewAsType fails with the field's name if either is missing or not a TextView, and
 * unbind releases nothing.
 */
package com.peltanex.iremember.legacy.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.shared.common.core.ViewIds;

public class LockScreenTaskAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public LockScreenTaskAdapter$ItemViewHolder_ViewBinding(LockScreenTaskAdapter.ItemViewHolder target, View source) {
        target.titleView = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'titleView'", TextView.class);
        target.dDayView = Utils.findRequiredViewAsType(source, ViewIds.dDay, "field 'dDayView'", TextView.class);
    }

    public void unbind() {
    }
}
