/*
 * Wires the views of a task row (container, circle, d-day, title, timestamp, options area, editor
 * and undo controls) into a TaskAdapter holder. The same constructor also fills the holder's
 * colour and height constants from resources. These values are read through the row's Context, so
 * they follow that Context's resources.
 */
package com.peltanex.iremember.views.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.CircleView;
import com.peltanex.iremember.views.widgets.TaskEditorView;

public class TaskAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.TaskViewHolder holder;

  public TaskAdapter$TaskViewHolder_ViewBinding(final TaskAdapter.TaskViewHolder holder,
      View view) {
    this.holder = holder;

    // Every lookup throws, naming the quoted field, if the id is missing or holds the wrong view
    // type.
    holder.taskContainer = Utils.findRequiredViewAsType(view, R.id.taskContainer, "field 'taskContainer'",
        ViewGroup.class);
    holder.circleView = Utils.findRequiredViewAsType(view, R.id.circle, "field 'circleView'", CircleView.class);
    holder.dDayView = Utils.findRequiredViewAsType(view, R.id.dDay, "field 'dDayView'", TextView.class);
    holder.titleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'", TextView.class);
    holder.timestampView = Utils.findRequiredViewAsType(view, R.id.timestamp, "field 'timestampView'", TextView.class);
    holder.optionsContainer = Utils.findRequiredViewAsType(view, R.id.optionsContainer, "field 'optionsContainer'",
        ViewGroup.class);
    holder.taskEditorView = Utils.findRequiredViewAsType(view, R.id.taskEditor, "field 'taskEditorView'",
        TaskEditorView.class);
    holder.undoContainer = Utils.findRequiredViewAsType(view, R.id.undoContainer, "field 'undoContainer'",
        ViewGroup.class);
    holder.undoMessageView = Utils.findRequiredViewAsType(view, R.id.undoMessage, "field 'undoMessageView'",
        TextView.class);
    holder.undoView = Utils.findRequiredViewAsType(view, R.id.undo, "field 'undoView'", TextView.class);

    Context context = view.getContext();
    Resources res = context.getResources();
    // Colours resolve to ARGB ints once per holder, so later binding code can use them without
    // further resource lookups.
    holder.COLOR_RED = ContextCompat.getColor(context, R.color.red);
    holder.COLOR_AMBER = ContextCompat.getColor(context, R.color.amber);
    holder.COLOR_DEEP_ORANGE_DARK = ContextCompat.getColor(context, R.color.deep_orange_dark);
    holder.COLOR_GRAY = ContextCompat.getColor(context, R.color.gray_a);
    holder.COLOR_BLACK = ContextCompat.getColor(context, R.color.black);
    // getDimensionPixelSize converts the dimension to whole pixels, rounding, and returns at least
    // 1 for any nonzero value.
    holder.OPTIONS_CONTAINER_HEIGHT = res.getDimensionPixelSize(R.dimen.task_container_height);
  }

  @Override
  public void unbind() {
    // Only the holder reference is dropped. The view fields and constants stay set on the holder,
    // and repeated calls do not throw.
    holder = null;
  }
}
