/*
 * Attaches the five views of a notification row (name, icon, message, time and count) to the
 * holder fields that NotificationAdapter fills, and nulls them on unbind.
 */
package com.peltanex.iremember.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class NotificationAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.NotificationViewHolder holder;

  public NotificationAdapter$NotificationViewHolder_ViewBinding(
      NotificationAdapter.NotificationViewHolder holder, View view) {
    this.holder = holder;

    // Each lookup throws, naming the quoted field, when the id is missing from the inflated layout
    // or holds a different view type. The layout and these fields must therefore stay in step.
    holder.nameView = Utils.findRequiredViewAsType(view, R.id.name, "field 'nameView'", TextView.class);
    holder.iconView = Utils.findRequiredViewAsType(view, R.id.icon, "field 'iconView'", ImageView.class);
    holder.messageView = Utils.findRequiredViewAsType(view, R.id.message, "field 'messageView'", TextView.class);
    holder.whenView = Utils.findRequiredViewAsType(view, R.id.when, "field 'whenView'", TextView.class);
    holder.countView = Utils.findRequiredViewAsType(view, R.id.count, "field 'countView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.NotificationViewHolder holder = this.holder;
    // Guards against a repeated unbind, since the first call already cleared the stored holder.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.nameView = null;
    holder.iconView = null;
    holder.messageView = null;
    holder.whenView = null;
    holder.countView = null;
  }
}
