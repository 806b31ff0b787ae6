/*
 * Shows recent status-bar notifications in a list capped at maxCount rows, with the newest first.
 * Callers push or drop items by key through addNotificationForKey and removeNotificationForKey,
 * which keep one entry per notification and trim the tail. Binding reads the title, text, icon and
 * post time from the notification's extras. In grouped mode a row shows the message and a count
 * badge; otherwise it shows a plural count line. A long press dismisses the notification and
 * unlocks the lock screen.
 */
package com.peltanex.iremember.legacy.views.adapters;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.legacy.managers.LockScreenManager;
import com.peltanex.iremember.legacy.managers.NotificationManager;

import androidx.core.app.NotificationCompat;

import app.shared.common.core.LayoutIds;
import app.shared.common.core.PluralIds;
import app.shared.common.core.ViewIds;
import app.shared.common.core.model.NotificationItem;

import java.util.ArrayList;

import org.threeten.bp.Instant;
import org.threeten.bp.format.DateTimeFormatter;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    public ArrayList<NotificationItem> notifications;

    /**
     * Row cap; getItemCount never reports more than this, even when the list holds more.
     */
    public int maxCount;

    /**
     * Chooses between message-with-badge rows and count-only rows in onBindViewHolder.
     */
    public boolean grouped;

    public DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("hh:mm");

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.name)
        public TextView nameView;

        @BindView(ViewIds.icon)
        public ImageView iconView;

        @BindView(ViewIds.message)
        public TextView messageView;

        @BindView(ViewIds.when)
        public TextView whenView;

        @BindView(ViewIds.count)
        public TextView countView;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The defaults are three rows, grouped.
     */
    public NotificationAdapter() {
        this(3);
    }

    public NotificationAdapter(int maxCount) {
        this(maxCount, true);
    }

    public NotificationAdapter(int maxCount, boolean grouped) {
        this.maxCount = maxCount;
        notifications = new ArrayList<>();
        this.grouped = grouped;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(LayoutIds.itemNotification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Notification 하나를 가져오기
        NotificationItem item = notifications.get(position);
        if(item == null) return;

        StatusBarNotification notification = item.getStatusBarNotification();
        // NotificationCompat reads the extras Bundle from the underlying Notification.
        Bundle extras = NotificationCompat.getExtras(notification.getNotification());

        // 아이콘 설정하기
        Bitmap bitmap = extras.getParcelable(Notification.EXTRA_LARGE_ICON);

        // 큰 아이콘이 없을 경우 앱의 작은 아이콘 사용
        if(bitmap == null) {
            // Bundle.getInt gives 0 when there is no small-icon entry; loadAppIcon returns null
            // whenever the lookup fails.
            int iconRes = extras.getInt(Notification.EXTRA_SMALL_ICON);
            Drawable icon = loadAppIcon(context, notification.getPackageName(), iconRes);
            holder.iconView.setImageDrawable(icon);

        } else {
            holder.iconView.setImageBitmap(bitmap);
        }

        String title = extras.getString(Notification.EXTRA_TITLE);
        holder.nameView.setText(title);

        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);

        holder.whenView.setText(timeFormatter.format(Instant.ofEpochMilli(notification.getPostTime())));

        // Notification 이 묶였을 경우, 메시지 내용 보여주기
        if(grouped) {
            holder.messageView.setText(text);

            // 2개 이상의 알림이 활성화되었으면
            if(item.getCount() > 1) {
                holder.countView.setVisibility(View.VISIBLE);
            } else {
                holder.countView.setVisibility(View.GONE);
            }

            // 카운트 표시하기
            holder.countView.setText(String.valueOf(item.getCount()));

        // Notification 이 묶이지 않았을 경우, 알림 개수 표시
        } else {
            // Ungrouped rows replace the message with a plural string formatted with the count,
            // and they hide the badge.
            holder.messageView.setText(context.getResources().
                    getQuantityString(PluralIds.notificationCount, item.getCount(), item.getCount()));
            holder.countView.setVisibility(View.GONE);
        }

        // Notification 삭제하기
        holder.itemView.setOnLongClickListener(v -> {
            // Notification 삭제
            item.dismiss();
            LockScreenManager.unlock(context);
            // Returning true consumes the long press.
            return true;
        });
    }

    /**
     * Loads a drawable from another package's resources through a package context. Any exception
     * is printed and yields null, which clears the icon view.
     */
    public final Drawable loadAppIcon(Context context, String pkg, int res) {
        Drawable icon;
        try {
            Context otherContext = context.createPackageContext(pkg,
                    Context.CONTEXT_IGNORE_SECURITY);
            icon = ResourcesCompat.getDrawable(otherContext.getResources(), res,
                    otherContext.getTheme());
        } catch (Exception e) {
            e.printStackTrace();
            icon = null;
        }

        return icon;
    }

    public void addNotification(NotificationItem item) {
        // 새로운 Notification 추가
        notifications.add(0, item);
        m(0);
    }

    // 새로운 Notification 추가
    public void addNotificationForKey(String key) {
        NotificationItem item = NotificationManager.getNotification(key);

        // 같은 Notification이 있을 경우, 전의것 제거(순서상 제일 앞단으로 가져오기 위함)
        int sameNotificationPosition = notifications.indexOf(item);
        if(sameNotificationPosition >= 0) {
            removeNotificationAt(sameNotificationPosition);
        }

        // 허용하는 최대 개수에 도달했으면 맨 뒤에서 삭제
        if(notifications.size() >= maxCount) {
            removeNotificationAt(maxCount-1);
        }
        addNotification(item);
    }

    public void clearNotifications() {
        int itemCount = notifications.size();
        // The size is read before clearing so that the whole former range is passed on.
        notifications.clear();
        r(0, itemCount);
    }

    public void removeNotificationAt(int position) {
        notifications.remove(position);
        s(position);
    }

    public void removeNotificationForKey(String key) {
        // Only the first item whose key matches is removed; key must be non-null, since equals is
        // called on it.
        for(int i = 0; i < notifications.size(); ++i) {
            NotificationItem item = notifications.get(i);

            String itemKey = item.getKey();
            if(key.equals(itemKey)) {
                removeNotificationAt(i);
                break;
            }
        }
    }

    /**
     * Nothing is trimmed or redrawn here; the new cap only affects later adds and getItemCount.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public NotificationItem getNotification(int position) {
        return notifications.get(position);
    }

    /**
     * Takes effect for rows bound afterwards; nothing is redrawn here.
     */
    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    @Override
    public int getItemCount() {
        int size = notifications.size();

        // 최대 개수
        if(size > maxCount) {
            return maxCount;
        } else {
            return notifications.size();
        }
    }
}
