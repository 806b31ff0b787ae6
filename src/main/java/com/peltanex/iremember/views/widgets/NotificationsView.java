/*
 * Lists notification groups in a RecyclerView fed by broadcasts. While attached, a receiver adds
 * or removes adapter items by the key carried in each broadcast, and detaching unregisters it and
 * clears NotificationManager. Swiping toward the start removes a notification from both the
 * adapter and NotificationManager. Swiping toward the end sends its content intent and unlocks the
 * screen. During a swipe, onChildDraw paints an "open" or "remove" label that grows and fades in
 * with the drag distance. Layout, adapter, swipe handling and the receiver are only set up on
 * JELLY_BEAN_MR2 or later.
 */
package com.peltanex.iremember.views.widgets;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.peltanex.iremember.R;
import com.peltanex.iremember.managers.LockScreenManager;
import com.peltanex.iremember.managers.NotificationManager;
import com.peltanex.iremember.model.NotificationGroup;
import com.peltanex.iremember.views.adapters.NotificationAdapter;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class NotificationsView extends RecyclerView {
    private NotificationAdapter adapter;
    private NotificationsView.NotificationReceiver notificationReceiver;

    /**
     * These defaults are handed to the adapter in initView. Each setter updates both the field and
     * the adapter.
     */
    private int capacity = 3;
    private boolean visibleMessage = true;

    public NotificationsView(Context context) {
        super(context);
        initView(context);
    }

    public NotificationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NotificationsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        notificationReceiver = new NotificationsView.NotificationReceiver();
        adapter = new NotificationAdapter(capacity, visibleMessage);

        // Below JELLY_BEAN_MR2 the list gets no layout manager, adapter or swipe handling, and the
        // matching checks skip the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayoutManager(new LinearLayoutManager(context));
            setOverScrollMode(OVER_SCROLL_NEVER);
            setAdapter(adapter);
            new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.peltanex.iremember.ACTION_NOTIFICATION_POSTED");
            intentFilter.addAction("com.peltanex.iremember.ACTION_NOTIFICATION_REMOVED");
            // The receiver is registered on the application context and unregistered from the same
            // context in onDetachedFromWindow.
            getContext().getApplicationContext().registerReceiver(notificationReceiver, intentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getContext().getApplicationContext().unregisterReceiver(notificationReceiver);
            NotificationManager.clear();
        }
        super.onDetachedFromWindow();
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
        adapter.setCapacity(capacity);
    }

    public void setVisibleMessage(boolean visibleMessage) {
        this.visibleMessage = visibleMessage;
        adapter.setVisibleMessage(visibleMessage);
    }

    public void clear() {
        adapter.clear();
        NotificationManager.clear();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The key from the "notification" extra is the value the adapter adds or removes by;
            // any other action is ignored.
            String key = intent.getStringExtra("notification");
            switch (intent.getAction()) {
                case "com.peltanex.iremember.ACTION_NOTIFICATION_POSTED":
                    adapter.addByKey(key);
                    break;
                case "com.peltanex.iremember.ACTION_NOTIFICATION_REMOVED":
                    adapter.removeByKey(key);
                    break;
            }
        }
    }

    class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        private Typeface typeface;

        public SwipeCallback() {
            // Drag flags of 0 turn off reordering, and both horizontal swipe directions are
            // allowed.
            super(0, ItemTouchHelper.START | ItemTouchHelper.END);
            typeface = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.path_font));
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
            return false;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
            NotificationAdapter notificationAdapter = (NotificationAdapter) getAdapter();
            // The position and group are read before remove(), which shifts later items.
            int position = viewHolder.getAdapterPosition();
            if (direction == ItemTouchHelper.START) {
                NotificationGroup notification = notificationAdapter.getNotification(position);
                notificationAdapter.remove(position);
                NotificationManager.removeNotification(notification);
            } else if (direction == ItemTouchHelper.END) {
                NotificationGroup notification = notificationAdapter.getNotification(position);
                notification.sendContentIntent();
                LockScreenManager.unlockScreen(getContext());
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX,
                      float dY, int actionState, boolean isCurrentlyActive) {
            // Positive dX, dragging right, shows the open label; negative dX shows the remove
            // label; zero draws nothing.
            if (dX > 0) {
                drawLabel(c, viewHolder, dX, getContext().getString(R.string.label_open));
            } else if (dX < 0) {
                drawLabel(c, viewHolder, dX, getContext().getString(R.string.label_remove));
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        private void drawLabel(Canvas c, ViewHolder viewHolder, float dX, String label) {
            View view = viewHolder.itemView;
            Resources resources = getContext().getResources();
            int textSize = resources.getDimensionPixelSize(R.dimen.font_micro);
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(textSize);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white_40));
            paint.setTypeface(typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            paint.getTextBounds(label, 0, label.length(), bounds);
            float padding = resources.getDimensionPixelSize(R.dimen.spacing_large);
            // The label is centred one padding in from the edge the row uncovers: the left edge
            // when dragging right, the right edge when dragging left.
            float x = dX > 0 ? padding + (view.getLeft() + bounds.width() / 2f) : view.getRight() - padding - bounds.width() / 2f;
            float y = view.getBottom() - view.getHeight() / 2f;
            // The label grows and fades in until the drag passes 1.5 times its width. For example,
            // with a width of 40 the limit is 60; a drag of 30 gives factor 1 - 30/60 = 0.5, which
            // means half the alpha and half the text size. Beyond 60 the factor stays 1.
            float limit = bounds.width() * 1.5f;
            float done = Math.abs(dX);
            float factor = 1f;

            if (done < 0 || done > limit) {
                factor = 1f;
            } else {
                factor = 1 - (limit - done) / limit;
            }

            paint.setAlpha((int) (paint.getAlpha() * factor));
            paint.setTextSize(textSize * factor);
            paint.getTextBounds(label, 0, label.length(), bounds);
            // ascent is negative, so shifting the baseline by half of descent plus ascent centres
            // the glyphs on the row's middle.
            y = y - (paint.descent() + paint.ascent()) / 2;
            c.drawText(label, x, y, paint);
        }
    }
}
