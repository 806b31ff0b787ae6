/*
 * Builds the main lock-screen panel by inflating a layout, binding its widgets and wiring the
 * clock, task list, quote, notification previews, a message card and an overflow action menu to
 * the lock-screen preferences. The constructor runs init, which reads the preferences, sets the
 * button states, prepares notifications and the quote, and creates the billing manager whose
 * callbacks come back to this view. Attaching to a window registers three non-exported broadcast
 * receivers, for day changes, message-card requests and card clicks; detaching releases billing
 * and unregisters them. Whether a banner ad loads is settled by a chain of checks: a one-time
 * purchase, then a monthly subscription, then a stored offerwall date, with each step falling
 * through to the next when its purchase is absent or was canceled, refunded or expired. The toggle
 * buttons hold their mode in the view's activated flag and write it back to the preferences.
 */
package com.peltanex.iremember.views.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.AppReceivers;
import com.peltanex.iremember.billing.BillingClient;
import com.peltanex.iremember.billing.TransactionDetails;
import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.helpers.LockScreenIntents;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.helpers.TooltipSettings;
import com.peltanex.iremember.managers.AppBillingManager;
import com.peltanex.iremember.managers.LockScreenManager;
import com.peltanex.iremember.model.Quote;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import com.tooltip.Tooltip;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as its own billing listener, so AppBillingManager reports load, restore, purchase and
 * error events here. It also takes the LockScreenListener resume and pause callbacks.
 */
public class LockScreenMainView extends RelativeLayout implements BillingClient.BillingListener, LockScreenView.LockScreenListener {

    /**
     * Created in init before anything reads it; nearly every method reads or writes lock-screen
     * options through it.
     */
    LockScreenPrefs settings;
    TooltipSettings tooltipSettings;

    @BindView(R.id.clock)
    ClockView clockView;
    @BindView(R.id.tasksContainer)
    LockScreenTasksView tasksView;
    @BindView(R.id.quotes)
    QuoteView quoteView;

    @BindView(R.id.clearNotifications)
    ImageButton clearNotificationsView;
    @BindView(R.id.undo)
    ImageButton undoButton;
    @BindView(R.id.swipeMode)
    ImageButton swipeModeButton;
    @BindView(R.id.todayOnlyMode)
    ViewGroup todayOnlyModeButton;
    @BindView(R.id.overflow)
    ImageButton overflowButton;
    @BindView(R.id.unlock)
    ImageButton unlockButton;

    @BindView(R.id.todayOnlyLabel)
    TextView todayOnlyLabelView;

    @BindView(R.id.messageCard)
    FrameLayout messageCardView;
    @BindView(R.id.messageCardMessage)
    TextView messageCardMessageView;
    @BindView(R.id.messageCardClose)
    ImageView messageCardCloseView;
    @BindView(R.id.notifications)
    NotificationsView notificationsView;

    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    @BindView(R.id.admob)
    AdView admobView;

    @BindString(R.string.label_today_only_enabled)
    String todayOnlyEnabledLabel;
    @BindString(R.string.label_today_only_disabled)
    String todayOnlyDisabledLabel;
    @BindString(R.string.label_overflow)
    String overflowLabel;
    @BindString(R.string.label_undo_lockscreen)
    String undoLabel;
    @BindString(R.string.label_gesture_enabled)
    String gestureEnabledLabel;
    @BindString(R.string.label_gesture_disabled)
    String gestureDisabledLabel;

    /**
     * A null receiver field means it is not registered. registerReceivers only creates the ones
     * that are null, so a second attach does not register twice, and unregisterReceivers sets each
     * back to null.
     */
    private BroadcastReceiver dayChangedReceiver;
    private BroadcastReceiver notifyReceiver;
    private BroadcastReceiver notifyClickedReceiver;

    /**
     * Created in init and released in onDetachedFromWindow; the ad-removal checks query it for
     * purchases and subscriptions.
     */
    private AppBillingManager billingManager;
    private OnUnlockListener unlockListener;

    /**
     * True while a quote is stored in the preferences. reset() then keeps the shown quote instead
     * of picking a random one, and the quote long-press toggles it.
     */
    boolean quotePinned = false;

    /**
     * Implemented by the host to leave the lock screen. It is called from the unlock button's
     * click and long-press and when an ad is opened; with no listener set these do nothing.
     */
    public interface OnUnlockListener {
        void unlock();
    }

    public LockScreenMainView(Context context) {
        super(context);
        init(context);
    }

    /**
     * LockScreenListener callback; it only resumes the ad view when binding produced one.
     */
    @Override
    public void onResume() {
        if (admobView != null) admobView.resume();
    }

    @Override
    public void onPause() {
        // Restores the default panel state first, so the next resume starts with the menu
        // collapsed and a fresh quote.
        reset();
        if (admobView != null) admobView.pause();
    }

    /**
     * Collapses the overflow menu only when it is open, because toggleActionMenu flips the state
     * rather than setting it. Tasks are then reset, and an unpinned quote is swapped for a random
     * one.
     */
    private void reset() {
        if (overflowButton.isActivated()) {
            toggleActionMenu();
        }
        tasksView.resetTasks();

        if (settings.isQuoteEnabled() && !quotePinned) {
            quoteView.setQuote(IRememberApp.getInstance(getContext()).pickRandomQuote());
        }
    }


    protected void init(Context context) {
        // The layout has to be inflated before ButterKnife.bind, because binding looks up the
        // child views it holds by id.
        inflate(context, R.layout.view_lockscreen_main, this);
        ButterKnife.bind(this);

        // Both preference helpers must exist before updateButtonStates, setupNotifications and
        // setupQuote, which all read them.
        settings = new LockScreenPrefs(context);
        tooltipSettings = new TooltipSettings(context);
        settings.setLatestOpenTime(DateTime.now().getMillis());

        updateButtonStates();
        setupNotifications();

        // The task list starts in the same today-only and editable modes that updateButtonStates
        // has just shown on the buttons.
        tasksView.setTodayOnly(settings.isOnlyTodayEnabled());
        tasksView.setEditable(settings.isLockScreenModifyEnabled());
        setupQuote();

        // Runs last because it can load an ad straight into the bound admobView.
        setupBillingProcessor(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        registerReceivers();

        // With the clock hidden, the clear-notifications button is re-anchored below the overflow
        // button and its ABOVE rule is dropped. removeRule exists from API 17; on older versions
        // addRule(ABOVE, 0) clears the rule, since an anchor of 0 means none. The notification
        // list is then placed below the clear button.
        if (!settings.isClockUsed()) {
            clockView.stop();
            clockView.setVisibility(GONE);

            RelativeLayout.LayoutParams params = (LayoutParams) clearNotificationsView.getLayoutParams();

            params.addRule(BELOW, R.id.overflow);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(ABOVE);
            } else {
                params.addRule(ABOVE, 0);
            }

            params = (LayoutParams) notificationsView.getLayoutParams();
            params.addRule(BELOW, R.id.clearNotifications);
        }

        // Help messages are shown one stage at a time. The general help card appears until its
        // click marks it shown. After that, and only if the unlock button is used, the first
        // unlock hint appears and then the second. The ids passed here are the ones
        // notifyClickedReceiver switches on.
        if (tooltipSettings.isHelpTooltipShown()) {
            if (!tooltipSettings.isUnlockTooltipShown() && settings.isUnlockButtonUsed()) {
                LockScreenManager.notifyLockScreen(getContext(), "help_unlock", getContext().getString(R.string.message_help_tooltip_unlock));
            } else if (!tooltipSettings.isUnlock2TooltipShown() && settings.isUnlockButtonUsed()) {
                LockScreenManager.notifyLockScreen(getContext(), "help_unlock2", getContext().getString(R.string.message_help_tooltip_unlock2));
            }
        } else {
            LockScreenManager.notifyLockScreen(getContext(), "help_tooltip", getContext().getString(R.string.message_help_tooltip));
        }
    }

    public void setOnUnlockListener(OnUnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    /**
     * Registering with the application context must match the context used in unregisterReceivers;
     * unregistering from a different context would not find the receiver.
     */
    private void registerReceivers() {
        Context context = getContext().getApplicationContext();
        if (dayChangedReceiver == null) {
            dayChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The date only matters in today-only mode. There the label shows the day of
                    // the month and the task filter depends on the date, so both are refreshed.
                    if (settings.isOnlyTodayEnabled()) {
                        updateTodayOnlyLabel(true);
                        tasksView.refreshTasks();
                    }
                }
            };
            AppReceivers.registerNotExported(context, dayChangedReceiver, new IntentFilter("LockScreenManager.action_day_changed"));
        }

        if (notifyReceiver == null) {
            notifyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // Reads the card id, whether the card may be closed (false when the extra is
                    // absent) and the text to show.
                    String action = intent.getStringExtra("id");
                    boolean dismissable = intent.getBooleanExtra("cancelable", false);
                    String message = intent.getStringExtra("message");
                    showMessageCard(action, message, dismissable);
                }
            };
            AppReceivers.registerNotExported(context, notifyReceiver, new IntentFilter("LockScreenManager.notify"));
        }

        if (notifyClickedReceiver == null) {
            notifyClickedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getStringExtra("id");

                    // Ids not listed are ignored. A click on the general help card marks it shown,
                    // so the next attach moves on to the unlock hints. Each unlock hint is marked
                    // shown only when its tooltip is dismissed.
                    switch (action) {
                        case "help_tooltip":
                            tooltipSettings.setHelpTooltipShown(true);
                            break;
                        case "help_unlock":
                            IRememberApp.createTooltip(unlockButton).setText(R.string.message_tooltip_unlock)
                                    .setOnDismissListener(() -> tooltipSettings.setUnlockTooltipShown(true))
                                    .setGravity(Gravity.TOP).show();
                            break;
                        case "help_unlock2":
                            IRememberApp.createTooltip(unlockButton).setText(R.string.message_tooltip_unlock2)
                                    .setOnDismissListener(() -> tooltipSettings.setUnlock2TooltipShown(true))
                                    .setGravity(Gravity.TOP).show();
                            break;
                    }

                }
            };
            AppReceivers.registerNotExported(context, notifyClickedReceiver, new IntentFilter("LockScreenManager.notify_clicked"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Billing is released and the receivers removed before the superclass detaches the view.
        if (billingManager != null) billingManager.release();
        unregisterReceivers();
        super.onDetachedFromWindow();
    }

    private void unregisterReceivers() {
        Context context = getContext().getApplicationContext();
        if (dayChangedReceiver != null) {
            context.unregisterReceiver(dayChangedReceiver);
            dayChangedReceiver = null;
        }
        if (notifyReceiver != null) {
            context.unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }
        if (notifyClickedReceiver != null) {
            context.unregisterReceiver(notifyClickedReceiver);
            notifyClickedReceiver = null;
        }
    }

    @OnClick(R.id.clearNotifications)
    public void clearNotifications() {
        notificationsView.clear();
    }

    @OnClick(R.id.unlock)
    public void unlock() {
        if (unlockListener != null) {
            unlockListener.unlock();
        }
    }


    /**
     * A card whose text already matches is left alone, so a repeated broadcast does not replay the
     * slide-in. The close icon is shown only for dismissable cards. Tapping the card reports a
     * click, while tapping the icon reports a cancel, for the same id.
     */
    private void showMessageCard(String action, String message, boolean dismissable) {
        if (!messageCardMessageView.getText().equals(message)) {

            messageCardCloseView.setVisibility(dismissable ? VISIBLE : GONE);
            messageCardMessageView.setText(message);

            messageCardView.setOnClickListener(view -> dismissMessageCard(action, false));
            messageCardCloseView.setOnClickListener(view -> dismissMessageCard(action, true));

            animateMessageCardIn();
        }
    }

    /**
     * The card starts 200 px to the right and fully transparent, then slides in and fades up over
     * 300 ms. setListener(null) drops the end listener left by a previous dismiss, which would
     * otherwise hide the card and broadcast again when this animation ends.
     */
    private void animateMessageCardIn() {
        messageCardView.setVisibility(View.VISIBLE);
        messageCardView.setTranslationX(200);
        messageCardView.setAlpha(0);
        messageCardView.animate().setDuration(300).alpha(1).translationX(0).setListener(null).start();
    }

    /**
     * Slides the card 200 px left while fading it out over 300 ms. When the animation ends, it
     * broadcasts notify_canceled when cancelable is true and notify_clicked otherwise, carrying
     * the same id, and then hides the card. Nothing is sent if the view has no context by then.
     */
    public void dismissMessageCard(String action, boolean cancelable) {
        messageCardView.setVisibility(View.VISIBLE);
        messageCardView.setTranslationX(0);
        messageCardView.setAlpha(1);
        messageCardView.animate().setDuration(300).alpha(0).translationX(-200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Context context = getContext();
                if (context != null) {
                    String actionName = cancelable ? "LockScreenManager.notify_canceled" : "LockScreenManager.notify_clicked";
                    Intent intent = new Intent(actionName);
                    intent.putExtra("id", action);
                    context.sendBroadcast(intent);

                    messageCardView.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    /**
     * Shows the hint only while the menu is collapsed. Returning true consumes the long-press, so
     * the menu is not also toggled.
     */
    @OnLongClick(R.id.overflow)
    public boolean showOverflowTooltip(View view) {
        if (!overflowButton.isActivated()) {
            showTooltip(overflowButton);
        }
        return true;
    }

    /**
     * The tooltip text is the view's content description, which updateButtonStates and the toggle
     * methods keep up to date, so each of these views needs one set.
     */
    @OnLongClick({R.id.swipeMode, R.id.todayOnlyMode, R.id.undo})
    public boolean showTooltip(View view) {
        IRememberApp.createTooltip(view).setText(view.getContentDescription().toString()).setGravity(Gravity.BOTTOM).show();
        return true;
    }

    /**
     * Copies the saved modes onto the buttons. In today-only mode on the 7th of the month, for
     * example, the label reads "7"; otherwise it reads "All". The unlock button is removed from
     * the layout entirely when it is not used.
     */
    private void updateButtonStates() {
        boolean todayOnlyState = settings.isOnlyTodayEnabled();
        todayOnlyModeButton.setActivated(todayOnlyState);
        todayOnlyModeButton.setContentDescription(settings.isOnlyTodayEnabled() ? todayOnlyEnabledLabel : todayOnlyDisabledLabel);
        todayOnlyLabelView.setText(todayOnlyState ? String.valueOf(DateTime.now().dayOfMonth().get()) : "All");
        undoButton.setContentDescription(undoLabel);

        swipeModeButton.setActivated(settings.isLockScreenModifyEnabled());
        swipeModeButton.setContentDescription(settings.isLockScreenModifyEnabled() ? gestureEnabledLabel : gestureDisabledLabel);

        overflowButton.setContentDescription(overflowLabel);

        unlockButton.setVisibility(settings.isUnlockButtonUsed() ? VISIBLE : GONE);
    }


    /**
     * Notification previews are set up only on API 18 and later. A secure preview hides the
     * message text. The observer shows the clear button as soon as items arrive and hides it only
     * when a removal leaves the list empty.
     */
    private void setupNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            notificationsView.setCapacity(settings.getNotificationPreviewCapacity());
            notificationsView.setVisibleMessage(!settings.isNotificationPreviewSecure());
            notificationsView.getAdapter().registerAdapterDataObserver(
                    new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onItemRangeInserted(int positionStart, int itemCount) {
                            clearNotificationsView.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onItemRangeRemoved(int positionStart, int itemCount) {
                            if (notificationsView.getAdapter().getItemCount() == 0) {
                                clearNotificationsView.setVisibility(GONE);
                            }
                        }
                    }
            );
        }
    }

    /**
     * When BillingClient reports the device is not ad-free, the ad loads at once. The billing
     * callbacks can later run the ad-removal chain, which may call fallbackToAds again.
     */
    private void setupBillingProcessor(Context context) {
        this.billingManager = new AppBillingManager(context, this);
        if (!BillingClient.isAdFree(context)) {
            fallbackToAds();
        }
    }

    private void fallbackToAds() {
        loadAd();
    }

    /**
     * Builds a request that marks the emulator as a test device. Opening an ad also calls
     * unlock(), which asks the host to leave the lock screen. Any exception during setup is
     * reported to ErrorLogger rather than thrown.
     */
    private void loadAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            this.admobView.loadAd(adRequest);
            admobView.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    unlock();
                }
            });
        } catch (Exception e) {
            ErrorLogger.reportCrash(e);
        }
    }

    /**
     * A quote stored in the preferences counts as pinned and is shown; otherwise a random one is
     * picked. With the quote option off, the view is removed and no listeners are set.
     */
    private void setupQuote() {
        if (!settings.isQuoteEnabled()) {
            quoteView.setVisibility(GONE);
        } else {

            Quote quote = settings.getQuote();
            quotePinned = quote != null;

            if (! quotePinned) quote = IRememberApp.getInstance(getContext()).pickRandomQuote();

            quoteView.setQuote(quote);
            // When pinning is enabled, a long-press shows a one-second label for the state it is
            // switching to. It then either clears the stored quote or stores the app's quote, and
            // flips quotePinned. The long-press is consumed only when pinning is enabled.
            quoteView.setOnLongClickListener(view -> {
                Context context = getContext();
                if (settings.isQuotePinEnabled()) {
                    showTooltipAt(view,
                            quotePinned ? context.getString(R.string.label_unpinned) : context.getString(R.string.label_pinned),
                            Gravity.TOP);
                    if (quotePinned) {
                        settings.setQuote(null);
                    } else {
                        settings.setQuote(IRememberApp.getInstance(context).getQuote());
                    }
                    quotePinned = !quotePinned;
                    return true;
                }
                return false;
            });
            // A double-tap turns the shown quote into a new task when the quote-to-task option is
            // on.
            quoteView.setOnDoubleTapListener(() -> {
                if (settings.isQuoteToTaskEnabled()) {
                    tasksView.addTask(Reminder.fromQuote(quoteView.getQuote()));
                }
            });
        }
    }

    /**
     * Purchase updates need no action in this view.
     */
    @Override
    public void onPurchaseUpdated(String productId, TransactionDetails details) {

    }

    /**
     * A stale check is requested only when the ad-free flag is set. The purchase chain then runs
     * in every case, and it may end in loading an ad.
     */
    @Override
    public void onBillingLoaded() {
        if (BillingClient.isAdFree(getContext())) billingManager.checkIfStale();
        checkRemoveAdPurchase();
    }

    /**
     * Purchase errors need no action in this view.
     */
    @Override
    public void onPurchaseError(int errorCode, Throwable error) {

    }

    /**
     * After a restore, the purchase chain runs only when the ad-free flag is set.
     */
    @Override
    public void onBillingRestored() {
        if (BillingClient.isAdFree(getContext())) {
            checkRemoveAdPurchase();
        }
    }

    /**
     * The tooltip dismisses itself 1000 ms after showing, through a post on the anchor view. The
     * int argument is the tooltip's gravity.
     */
    private void showTooltipAt(View v, String label, int x) {
        Tooltip tooltip = IRememberApp.createTooltip(v).setText(label).setGravity(x).show();
        v.postDelayed(tooltip::dismiss, 1000);
    }

    /**
     * Opens the app's main activity and then unlocks. Returning true consumes the long-press, so
     * the click handler does not run unlock() a second time.
     */
    @OnLongClick(R.id.unlock)
    protected boolean startApplication() {
        LockScreenIntents.startMainActivity(getContext());
        unlock();
        return true;
    }

    /**
     * The current mode is taken from the button's activated flag. Going from off to on, for
     * example, shows the enabled label, sets the day-of-month label, filters the tasks and saves
     * true. The button, label, task list and preferences are all updated together so they stay in
     * step.
     */
    @OnClick(R.id.todayOnlyMode)
    protected void toggleTodayOnlyMode() {
        boolean enableMode = ! todayOnlyModeButton.isActivated();

        String label = enableMode ? todayOnlyEnabledLabel : todayOnlyDisabledLabel;
        showTooltipAt(todayOnlyModeButton, label, Gravity.BOTTOM);

        todayOnlyModeButton.setContentDescription(label);
        todayOnlyModeButton.setActivated(enableMode);

        updateTodayOnlyLabel(enableMode);

        tasksView.setTodayOnly(enableMode);
        settings.setTodayOnly(enableMode);
    }

    /**
     * Shows the current day of the month when the mode is on, so the 23rd shows "23", and "All"
     * when it is off.
     */
    private void updateTodayOnlyLabel(boolean enableMode) {
        todayOnlyLabelView.setText(enableMode ? String.valueOf(DateTime.now().dayOfMonth().get()) : "All");
    }

    @OnClick(R.id.undo)
    protected void undo() {
        tasksView.undo();
    }

    /**
     * Works like toggleTodayOnlyMode, but switches whether tasks can be changed by gesture. The
     * mode is flipped from the button's activated flag, shown on the button and in the task list,
     * and saved.
     */
    @OnClick(R.id.swipeMode)
    protected void toggleSwipeMode() {
        boolean enableMode = ! swipeModeButton.isActivated();

        String label = enableMode ? gestureEnabledLabel : gestureDisabledLabel;
        showTooltipAt(swipeModeButton, label, Gravity.BOTTOM);

        swipeModeButton.setContentDescription(label);
        swipeModeButton.setActivated(enableMode);

        tasksView.setEditable(enableMode);
        settings.setLockScreenModifyEnabled(enableMode);
    }

    /**
     * Marks the overflow as used, then flips the menu state. The button rotates to 90 degrees on
     * expand and back to 0 on collapse, and the three action buttons animate in the same
     * direction.
     */
    @OnClick(R.id.overflow)
    public void toggleActionMenu() {
        tooltipSettings.setOverflowUsed(true);
        boolean expand = ! overflowButton.isActivated();
        overflowButton.setActivated(expand);
        overflowButton.animate().rotation(expand ? 90f : 0f).setDuration(200);

        animateButtons(expand, swipeModeButton, undoButton, todayOnlyModeButton);
    }

    /**
     * On expand, each button starts 100 px to the right and, after 150 ms, slides to 0 and fades
     * in over 300 ms. It becomes visible when its animation starts. The first time the swipe
     * button appears, its tooltip shows until it is dismissed. Collapsing reverses the slide and
     * fade and makes each button INVISIBLE at the end, so it keeps its layout space. A new
     * listener replaces the old one on every call, so a stale listener from the other direction
     * never fires.
     */
    private void animateButtons(boolean expand, View... views) {
        for (View view : views) {
            if (expand) {
                view.setTranslationX(100);
                view.animate().translationX(0).setInterpolator(new DecelerateInterpolator(1.2f)).setStartDelay(150).setDuration(300)
                        .alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);

                                view.setVisibility(View.VISIBLE);
                                if (view.getId() == R.id.swipeMode && ! tooltipSettings.isSwipeTooltipShown()) {
                                    IRememberApp.createTooltip(swipeModeButton).setText(R.string.message_tooltip_swipe_lock)
                                            .setGravity(Gravity.BOTTOM)
                                            .setOnDismissListener(() -> tooltipSettings.setSwipeTooltipShown(true))
                                            .show();
                                }
                            }
                        });
            } else {
                view.setTranslationX(0);
                view.animate().translationX(100).alpha(0).setInterpolator(new DecelerateInterpolator(1.2f)).setStartDelay(150).setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                view.setVisibility(View.INVISIBLE);
                            }
                        });
            }
        }
    }


    /**
     * First step of the ad-removal chain. If a "remove_ad" purchase exists, its purchase state is
     * read and handled on the main thread. Canceled, refunded or expired states pass on to the
     * monthly check, while any other state ends the chain with no ad loaded here. With no
     * purchase, the chain moves straight on.
     */
    private void checkRemoveAdPurchase() {
        ErrorLogger.logObjectDebug(this, "checkRemoveAd");
        if (billingManager.hasPurchase("remove_ad")) {
            ErrorLogger.logObjectDebug(this, "remove ad purchased");
            billingManager.getPurchaseDetails("remove_ad")
                    .map(details -> details.purchaseInfo.purchaseData.purchaseState)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(state -> {
                        ErrorLogger.logObjectDebug(this, "remove ad purchase state: " + state);
                        switch (state) {
                            case Canceled:
                            case Refunded:
                            case SubscriptionExpired:
                                checkRemoveAdMonthly();
                                break;
                            default:
                                break;
                        }
                    });
        } else {
            checkRemoveAdMonthly();
        }
    }

    /**
     * Second step. It reads the purchase state from the "remove_ad_per_month" subscription's
     * history and falls through to the offerwall check under the same three states, or straight
     * away when there is no subscription.
     */
    final void checkRemoveAdMonthly() {
        ErrorLogger.logObjectDebug(this, "checkRemoveAdMonthly");
        if (billingManager.hasSubscription("remove_ad_per_month")) {
            billingManager.getPurchaseHistory("remove_ad_per_month")
                    .map(details -> details.purchaseInfo.purchaseData.purchaseState)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(state -> {
                        ErrorLogger.logObjectDebug(this, "remove ad monthly purchase state: " + state);
                        switch (state) {
                            case Canceled:
                            case Refunded:
                            case SubscriptionExpired:
                                checkRemoveAdOfferwall();
                                break;
                            default:
                                break;
                        }
                    });
        } else {
            checkRemoveAdOfferwall();
        }
    }

    /**
     * Last step. Only this step, or the check done in setupBillingProcessor, loads an ad.
     */
    final void checkRemoveAdOfferwall() {
        ErrorLogger.logObjectDebug(this, "checkRemoveAdMonthlyOfferwall");
        Context context = getContext();
        AppPrefs appPrefs = new AppPrefs(context);
        DateTime dateLastOfferwall = appPrefs.getEncryptedDateTime();
        // Ads stay hidden only while the stored date lies ahead and the clock is set automatically
        if (!isAutoTimeEnabled() || !dateLastOfferwall.isAfterNow()) {
            fallbackToAds();
        }
    }


    /**
     * Reads the automatic network time setting; a value of 1 means it is on. API 17 and later use
     * the Global key, and older versions use the System key. A setting that cannot be found counts
     * as off, which leads checkRemoveAdOfferwall to load ads.
     */
    private boolean isAutoTimeEnabled() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return Settings.System.getInt(getContext().getContentResolver(), Settings.Global.AUTO_TIME) == 1;
            } else {
                return Settings.System.getInt(getContext().getContentResolver(), Settings.System.AUTO_TIME) == 1;
            }
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }


}
