/*
 * Finds the icon view of a selected-app row and assigns it to the holder. unbind clears it and may
 * be called only once, since a second call finds the stored holder already null and throws.
 */
package com.peltanex.iremember.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class SelectedAppAdapter$SelectedAppViewHolder_ViewBinding implements Unbinder {
  private SelectedAppAdapter.SelectedAppViewHolder holder;

  public SelectedAppAdapter$SelectedAppViewHolder_ViewBinding(
      SelectedAppAdapter.SelectedAppViewHolder holder, View view) {
    this.holder = holder;

    holder.iconView = Utils.findRequiredViewAsType(view, R.id.icon, "field 'iconView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectedAppAdapter.SelectedAppViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.iconView = null;
  }
}
