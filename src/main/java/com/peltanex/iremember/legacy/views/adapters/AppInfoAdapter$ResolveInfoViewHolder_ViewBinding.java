/*
 * Looks up the icon, name and listen child views of an app row and assigns them to the holder's
 * fields. findRequiredViewAsType fails with an error naming the field if an id is missing or has
 * another type, and unbinding leaves the fields set.
 */
package com.peltanex.iremember.legacy.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.legacy.views.widgets.AppColorCheckBox;

import app.shared.common.core.ViewIds;

public class AppInfoAdapter$ResolveInfoViewHolder_ViewBinding implements Unbinder {
    public AppInfoAdapter$ResolveInfoViewHolder_ViewBinding(AppInfoAdapter.ResolveInfoViewHolder target, View source) {
        target.iconView = Utils.findRequiredViewAsType(source, ViewIds.icon, "field 'iconView'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, ViewIds.name, "field 'nameView'", TextView.class);
        target.listenView = Utils.findRequiredViewAsType(source, ViewIds.listen, "field 'listenView'", AppColorCheckBox.class);
    }

    public void unbind() {
    }
}
