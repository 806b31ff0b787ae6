/*
 * Fills the switch row's three view fields from the inflated layout and routes a tap anywhere on
 * the root to toggle through a debounced listener; unbind undoes both.
 */
package com.peltanex.iremember.legacy.views.widgets.preferences;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltanex.iremember.legacy.views.widgets.AppColorSwitch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.base.common.core.ViewIds;

public class SwitchPreferenceView_ViewBinding implements Unbinder {

    private SwitchPreferenceView target;

    public View view;

    public SwitchPreferenceView_ViewBinding(SwitchPreferenceView target, View view) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.titleView = Utils.findRequiredViewAsType(view, ViewIds.title, "field 'titleView'", TextView.class);
        target.subtitleView = Utils.findRequiredViewAsType(view, ViewIds.subtitle, "field 'subtitleView'", TextView.class);
        target.switchView = Utils.findRequiredViewAsType(view, ViewIds.switch_view, "field 'switchView'", AppColorSwitch.class);

        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggle();
            }
        });
    }

    @Override
    public void unbind() {
        SwitchPreferenceView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.subtitleView = null;
        target.switchView = null;

        // Removing the listener means taps on the root no longer reach toggle on the cleared row.
        view.setOnClickListener(null);
        view = null;
    }
}
