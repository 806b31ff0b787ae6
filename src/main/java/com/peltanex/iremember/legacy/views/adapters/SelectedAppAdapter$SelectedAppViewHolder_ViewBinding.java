/*
 * Finds the icon ImageView of a selected-app row and stores it in the holder.
 * findRequiredViewAsType fails with the field's name if the view is missing or of another type.
 */
package com.peltanex.iremember.legacy.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.shared.common.core.ViewIds;

public class SelectedAppAdapter$SelectedAppViewHolder_ViewBinding implements Unbinder {
    public SelectedAppAdapter$SelectedAppViewHolder_ViewBinding(SelectedAppAdapter.SelectedAppViewHolder target, View source) {
        target.iconView = Utils.findRequiredViewAsType(source, ViewIds.icon, "field 'iconView'", ImageView.class);
    }

    public void unbind() {
    }
}
