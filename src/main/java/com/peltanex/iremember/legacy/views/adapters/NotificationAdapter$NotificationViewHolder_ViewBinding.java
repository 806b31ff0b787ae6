/*
 * Finds the five views of a notification row (name, icon, message, time and count) and assigns
 * them to the holder's fields. findRequiredViewAsType fails with an error naming the field when an
 * id is absent or has another type. Unbind leaves all five set.
 */
package com.peltanex.iremember.legacy.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.shared.common.core.ViewIds;

public class NotificationAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
    public NotificationAdapter$NotificationViewHolder_ViewBinding(NotificationAdapter.NotificationViewHolder target, View source) {
        target.nameView = Utils.findRequiredViewAsType(source, ViewIds.name, "field 'nameView'", TextView.class);
        target.iconView = Utils.findRequiredViewAsType(source, ViewIds.icon, "field 'iconView'", ImageView.class);
        target.messageView = Utils.findRequiredViewAsType(source, ViewIds.message, "field 'messageView'", TextView.class);
        target.whenView = Utils.findRequiredViewAsType(source, ViewIds.when, "field 'whenView'", TextView.class);
        target.countView = Utils.findRequiredViewAsType(source, ViewIds.count, "field 'countView'", TextView.class);
    }

    public void unbind() {
    }
}
