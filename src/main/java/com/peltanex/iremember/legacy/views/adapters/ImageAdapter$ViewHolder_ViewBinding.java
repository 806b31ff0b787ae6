/*
 * Finds the thumbnail and selected image views in an image row and assigns them to the holder. A
 * missing id or wrong view type makes findRequiredViewAsType fail with the field's name, and
 * unbind keeps both fields set.
 */
package com.peltanex.iremember.legacy.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.shared.common.core.ViewIds;

public class ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ImageAdapter$ViewHolder_ViewBinding(ImageAdapter.ViewHolder target, View source) {
        target.thumbnailView = Utils.findRequiredViewAsType(source, ViewIds.thumbnail, "field 'thumbnailView'", ImageView.class);
        target.selectedView = Utils.findRequiredViewAsType(source, ViewIds.selected, "field 'selectedView'", ImageView.class);
    }

    public void unbind() {
    }
}
