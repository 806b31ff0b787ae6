/*
 * Assigns the four bound view fields of a preference row by id from a root view, and clears them
 * again on unbind.
 */
package com.peltanex.iremember.legacy.views.widgets.preferences;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.base.common.core.ViewIds;

public class PreferenceView_ViewBinding implements Unbinder {
    private PreferenceView target;

    public PreferenceView_ViewBinding(PreferenceView obj, View view) {
        this.target = obj;
        // findRequiredViewAsType throws if the id is absent or the view has another type, using
        // the given string to name the field in the message.
        obj.titleView = Utils.findRequiredViewAsType(view, ViewIds.title, "field 'titleView'", TextView.class);
        obj.subtitleView = Utils.findRequiredViewAsType(view, ViewIds.subtitle, "field 'subtitleView'", TextView.class);
        obj.infoContainer = Utils.findRequiredViewAsType(view, ViewIds.info_container, "field 'infoContainer'", FrameLayout.class);
        obj.infoView = Utils.findRequiredViewAsType(view, ViewIds.info, "field 'infoView'", TextView.class);
    }

    @Override
    public void unbind() {
        PreferenceView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once cleared, any later use of these fields on the row fails with a null reference.
        target.titleView = null;
        target.subtitleView = null;
        target.infoContainer = null;
        target.infoView = null;
    }
}
