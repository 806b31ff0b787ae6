/*
 * Fills the clock fragment's time, separator and date text views from the inflated layout, and
 * fails if any of these required views is missing or of another type.
 */
package com.peltanex.iremember.legacy.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.core.main.legacy.ViewIds;

public class ClockFragment_ViewBinding implements Unbinder {
    public ClockFragment_ViewBinding(ClockFragment target, View source) {
        target.timeView = Utils.findRequiredViewAsType(source, ViewIds.clock__time, "field 'timeView'", TextView.class);
        target.timeSeparatorView = Utils.findRequiredViewAsType(source, ViewIds.clock__time_separator, "field 'timeSeparatorView'", TextView.class);
        target.dateView = Utils.findRequiredViewAsType(source, ViewIds.clock__date, "field 'dateView'", TextView.class);

    }

    /**
     * Nothing is released; the fragment keeps its references to the bound views.
     */
    public void unbind() {
    }
}
