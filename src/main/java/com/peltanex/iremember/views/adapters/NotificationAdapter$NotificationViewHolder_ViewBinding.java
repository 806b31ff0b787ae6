package com.peltanex.iremember.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

/**
 * Binds the five views of a notification row; each id must exist in item_notification with the
 * matching type.
 */
public class NotificationAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.NotificationViewHolder holder;

  public NotificationAdapter$NotificationViewHolder_ViewBinding(
      NotificationAdapter.NotificationViewHolder holder, View view) {
    this.holder = holder;

    holder.nameView = Utils.b(view, R.id.name, "field 'nameView'", TextView.class);
    holder.iconView = Utils.b(view, R.id.icon, "field 'iconView'", ImageView.class);
    holder.messageView = Utils.b(view, R.id.message, "field 'messageView'", TextView.class);
    holder.whenView = Utils.b(view, R.id.when, "field 'whenView'", TextView.class);
    holder.countView = Utils.b(view, R.id.count, "field 'countView'", TextView.class);
  }
}
