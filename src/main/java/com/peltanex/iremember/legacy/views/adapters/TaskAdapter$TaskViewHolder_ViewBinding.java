/*
 * Fills a task row holder's view, color and dimension fields from an inflated row, and clears the
 * view fields again when unbound. The constructor finds each view by id under the given source
 * view, then reads five colors and one pixel size from that view's context; unbind may run only
 * once, because a second call finds the target already cleared and throws.
 */
package com.peltanex.iremember.legacy.views.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltanex.iremember.legacy.views.CircleView;
import com.peltanex.iremember.legacy.views.widgets.TaskEditorView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import app.base.common.core.ColorIds;
import app.base.common.core.DimenRes;
import app.base.common.core.ViewIds;

public class TaskAdapter$TaskViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private TaskAdapter.TaskViewHolder target;

    public TaskAdapter$TaskViewHolder_ViewBinding(TaskAdapter.TaskViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once, naming the field in its message, if the id is absent under
        // source or the view has another class, so a row layout that lacks any of these ten views
        // can't be bound.
        target.taskContainer =  Utils.findRequiredViewAsType(source, ViewIds.taskContainer, "field 'taskContainer'", ViewGroup.class);
        target.circleView =  Utils.findRequiredViewAsType(source, ViewIds.circleView, "field 'circleView'", CircleView.class);
        target.dDayView =  Utils.findRequiredViewAsType(source, ViewIds.dDayView, "field 'dDayView'", TextView.class);
        target.titleView =  Utils.findRequiredViewAsType(source, ViewIds.titleView, "field 'titleView'", TextView.class);
        target.timestampView =  Utils.findRequiredViewAsType(source, ViewIds.timestampView, "field 'timestampView'", TextView.class);
        target.optionsContainer =  Utils.findRequiredViewAsType(source, ViewIds.optionsContainer, "field 'optionsContainer'", ViewGroup.class);
        target.taskEditorView =  Utils.findRequiredViewAsType(source, ViewIds.taskEditorView, "field 'taskEditorView'", TaskEditorView.class);
        target.undoContainer =  Utils.findRequiredViewAsType(source, ViewIds.undoContainer, "field 'undoContainer'", ViewGroup.class);
        target.undoMessageView =  Utils.findRequiredViewAsType(source, ViewIds.undoMessageView, "field 'undoMessageView'", TextView.class);
        target.undoView =  Utils.findRequiredViewAsType(source, ViewIds.undoView, "field 'undoView'", TextView.class);

        // Colors and the size come from the source view's own context, so they follow that view's
        // theme and configuration.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.COLOR_RED = ContextCompat.getColor(context, ColorIds.red);
        target.COLOR_AMBER = ContextCompat.getColor(context, ColorIds.amber);
        target.COLOR_DEEP_ORANGE_DARK = ContextCompat.getColor(context, ColorIds.deepOrangeDark);
        target.COLOR_GRAY = ContextCompat.getColor(context, ColorIds.gray);
        target.COLOR_BLACK = ContextCompat.getColor(context, ColorIds.black);

        // The dimension is converted to whole pixels here, so the holder keeps an int height
        // rather than a float.
        target.OPTIONS_CONTAINER_HEIGHT = res.getDimensionPixelSize(DimenRes.optionsContainerHeight);
    }

    @Override
    public void unbind() {
        TaskAdapter.TaskViewHolder target = this.target;
        // Reading the target before clearing it lets the fields below still be reached after
        // this.target is set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are released; the color ints and the pixel height stay on the
        // holder, since they hold no view references.
        target.taskContainer = null;
        target.circleView = null;
        target.dDayView = null;
        target.titleView = null;
        target.timestampView = null;
        target.optionsContainer = null;
        target.taskEditorView = null;
        target.undoContainer = null;
        target.undoMessageView = null;
        target.undoView = null;
    }
}
