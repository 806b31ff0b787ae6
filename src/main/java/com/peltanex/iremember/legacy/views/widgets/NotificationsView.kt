/*
 * Shows the app's notification list as a RecyclerView driven by a NotificationAdapter, fed by
 * app-internal broadcasts and acted on by horizontal swipes. Setup builds the receiver and adapter
 * at construction. On API levels below JELLY_BEAN_MR2 it stops there, so the list gets no layout
 * manager, adapter or swipe handling, and attach and detach skip the receiver. While attached,
 * posted and removed broadcasts carry a key that the inner receiver hands to the adapter. Swipes
 * remove or open the row, and onChildDraw paints a growing label beside the moving row.
 */
package com.peltanex.iremember.legacy.views.widgets

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.core.main.ColorIds
import app.common.core.main.DimenRes
import app.common.core.main.StringIds
import app.common.core.ui.view.koin.KoinAware
import app.common.core.ui.view.koin.attach
import com.peltanex.iremember.legacy.managers.LockScreenManager
import com.peltanex.iremember.legacy.managers.NotificationManager
import com.peltanex.iremember.legacy.views.adapters.NotificationAdapter
import kotlin.math.abs

class NotificationsView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs), KoinAware {

    private lateinit var receiver: NotificationReceiver
    private lateinit var notificationAdapter: NotificationAdapter
    /**
     * Read only by setup when the adapter is built; later changes must go through setCapacity and
     * setVisibleMessage to reach the adapter.
     */
    private var capacity = 3
    private var visibleMessage = true

    init {
        // The property initializers above run before this block, so setup sees capacity 3 and
        // visibleMessage true, and every lateinit field is set before any other method can run.
        setup(context)
    }

    /**
     * Clears both the rows shown by the adapter and the NotificationManager store, so the two stay
     * in step.
     */
    fun clearNotifications() {
        notificationAdapter.clearNotifications()
        NotificationManager.clearNotifications()
    }

    fun setup(context: Context) {
        receiver = NotificationReceiver()
        notificationAdapter = NotificationAdapter(capacity, visibleMessage)
        // The adapter and receiver still exist here, so the setters keep working even though the
        // list is never wired up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return
        }
        layoutManager = LinearLayoutManager(context)
        overScrollMode = View.OVER_SCROLL_NEVER
        adapter = notificationAdapter
        // The value returned by attach becomes the typeface used for the swipe labels.
        val itemTouchHelper = ItemTouchHelper(SwipeActions(attach(this, context)))
        itemTouchHelper.attachToRecyclerView(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return
        }
        val filter = IntentFilter().apply {
            addAction("com.peltanex.iremember.legacy.ACTION_NOTIFICATION_POSTED")
            addAction("com.peltanex.iremember.legacy.ACTION_NOTIFICATION_REMOVED")
        }
        // Registered on the application context and not exported, so only broadcasts from this app
        // arrive; the matching unregister in onDetachedFromWindow must use the same context.
        ContextCompat.registerReceiver(
            context.applicationContext,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDetachedFromWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return
        }
        context.applicationContext.unregisterReceiver(receiver)
        // Leaving the window also empties the NotificationManager store, not just the adapter.
        NotificationManager.clearNotifications()
        super.onDetachedFromWindow()
    }

    fun setCapacity(capacity: Int) {
        this.capacity = capacity
        notificationAdapter.setMaxCount(capacity)
    }

    fun setVisibleMessage(visible: Boolean) {
        this.visibleMessage = visible
        notificationAdapter.setGrouped(visible)
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    inner class NotificationReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The key may be null and is passed on unchanged; any other action is ignored.
            val key = intent.getStringExtra("notification")
            when (intent.action) {
                "com.peltanex.iremember.legacy.ACTION_NOTIFICATION_POSTED" -> notificationAdapter.addNotificationForKey(key)
                "com.peltanex.iremember.legacy.ACTION_NOTIFICATION_REMOVED" -> notificationAdapter.removeNotificationForKey(key)
            }
        }
    }

    inner class SwipeActions(
        private val typeface: Typeface
    ) : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.ACTION_STATE_IDLE,
        ItemTouchHelper.END or ItemTouchHelper.START
    ) {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            val adapter = adapter as NotificationAdapter?
            val position = viewHolder.adapterPosition
            if (direction == ItemTouchHelper.START) {
                // The notification is read before removeNotificationAt, because removal shifts
                // later rows into this position.
                val notification = adapter!!.getNotification(position)
                adapter.removeNotificationAt(position)
                NotificationManager.removeNotification(notification)
            } else if (direction == ItemTouchHelper.END) {
                adapter!!.getNotification(position).open()
                // The lock screen is unlocked after the notification is opened.
                LockScreenManager.unlock(context)
            }
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
            target: ViewHolder
        ): Boolean {
            return false
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            when {
                // A positive dX is a swipe toward the right edge and shows the open label, a
                // negative one shows the remove label, and at zero nothing is drawn. The label is
                // drawn before super moves the row.
                dX > 0 -> drawLabel(c, viewHolder, dX, context.getString(StringIds.label_open))
                dX < 0 -> drawLabel(c, viewHolder, dX, context.getString(StringIds.label_remove))
            }
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }

        fun drawLabel(
            canvas: Canvas,
            viewHolder: ViewHolder,
            dX: Float,
            text: String
        ) {
            val itemView = viewHolder.itemView
            val res = context.resources
            val textSize = res.getDimensionPixelSize(DimenRes.swipe_label_text_size).toFloat()
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                color = ContextCompat.getColor(context, ColorIds.swipe_label_color)
                typeface = this@SwipeActions.typeface
                textAlign = Paint.Align.CENTER
            }
            val textRect = Rect()
            paint.getTextBounds(text, 0, text.length, textRect)
            val margin = res.getDimensionPixelSize(DimenRes.swipe_label_margin)
            // Centres the label one margin in from the edge the row uncovers. For example, with
            // text width 100, margin 16 and left 0, x is 0 + 50 + 16 = 66.
            val x = if (dX > 0) {
                itemView.left + textRect.width() / 2f + margin
            } else {
                itemView.right - margin - textRect.width() / 2f
            }
            // The vertical centre of the row; the draw call below shifts the baseline by half of
            // ascent plus descent so the text centres on it.
            val y = itemView.bottom - itemView.height / 2f
            // The label fades in and grows until the swipe distance reaches 1.5 times its width.
            val max = textRect.width() * 1.5f
            val abs = abs(dX)
            // Scale grows linearly with the swipe distance. For example, with text width 100, max
            // is 150; dX of -75 gives 1 - 75/150 = 0.5, halving alpha and text size. Past 150 the
            // scale stays at 1.
            val scale = if (abs in 0f..max) {
                1f - (max - abs) / max
            } else {
                1f
            }

            paint.alpha = (paint.alpha * scale).toInt()
            paint.textSize = textSize * scale
            paint.getTextBounds(text, 0, text.length, textRect)

            canvas.drawText(
                text,
                x,
                y - (paint.descent() + paint.ascent()) / 2,
                paint
            )
        }
    }
}
