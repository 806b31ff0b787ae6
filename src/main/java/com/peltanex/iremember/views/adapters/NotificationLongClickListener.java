/*
 * Long-click listener bound to one NotificationGroup and its Context; each long press goes to
 * NotificationAdapter.onNotificationLongClick, and that call's boolean is returned so Android
 * knows whether the press was consumed.
 */
package com.peltanex.iremember.views.adapters;

import android.content.Context;
import android.view.View;

import com.peltanex.iremember.model.NotificationGroup;

final class NotificationLongClickListener implements View.OnLongClickListener {

    private final NotificationGroup item;
    private final Context context;

    private NotificationLongClickListener(NotificationGroup notificationGroup, Context context) {
        this.item = notificationGroup;
        this.context = context;
    }

    public static View.OnLongClickListener create(NotificationGroup notificationGroup, Context context) {
        return new NotificationLongClickListener(notificationGroup, context);
    }

    @Override
    public boolean onLongClick(View v) {
        return NotificationAdapter.onNotificationLongClick(item, context, v);
    }
}
