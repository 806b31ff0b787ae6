/*
 * Looks up the thumbnail and selection-mark image views of an ImageAdapter row, stores them in the
 * holder, and nulls both on unbind.
 */
package com.peltanex.iremember.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ViewHolder holder;

  public ImageAdapter$ViewHolder_ViewBinding(ImageAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.thumbnailView = Utils.findRequiredViewAsType(view, R.id.thumbnail, "field 'thumbnailView'",
        ImageView.class);
    holder.selectedView = Utils.findRequiredViewAsType(view, R.id.selected, "field 'selectedView'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    // There is no null check here, so a second unbind throws NullPointerException on this line.
    holder.thumbnailView = null;
    holder.selectedView = null;
    holder = null;
  }
}
