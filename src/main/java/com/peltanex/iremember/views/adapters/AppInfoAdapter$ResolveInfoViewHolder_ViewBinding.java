/*
 * Binds the three views of an app row (icon, label and check box) to the holder's fields by id,
 * and clears them again on unbind. The constructor does the lookups, and unbind may run only once
 * per binding.
 */
package com.peltanex.iremember.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.AppColorCheckBox;

public class AppInfoAdapter$ResolveInfoViewHolder_ViewBinding implements Unbinder {
  private AppInfoAdapter.ResolveInfoViewHolder holder;

  public AppInfoAdapter$ResolveInfoViewHolder_ViewBinding(
      AppInfoAdapter.ResolveInfoViewHolder holder, View view) {
    this.holder = holder;

    // Each lookup throws, naming the quoted field, if the row layout lacks the id or the view
    // there has another type.
    holder.iconView = Utils.findRequiredViewAsType(view, R.id.icon, "field 'iconView'", ImageView.class);
    holder.nameView = Utils.findRequiredViewAsType(view, R.id.name, "field 'nameView'", TextView.class);
    holder.listenView = Utils.findRequiredViewAsType(view, R.id.listen, "field 'listenView'",
        AppColorCheckBox.class);
  }

  @Override
  public void unbind() {
    AppInfoAdapter.ResolveInfoViewHolder holder = this.holder;
    // A second unbind fails here, because the first one already nulled the stored holder.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.iconView = null;
    holder.nameView = null;
    holder.listenView = null;
  }
}
