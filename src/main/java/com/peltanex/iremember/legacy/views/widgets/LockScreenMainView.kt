/*
 * Builds the lock screen's main panel and keeps its task list, notification list, quote, clock,
 * action buttons, message card and ad banner in step with LockSettings and HelpState. initView
 * inflates the layout, binds views through ButterKnife and loads settings, so it must run before
 * any other method, because almost every member is used with !!. Message cards travel as
 * broadcasts: receivers registered in onAttachedToWindow show a card on "notify", and dismissing a
 * card broadcasts notify_clicked or notify_canceled, which this view's own notify_clicked receiver
 * turns into help tooltips. Billing and ads form one chain: purchase, then subscription, then an
 * auto-time check, ending in loadAdBanner. onDetachedFromWindow releases billing and unregisters
 * the receivers.
 */
package com.peltanex.iremember.legacy.views.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindArray
import butterknife.BindDimen
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnLongClick

import com.peltanex.iremember.legacy.billing.TransactionDetails
import com.peltanex.iremember.legacy.managers.LockScreenManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import app.reminder.base.main.QuoteStore
import app.reminder.base.main.R
import app.reminder.base.main.Tooltips
import app.reminder.base.main.billing.BillingHelper
import app.reminder.base.main.billing.PurchaseState
import app.reminder.base.main.purchase.BillingProcessor
import app.reminder.base.main.tasks.model.TaskItem
import app.reminder.base.main.util.AdHelper
import app.reminder.base.main.util.HelpState
import app.reminder.base.main.util.LockSettings
import app.reminder.base.main.util.Logger
import app.reminder.base.main.util.Preferences
import app.reminder.base.data.update.version.usecase.LatestVersionSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.threeten.bp.LocalDateTime

/**
 * Views and resources are null until ButterKnife.bind runs in initView. PauseResumable supplies
 * onPause and onResume, BillingListener supplies the billing callbacks, and KoinComponent enables
 * the get() call behind getLatestVersion.
 */
class LockScreenMainView : RelativeLayout, LockScreenView.PauseResumable, BillingHelper.BillingListener, KoinComponent {
    /**
     * Container that cycles the task display mode; its content description holds the current mode
     * label, and it is one of the three buttons animateViews slides in and out.
     */
    @JvmField
    @BindView(R.id.display_mode_button)
    var displayModeButton: ViewGroup? = null

    @JvmField
    @BindView(R.id.admobView)
    var admobView: AdView? = null

    @JvmField
    @BindView(R.id.clear_button)
    var clearNotificationsView: ImageButton? = null

    /**
     * Task list bound to the dragView id; it receives the display mode, its editability from the
     * swipe button, and tasks created by double-tapping the quote.
     */
    @JvmField
    @BindView(R.id.dragView)
    var tasksView: LockScreenTasksView? = null

    @JvmField
    @BindView(R.id.adContainer)
    var adContainer: FrameLayout? = null

    @JvmField
    @BindView(R.id.quote_view)
    var quoteView: QuoteView? = null

    @JvmField
    @BindView(R.id.swipe_button)
    var swipeModeButton: ImageButton? = null

    @JvmField
    @BindView(R.id.overflow_button)
    var overflowButton: ImageButton? = null

    @JvmField
    @BindView(R.id.undo_button)
    var undoButton: ImageButton? = null

    @JvmField
    @BindView(R.id.unlock_button)
    var unlockButton: ImageButton? = null

    /**
     * Message card that animateMessageCardIn slides in from 200 px right and dismissMessageCard
     * slides out 200 px left.
     */
    @JvmField
    @BindView(R.id.message)
    var messageCardView: FrameLayout? = null

    @JvmField
    @BindView(R.id.message_text)
    var messageCardMessageView: TextView? = null

    /**
     * Bound to message_icon; showMessageCard gives it the click listener that dismisses the card
     * as canceled or clicked.
     */
    @JvmField
    @BindView(R.id.message_icon)
    var messageCardCloseView: ImageView? = null

    @JvmField
    @BindView(R.id.notifications)
    var notificationsView: NotificationsView? = null

    @JvmField
    @BindView(R.id.display_mode)
    var displayModeLabelView: TextView? = null

    @JvmField
    @BindView(R.id.clock)
    var clockView: ClockView? = null

    /**
     * Index equals the display mode number, so every stored mode must be a valid index here or
     * setDisplayMode throws.
     */
    @BindArray(R.array.display_modes)
    lateinit var displayModeLabels: Array<String>

    /**
     * Pixel size from BindDimen, applied with COMPLEX_UNIT_PX; modes 0 and 2 use it, and mode 1
     * uses displayModeTextSize2 because its label carries an extra "~".
     */
    @JvmField
    @BindDimen(R.dimen.text_small)
    var displayModeTextSize1 = 0

    @JvmField
    @BindDimen(R.dimen.text_small2)
    var displayModeTextSize2 = 0

    /**
     * Used both as the swipe button's content description and as the popup text shown when swipe
     * mode is turned on.
     */
    @JvmField
    @BindString(R.string.tooltip_swipemode_on)
    var gestureEnabledLabel: String? = null

    @JvmField
    @BindString(R.string.tooltip_swipemode_off)
    var gestureDisabledLabel: String? = null

    @JvmField
    @BindString(R.string.label_overflow)
    var overflowLabel: String? = null

    @JvmField
    @BindString(R.string.label_undo)
    var undoLabel: String? = null

    @BindView(R.id.update)
    lateinit var updateButton: Button
    /**
     * Mirrors whether settings hold a custom quote; the long-press handler flips it, and saveState
     * swaps in a random quote only while it is false.
     */
    private var hasCustomQuote = false
    private var billingProcessor: BillingProcessor? = null
    private var unlockListener: UnlockListener? = null
    private var settings: LockSettings? = null
    private var helpState: HelpState? = null
    /**
     * Each receiver field is null while unregistered, so registerReceivers skips ones already
     * present and unregisterReceivers skips ones already removed.
     */
    private var dayChangedReceiver: BroadcastReceiver? = null
    private var notifyReceiver: BroadcastReceiver? = null
    private var notifyClickedReceiver: BroadcastReceiver? = null
    /**
     * Resolved from Koin on first access, which happens inside checkForUpdate;
     * LazyThreadSafetyMode.NONE means the initialisation is not synchronised.
     */
    val getLatestVersion: LatestVersionSource by lazy(LazyThreadSafetyMode.NONE) {
        get<LatestVersionSource>()
    }

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    /**
     * Order matters: views must be inflated and bound, and settings and helpState created, before
     * refreshButtonStates, the notification and quote setup, or the billing setup touch them.
     */
    fun initView(context: Context?) {
        inflate(context, R.layout.view_lockscreen_main, this)
        ButterKnife.bind(this)
        // A null context throws here, before any view is configured.
        settings = LockSettings(context!!)
        helpState = HelpState(context)
        // Passes the current instant in epoch milliseconds to settings.setTimeZone each time the
        // view is built.
        settings!!.setTimeZone(org.threeten.bp.ZonedDateTime.now().toInstant().toEpochMilli())
        refreshButtonStates()
        setupNotificationsList()
        tasksView!!.setDisplayMode(settings!!.displayMode())
        tasksView!!.isEditable = settings!!.isGestureEnabled
        setupQuoteView()
        setupBillingProcessor(context)
        // Clicking update opens settings through AdHelper and then unlocks the screen through
        // LockScreenManager.
        updateButton.setOnClickListener { v ->
            AdHelper.openSettings(context)
            LockScreenManager.unlock(context)
        }
        checkForUpdate()
    }

    /**
     * This view is the billing listener; the banner loads right away only when billing is
     * unavailable, and otherwise onBillingInitialized starts the purchase checks.
     */
    private fun setupBillingProcessor(context: Context) {
        billingProcessor = BillingProcessor(context, this)
        if (!BillingHelper.isAvailable(context)) {
            setupAds()
        }
    }

    /**
     * Copies stored settings onto the buttons: mode label, swipe state and description, and unlock
     * button visibility (GONE when hidden, so it takes no layout space).
     */
    fun refreshButtonStates() {
        setDisplayMode(settings!!.displayMode())
        undoButton!!.contentDescription = undoLabel
        swipeModeButton!!.isActivated = settings!!.isGestureEnabled
        swipeModeButton!!.contentDescription = if (settings!!.isGestureEnabled) gestureEnabledLabel else gestureDisabledLabel
        overflowButton!!.contentDescription = overflowLabel
        unlockButton!!.visibility = if (settings!!.isUnlockVisible) View.VISIBLE else View.GONE
    }

    /**
     * Only when billing is available does it connect and start the chain checkRemoveAds,
     * checkRemoveAdsMonthly, checkOfferwallAds, which can end in loading the banner.
     */
    override fun onBillingInitialized() {
        if (BillingHelper.isAvailable(context)) {
            billingProcessor!!.connect()
            checkRemoveAds()
        }
    }

    /**
     * Both setupAds and checkRemoveAdsFallback lead straight to loadAdBanner.
     */
    fun setupAds() {
        checkRemoveAdsFallback()
    }

    fun checkRemoveAdsFallback() {
        loadAdBanner()
    }

    /**
     * Any exception while building or loading the request is logged and the banner stays empty.
     */
    fun loadAdBanner() {
        try {
            val adRequestBuilder = AdRequest.Builder()
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            val adRequest = adRequestBuilder.build()
            admobView!!.loadAd(adRequest)
            admobView!!.adListener = object : AdListener() {
                override fun k() {
                    unlock()
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Below API level 18 the list is left unconfigured and the clear button's visibility is never
     * driven by it.
     */
    fun setupNotificationsList() {
        if (Build.VERSION.SDK_INT < 18) {
            return
        }
        notificationsView!!.setCapacity(settings!!.notificationCapacity())
        notificationsView!!.setVisibleMessage(!settings!!.isMessageHidden())
        val adapter = notificationsView!!.adapter!!
        // Keeps the clear button in step with the list: any insertion shows it, and a removal
        // hides it only once the adapter count reaches zero; changes reported only through
        // notifyDataSetChanged reach neither callback.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                clearNotificationsView!!.visibility = VISIBLE
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                val count = notificationsView!!.adapter!!.itemCount
                if (count == 0) {
                    clearNotificationsView!!.visibility = GONE
                }
            }
        })
    }

    /**
     * With quotes disabled the view is hidden and no long-press or double-tap handler is
     * installed.
     */
    fun setupQuoteView() {
        if (!settings!!.isQuoteEnabled) {
            quoteView!!.visibility = GONE
            return
        }
        // A stored custom quote wins over a random one from QuoteStore, and hasCustomQuote records
        // which case applied.
        val customQuote = settings!!.customQuote()
        hasCustomQuote = customQuote != null
        val quote = customQuote ?: QuoteStore.of(context).randomQuote()
        quoteView!!.quote = quote
        // The popup text is picked before the flag flips: with a custom quote set, a long press
        // shows custom_quote_cleared, stores null and sets hasCustomQuote false; the next long
        // press stores a new custom quote and sets it true. When long press is not allowed it
        // returns false so the press is not consumed.
        quoteView!!.setOnLongClickListener(OnLongClickListener { v: View ->
            val ctx = context
            if (settings!!.isQuoteLongPressAllowed) {
                showPopupTooltip(v, ctx.getString(if (hasCustomQuote) R.string.custom_quote_cleared else R.string.custom_quote_set), Gravity.TOP)
                if (hasCustomQuote) {
                    settings!!.setCustomQuote(null)
                } else {
                    settings!!.setCustomQuote(QuoteStore.of(context).customQuote())
                }
                hasCustomQuote = !hasCustomQuote
                return@OnLongClickListener true
            }
            false
        })
        // A double tap, when allowed, turns the quote currently shown into a new task.
        quoteView!!.setOnDoubleTapListener(object : QuoteView.DoubleTapListener {
            override fun onDoubleTap() {
                if (settings!!.isQuoteDoubleTapAllowed) {
                    tasksView!!.createTask(TaskItem.fromQuote(quoteView!!.getQuote()))
                }
            }
        })
    }

    /**
     * A message equal to the text already shown is ignored, so repeated broadcasts don't replay
     * the animation. A tap on the card dismisses it as clicked; the icon dismisses it as canceled
     * only when cancelable is true, otherwise also as clicked. Both listeners are replaced on each
     * call so they carry the current id.
     */
    fun showMessageCard(id: String, message: String, cancelable: Boolean) {
        if (messageCardMessageView!!.text == message) {
            return
        }
        messageCardCloseView!!.visibility = VISIBLE
        messageCardMessageView!!.text = message
        messageCardView!!.setOnClickListener { dismissMessageCard(id, false) }
        messageCardCloseView!!.setOnClickListener { v: View? ->
            if (cancelable) {
                dismissMessageCard(id, true)
            } else {
                dismissMessageCard(id, false)
            }
        }
        animateMessageCardIn()
    }

    /**
     * The tooltip is shown, then dismissed 1000 ms later through a delayed post on the anchor
     * view.
     */
    fun showPopupTooltip(view: View?, text: String?, gravity: Int) {
        val builder = Tooltips.builder(view!!)
        builder.setText(text)
        builder.setGravity(gravity)
        val tooltip = builder.show()
        // the tooltip only stays for a second
        view.postDelayed({ tooltip.dismiss() }, 1000)
    }

    /**
     * Receivers are removed from the application context because registerReceivers registered them
     * there; removing them from a different context would fail.
     */
    fun unregisterReceivers() {
        val applicationContext = context.applicationContext
        if (dayChangedReceiver != null) {
            applicationContext.unregisterReceiver(dayChangedReceiver)
            dayChangedReceiver = null
        }
        if (notifyReceiver != null) {
            applicationContext.unregisterReceiver(notifyReceiver)
            notifyReceiver = null
        }
        if (notifyClickedReceiver != null) {
            applicationContext.unregisterReceiver(notifyClickedReceiver)
            notifyClickedReceiver = null
        }
    }

    /**
     * Clears the list; the removal observer then hides this button once the adapter is empty.
     */
    @OnClick(R.id.clear_button)
    fun clearNotifications() {
        notificationsView!!.clear()
    }

    override fun refreshAds() {
        checkRemoveAds()
    }

    fun setOnUnlockListener(onUnlockListener: UnlockListener?) {
        unlockListener = onUnlockListener
    }

    /**
     * The tooltip appears only while the action menu is closed, but the long press is always
     * consumed.
     */
    @OnLongClick([R.id.overflow_button])
    fun showOverflowTooltip(v: View?): Boolean {
        if (!overflowButton!!.isActivated) {
            showTooltip(overflowButton)
        }
        return true
    }

    /**
     * Shows the view's content description, which refreshButtonStates, toggleSwipeMode and
     * setDisplayMode keep current.
     */
    @OnLongClick([R.id.swipe_button, R.id.undo_button, R.id.display_mode_button])
    fun showTooltip(v: View?): Boolean {
        val builder = Tooltips.builder(v!!)
        val tooltip = v.contentDescription
        builder.setText(tooltip.toString())
        builder.setGravity(Gravity.BOTTOM)
        builder.show()
        return true
    }

    /**
     * A long press on unlock starts the application through AdHelper and then unlocks.
     */
    @OnLongClick([R.id.unlock_button])
    fun startApplication(): Boolean {
        AdHelper.startApplication(context)
        unlock()
        return true
    }

    /**
     * Opening places each view 100 px right and slides it to 0 while fading to alpha 1, making it
     * visible when the animation starts; closing slides it to 100 px, fades to 0 and sets
     * INVISIBLE at the end, so the layout keeps its space. Both wait 150 ms and run 300 ms. The
     * swipe help tooltip appears on each opening until dismissed, and dismissing marks it shown.
     */
    fun animateViews(open: Boolean, vararg views: View) {
        for (view in views) {
            if (open) {
                view.setTranslationX(100f)
                view
                        .animate()
                        .translationX(0f)
                        .setInterpolator(DecelerateInterpolator(1.2f))
                        .setStartDelay(150)
                        .setDuration(300)
                        .alpha(1f)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                view.visibility = VISIBLE
                                if (view.id == R.id.swipe_button) {
                                    if (!helpState!!.isSwipeHelpShown) {
                                        val builder = Tooltips.builder(swipeModeButton!!)
                                        builder.setText(R.string.help_swipe_mode)
                                        builder.setGravity(Gravity.BOTTOM)
                                        builder.setOnDismissListener { helpState!!.setSwipeHelpShown(true) }
                                        builder.show()
                                    }
                                }
                            }
                        })
            } else {
                view.setTranslationX(0f)
                view
                        .animate()
                        .translationX(100f)
                        .alpha(0f)
                        .setInterpolator(DecelerateInterpolator(1.2f))
                        .setStartDelay(150)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                view.visibility = INVISIBLE
                            }
                        })
            }
        }
    }

    /**
     * Position and alpha are reset first so the card enters the same way whatever state it was
     * left in; setListener(null) is needed because a ViewPropertyAnimator keeps its listener, and
     * without it the dismiss listener would fire again at the end and hide the card and
     * rebroadcast.
     */
    fun animateMessageCardIn() {
        messageCardView!!.visibility = VISIBLE
        messageCardView!!.translationX = 200f
        messageCardView!!.alpha = 0f
        messageCardView!!
                .animate()
                .setDuration(300)
                .alpha(1f)
                .translationX(0f)
                .setListener(null)
                .start()
    }

    /**
     * The broadcast goes out only when the fade-out ends: canceled sends notify_canceled,
     * otherwise notify_clicked, each with the card id, and the card becomes GONE. notify_clicked
     * also reaches this view's own notifyClickedReceiver.
     */
    fun dismissMessageCard(id: String, canceled: Boolean) {
        messageCardView!!.visibility = VISIBLE
        messageCardView!!.translationX = 0f
        messageCardView!!.alpha = 1f
        messageCardView!!
                .animate()
                .setDuration(300)
                .alpha(0f)
                .translationX(-200f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        val ctx = context
                        if (ctx != null) {
                            val action = if (canceled) "LockScreenManager.notify_canceled" else "LockScreenManager.notify_clicked"
                            val intent = Intent(action)
                            intent.putExtra("id", id)
                            ctx.sendBroadcast(intent)
                            messageCardView!!.visibility = GONE
                        }
                    }
                })
                .start()
    }

    /**
     * Flips the menu state, turns the overflow button to 90 degrees when opening and back to 0
     * when closing over 200 ms, and slides the swipe, undo and display mode buttons to match; it
     * also records in helpState that the menu was used.
     */
    @OnClick(R.id.overflow_button)
    fun toggleActionMenu() {
        helpState!!.setMenuUsed(true)
        val activated = overflowButton!!.isActivated
        val opened = !activated
        overflowButton!!.isActivated = opened
        overflowButton!!
                .animate()
                .rotation(if (opened) 90f else 0f)
                .setDuration(200)
        animateViews(opened, swipeModeButton!!, undoButton!!, displayModeButton!!)
    }

    /**
     * The new state is the inverse of the button's activated flag; the same value drives the
     * tooltip text, description, task editability and the stored setting.
     */
    @OnClick(R.id.swipe_button)
    fun toggleSwipeMode() {
        val b = !swipeModeButton!!.isActivated
        val swipeModeLabel = if (b) gestureEnabledLabel else gestureDisabledLabel
        showPopupTooltip(swipeModeButton, swipeModeLabel, Gravity.BOTTOM)
        swipeModeButton!!.contentDescription = swipeModeLabel
        swipeModeButton!!.isActivated = b
        tasksView!!.isEditable = b
        settings!!.setGestureEnabled(b)
    }

    @OnClick(R.id.undo_button)
    fun undo() {
        tasksView!!.subscribeTaskChanges()
    }

    /**
     * Does nothing when no UnlockListener has been set.
     */
    @OnClick(R.id.unlock_button)
    fun unlock() {
        if (unlockListener != null) {
            unlockListener!!.unlock()
        }
    }

    /**
     * Advances to the next mode modulo the label count; with three labels, mode 2 gives (2 + 1) %
     * 3 = 0 and wraps to mode 0.
     */
    @OnClick(R.id.display_mode_button)
    fun toggleTodayOnlyMode() {
        val displayMode = settings!!.displayMode()
        val newMode = (displayMode + 1) % displayModeLabels.size
        setDisplayMode(newMode)
        val displayModeLabel = displayModeLabels[newMode]
        showPopupTooltip(displayModeButton, displayModeLabel, Gravity.BOTTOM)
    }

    /**
     * updateDisplayLabel first sets the short label as description, then this method overwrites it
     * with the full label from displayModeLabels before applying and storing the mode.
     */
    fun setDisplayMode(displayMode: Int) {
        updateDisplayLabel(displayMode)
        val displayModeLabel = displayModeLabels[displayMode]
        displayModeButton!!.contentDescription = displayModeLabel
        tasksView!!.setDisplayMode(displayMode)
        settings!!.setDisplayMode(displayMode)
    }

    /**
     * For example, on the 7th mode 1 shows "~7" at displayModeTextSize2, mode 2 shows "7" at
     * displayModeTextSize1, and mode 0 or any other value shows "All". When called alone, as from
     * the day-changed receiver, the short label also becomes the content description.
     */
    fun updateDisplayLabel(displayMode: Int) {
        var size = displayModeTextSize1
        val label: String
        label = if (displayMode == 0) {
            size = displayModeTextSize1
            "All"
        } else if (displayMode == 1) {
            size = displayModeTextSize2
            val t = LocalDateTime.now()
            "~" + t.dayOfMonth.toString()
        } else if (displayMode == 2) {
            size = displayModeTextSize1
            val t = LocalDateTime.now()
            t.dayOfMonth.toString()
        } else {
            size = displayModeTextSize1
            "All"
        }
        displayModeLabelView!!.text = label
        displayModeLabelView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        displayModeButton!!.contentDescription = label
    }

    override fun onBillingError(errorCode: Int, error: Throwable) {
    }

    override fun onPurchaseCompleted(productId: String, details: TransactionDetails) {
    }

    /**
     * Receivers are registered on every attach, and the duplicate checks there keep re-attachment
     * from registering twice.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerReceivers()
        // With the clock hidden, the clear button is placed below the divider with its ABOVE rule
        // dropped (removeRule on API 17 and later, addRule with 0 before that), and the
        // notification list is placed below messageCard; these rules are not restored if the clock
        // is later shown.
        if (!settings!!.isClockShown) {
            clockView!!.stopClock()
            clockView!!.visibility = GONE
            var lp = clearNotificationsView!!.layoutParams as RelativeLayout.LayoutParams
            lp.addRule(BELOW, R.id.divider)
            if (Build.VERSION.SDK_INT >= 17) {
                lp.removeRule(ABOVE)
            } else {
                lp.addRule(ABOVE, 0)
            }
            lp = notificationsView!!.layoutParams as RelativeLayout.LayoutParams
            lp.addRule(BELOW, R.id.messageCard)
        }
        // At most one help message is sent per attach, first match wins: the general tooltip, then
        // the first unlock help, then the second, the unlock ones only while the unlock button is
        // visible.
        if (!helpState!!.isTooltipShown) {
            LockScreenManager.sendMessage(context, "help_tooltip", context.getString(R.string.message_help_tooltip))
        } else if (!helpState!!.isUnlockHelpShown && settings!!.isUnlockVisible) {
            LockScreenManager.sendMessage(context, "help_unlock", context.getString(R.string.message_help_unlock))
        } else if (!helpState!!.isUnlockHelp2Shown && settings!!.isUnlockVisible) {
            LockScreenManager.sendMessage(context, "help_unlock2", context.getString(R.string.message_help_unlock2))
        }
    }

    /**
     * All three receivers are registered on the application context with RECEIVER_NOT_EXPORTED, so
     * other apps cannot deliver these actions to them.
     */
    fun registerReceivers() {
        val applicationContext = context.applicationContext
        if (dayChangedReceiver == null) {
            dayChangedReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Only modes 1 and 2 show the day of month, so only they refresh the label and
                    // reload tasks when the day changes.
                    val mode = settings!!.displayMode()
                    if (mode == 1 || mode == 2) {
                        updateDisplayLabel(mode)
                        tasksView!!.loadTasks()
                    }
                }
            }
            registerPrivateReceiver(applicationContext, dayChangedReceiver!!,
                    IntentFilter("LockScreenManager.action_day_changed"))
        }
        if (notifyReceiver == null) {
            notifyReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Both id and message extras are required; a broadcast missing either throws
                    // at the !!.
                    val id = intent.getStringExtra("id")
                    val cancelable = intent.getBooleanExtra("cancelable", false)
                    val message = intent.getStringExtra("message")
                    showMessageCard(id!!, message!!, cancelable)
                }
            }
            registerPrivateReceiver(applicationContext, notifyReceiver!!,
                    IntentFilter("LockScreenManager.notify"))
        }
        if (notifyClickedReceiver == null) {
            notifyClickedReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Broadcasts without an id are ignored; help_unlock and help_unlock2 show
                    // their tooltip over the unlock button and mark it shown when dismissed, while
                    // help_tooltip is marked shown at once.
                    val id = intent.getStringExtra("id") ?: return
                    if (id == "help_unlock") {
                        val builder = Tooltips.builder(unlockButton!!)
                        builder.setText(R.string.help_unlock)
                        builder.setOnDismissListener { helpState!!.setUnlockHelpShown(true) }
                        builder.setGravity(Gravity.TOP)
                        builder.show()
                    } else if (id == "help_unlock2") {
                        val builder = Tooltips.builder(unlockButton!!)
                        builder.setText(R.string.help_unlock2)
                        builder.setOnDismissListener { helpState!!.setUnlockHelp2Shown(true) }
                        builder.setGravity(Gravity.TOP)
                        builder.show()
                    } else if (id == "help_tooltip") {
                        helpState!!.setTooltipShown(true)
                    }
                }
            }
            registerPrivateReceiver(applicationContext, notifyClickedReceiver!!,
                    IntentFilter("LockScreenManager.notify_clicked"))
        }
    }

    private fun registerPrivateReceiver(ctx: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        ContextCompat.registerReceiver(ctx, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Billing is released and receivers removed before the superclass detaches the view.
     */
    override fun onDetachedFromWindow() {
        if (billingProcessor != null) {
            billingProcessor!!.release()
        }
        unregisterReceivers()
        super.onDetachedFromWindow()
    }

    /**
     * Leaving the screen closes the menu and editor and pauses the ad view when one is bound.
     */
    override fun onPause() {
        saveState()
        if (admobView != null) {
            admobView!!.pause()
        }
    }

    override fun onResume() {
        if (admobView != null) {
            admobView!!.resume()
        }
    }

    /**
     * Closing the menu here means it reopens in the closed state; without a custom quote a new
     * random quote is set so the next showing differs.
     */
    fun saveState() {
        if (overflowButton!!.isActivated) {
            toggleActionMenu()
        }
        tasksView!!.hideEditor()
        if (settings!!.isQuoteEnabled && !hasCustomQuote) {
            quoteView!!.setQuote(QuoteStore.of(context).randomQuote())
        }
    }

    /**
     * When remove_ad is not purchased it moves to the monthly check; otherwise a PENDING, ERROR or
     * CANCELED state from the purchase observable also moves on, and any other state stops the
     * chain with no banner.
     */
    fun checkRemoveAds() {
        Logger.logDebug(this, "checkRemoveAd")
        if (!billingProcessor!!.isPurchased("remove_ad")) {
            checkRemoveAdsMonthly()
            return
        }
        Logger.logDebug(this, "remove ad purchased")
        val immediatePaymentObservable = billingProcessor!!.purchase("remove_ad")
        immediatePaymentObservable.map(PurchaseStateMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<PurchaseState> { state: PurchaseState ->
                    Logger.logDebug(this, "remove ad purchase state: $state")
                    when (state) {
                        PurchaseState.PENDING, PurchaseState.ERROR, PurchaseState.CANCELED -> checkRemoveAdsMonthly()
                    }
                })
    }

    /**
     * Same pattern for remove_ad_per_month: not subscribed, or a PENDING, ERROR or CANCELED state,
     * moves on to checkOfferwallAds.
     */
    fun checkRemoveAdsMonthly() {
        Logger.logDebug(this, "checkRemoveAdMonthly")
        if (!billingProcessor!!.isSubscribed("remove_ad_per_month")) {
            checkOfferwallAds()
            return
        }
        val subscriptionObservable = billingProcessor!!.subscribe("remove_ad_per_month")
        subscriptionObservable.map(MonthlyPurchaseStateMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<PurchaseState> { state: PurchaseState ->
                    Logger.logDebug(this, "remove ad monthly purchase state: $state")
                    when (state) {
                        PurchaseState.PENDING, PurchaseState.ERROR, PurchaseState.CANCELED -> checkOfferwallAds()
                    }
                })
    }

    /**
     * The banner loads when automatic time is off, or when the stored last check is not after now;
     * a last check later than now with automatic time on loads nothing.
     */
    fun checkOfferwallAds() {
        Logger.logDebug(this, "checkRemoveAdMonthlyOfferwall")
        val prefs = Preferences(context)
        val lastCheck = prefs.lastOfferwallCheck()
        val now = LocalDateTime.now()

        // check auto datetime
        if (!isAutoTimeEnabled) {
            setupAds()
        } else if (!lastCheck.isAfter(now)) {
            setupAds()
        }
    }

    // true when the device takes its date and time from the network
    val isAutoTimeEnabled: Boolean
        get() {
            // A missing auto_time setting counts as disabled.
            return try {
                if (Build.VERSION.SDK_INT >= 17) {
                    Settings.System.getInt(context.contentResolver, "auto_time") == 1
                } else {
                    Settings.System.getInt(context.contentResolver, "auto_time") == 1
                }
            } catch (e: Settings.SettingNotFoundException) {
                false
            }
        }

    /**
     * The fetch runs on Dispatchers.Default and the result is applied on Main. A forced update
     * shows force_update_view; otherwise a version code above the last noticed one sends a
     * cancelable message card carrying the code in its "code" extra.
     */
    fun checkForUpdate() {
        GlobalScope.launch {
            val latest = withContext(Dispatchers.Default) {
                getLatestVersion.fetch()
            }
            withContext(Dispatchers.Main) {
                if (latest.isUpdateNeeded) {
                    if (latest.isForced) {
                        findViewById<View>(R.id.force_update_view).visibility = VISIBLE
                    } else if (latest.versionCode() > Preferences(context).lastNoticedVersion()) {
                        val msg = context.getString(R.string.message_update_available)
                        val extras = Bundle()
                        extras.putInt("code", latest.versionCode())
                        LockScreenManager.sendMessageWithExtras(context, "udpate", msg, true, extras)
                    }
                }
            }
        }
    }

    /**
     * Set through setOnUnlockListener; unlock() forwards to it from the unlock button, its long
     * press and the update path's callers.
     */
    interface UnlockListener {
        fun unlock()
    }

    /**
     * Reduces one-time purchase details to the state held in purchaseInfo.purchase, which
     * checkRemoveAds tests.
     */
    object PurchaseStateMapper : Function<TransactionDetails, PurchaseState> {
        override fun apply(details: TransactionDetails): PurchaseState {
            return details.purchaseInfo.purchase.state
        }
    }

    /**
     * Same extraction for the monthly subscription, used by checkRemoveAdsMonthly.
     */
    object MonthlyPurchaseStateMapper : Function<TransactionDetails, PurchaseState> {
        override fun apply(details: TransactionDetails): PurchaseState {
            return details.purchaseInfo.purchase.state
        }
    }
}
