/*
 * Runs the full-screen lock screen. A two-page ViewPager holds the secure unlock page at position
 * 0 and the main page at position 1, and it starts on the main page. The pages sit over photo and
 * blurred-photo layers whose transparency comes from DisplaySettings. Scrolling fades the blurred
 * layers, and selecting a page resumes it and pauses the others. Selecting page 0 calls
 * LockScreenManager.unlock, while a correct PIN or pattern goes through unlockWithCheck. While
 * attached, the view installs a crash handler that restarts the LockScreenManager service and
 * registers three broadcast receivers; onDetachedFromWindow removes both.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.legacy.managers.LockScreenManager;

import app.memo.lock.core.LayoutIds;
import app.memo.lock.core.StringIds;
import app.memo.lock.core.Tooltips;
import app.memo.lock.core.apps.AppItem;
import app.memo.lock.core.data.FileDeleter;
import app.memo.lock.core.data.model.PhotoItem;
import app.memo.lock.core.helpers.DisplaySettings;
import app.memo.lock.core.helpers.LockSettings;
import app.memo.lock.core.helpers.LockState;
import app.memo.lock.core.helpers.Logger;
import app.memo.lock.core.helpers.NotificationHelper;
import app.memo.lock.core.helpers.ViewUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tooltip.Tooltip;

import java.util.List;

import io.realm.Realm;
import jp.wasabeef.glide.transformations.BlurTransformation;

import org.threeten.bp.ZonedDateTime;

public class LockScreenView extends FrameLayout implements ViewPager.OnPageChangeListener {
    public DisplaySettings displaySettings;
    public LockSettings lockSettings;
    public LockState lockState;

    @BindView
    public ImageView backgroundView;
    @BindView
    public ImageView blurredBackgroundView;
    @BindView
    public ImageView blurredForegroundView;
    @BindView
    public ImageView foregroundView;

    @BindView
    public BatteryView batteryView;

    @BindView
    public ViewPager pagerView;
    @BindView
    public QuickLaunchView quickLauncherView;

    @BindColor
    public int backgroundColor;

    /**
     * This is the background color with the alpha taken from the background setting, and it is
     * used as the Glide placeholder while the random photo loads.
     */
    public ColorDrawable backgroundDrawable;

    /**
     * Each receiver field is null while it is unregistered. onAttachedToWindow registers a
     * receiver only when its field is null, and onDetachedFromWindow unregisters it and sets the
     * field back to null, so repeated attach and detach cycles never register one twice.
     */
    public BroadcastReceiver closeDialogsReceiver;
    public BroadcastReceiver notifyReceiver;
    public BroadcastReceiver cancelReceiver;

    public LockScreenView(Context context) {
        super(context);
        init(context);
    }

    public LockScreenView(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    public void init(Context context) {
        inflate(context, LayoutIds.view_lock_screen, this);

        lockSettings = new LockSettings(context);
        displaySettings = new DisplaySettings(context);
        lockState = new LockState(context);
        // Binding must come before the background setup below, which reads the bound
        // backgroundColor and the image views.
        ButterKnife.bind(this);

        // setup background
        backgroundDrawable = new ColorDrawable(ColorUtils.setAlphaComponent(
                backgroundColor,
                (int) ((100 - displaySettings.getBackgroundAlpha()) * 255 / 100f)));

        // A background alpha setting of 0 gives full opacity and 100 hides the layer. For example,
        // 40 gives 0.6 here, and the drawable above gets (100 - 40) * 255 / 100 = 153.
        backgroundView.setAlpha((100 - displaySettings.getBackgroundAlpha()) / 100f);
        // Runs after backgroundDrawable is built because the load uses it as its placeholder.
        setupRandomBackground(context);

        foregroundView.setAlpha((100 - displaySettings.getForegroundAlpha()) / 100f);

        // setup battery
        if (!displaySettings.isBatteryVisible())
            batteryView.setVisibility(INVISIBLE);

        // setup pager and adapter
        PagerAdapter pagerAdapter = new LockScreenPagerAdapter(context);
        pagerView.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count (2) keeps both pages instantiated, so
        // pauseAll, resumeAll and onPageSelected reach each page as a pager child.
        pagerView.setOffscreenPageLimit(pagerAdapter.getCount());
        // Page 1 is the main page; page 0 is the secure view.
        pagerView.setCurrentItem(1);
        pagerView.b(this);

        // add navbar height padding if full screen is disabled
        if (!displaySettings.isFullScreen())
            pagerView.setPadding(0, 0, 0, ViewUtils.getNavigationBarHeight(context));

        loadQuickLaunchers();
    }

    public static void pausePages(LockScreenView lockScreenView) {
        lockScreenView.pauseAll();
    }

    public static LockSettings getLockSettings(LockScreenView lockScreenView) {
        return lockScreenView.lockSettings;
    }

    public static DisplaySettings getDisplaySettings(LockScreenView lockScreenView) {
        return lockScreenView.displaySettings;
    }

    public static LockState getLockState(LockScreenView lockScreenView) {
        return lockScreenView.lockState;
    }

    /**
     * Walks the pager's attached children rather than adapter positions, so only pages that have
     * already been instantiated are paused.
     */
    public final void pauseAll() {
        for (int x = 0; x < pagerView.getChildCount(); x++)
            ((PauseResumable) pagerView.getChildAt(x)).onPause();
    }

    public final void resumeAll() {
        for (int x = 0; x < pagerView.getChildCount(); x++)
            ((PauseResumable) pagerView.getChildAt(x)).onResume();
    }

    /**
     * Pausing first clears any secure input; then the main page is shown again with both blurred
     * layers hidden.
     */
    public void hideLockScreen() {
        pauseAll();
        resetToMain();
    }

    public void showLockScreen() {
        resumeAll();
    }

    public void resetToMain() {
        quickLauncherView.reveal();
        pagerView.setCurrentItem(1);
        // Zero alpha matches what onPageScrolled reaches when a scroll from page 0 ends on page 1
        // (offset near 1).
        blurredForegroundView.setAlpha(0.0f);
        blurredBackgroundView.setAlpha(0.0f);
    }

    /**
     * Captured when the view is created so onDetachedFromWindow can restore the handler that was
     * in place before handleCrash.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Installed as the default handler while attached, so an uncaught exception on any thread is
     * logged and triggers restartApp.
     */
    private void handleCrash(Thread t, Throwable e) {
        // log error
        Logger.logError(e);
        // restart the lock screen service
        restartApp();
    }

    public final void restartApp() {
        final Context context = getContext().getApplicationContext();
        final Intent intent = new Intent(context, LockScreenManager.class);
        intent.setPackage(context.getPackageName());
        // FLAG_ONE_SHOT lets the pending intent be used only once; request code 1 keeps it
        // separate from pending intents that use other codes.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                1,
                intent,
                PendingIntent.FLAG_ONE_SHOT);

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot and does not wake the device; the service is
        // started about 1000 ms after this call, once the process below is gone.
        mgr.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                pendingIntent);
        // kill
        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess has not already ended the process; 10 is the exit status.
        System.exit(10);
    }

    private void setupRandomBackground(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // The Realm instance serves only to pick a photo, and it is closed after both loads have
        // been started.
        Realm realm = Realm.getDefaultInstance();
        PhotoItem item = new FileDeleter(context, realm).getRandomPhoto();
        item.load(context)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .i()
                .placeholder(backgroundDrawable)
                .thumbnail(0.1f)
                .into(backgroundView);

        // A second load of the same photo, blurred with radius 25, feeds the layer that fades in
        // as the user scrolls toward the secure page.
        item.load(context)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new BlurTransformation(25))
                .into(blurredBackgroundView);

        realm.close();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position is the left page of the scroll, so position 0 covers the span between the
        // secure page and the main page. An offset of 0.25 gives alpha 0.75, and an offset of 1
        // gives 0.
        if (position != 1) {
            blurredForegroundView.setAlpha(1f - positionOffset);
            blurredBackgroundView.setAlpha(1f - positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0)
            LockScreenManager.unlock(getContext());

        // Resumes the child whose index equals the selected position and pauses every other child.
        for (int x = 0; x < pagerView.getChildCount(); x++) {
            View view = pagerView.getChildAt(x);
            if (x == position)
                ((PauseResumable) view).onResume();
            else ((PauseResumable) view).onPause();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAttachedToWindow() {
        // The crash handler set next replaces the one saved in defaultExceptionHandler until the
        // view is detached.
        super.onAttachedToWindow();
        // setup crash manager
        Thread.setDefaultUncaughtExceptionHandler(this::handleCrash);

        // Registering on the application context matches the unregister calls in
        // onDetachedFromWindow, which use the same context.
        Context context = getContext().getApplicationContext();

        // Both receivers are not exported, so only this app's own message card reaches them.
        if (notifyReceiver == null)
            ContextCompat.registerReceiver(context, (notifyReceiver = new BroadcastReceiver() {

                private void requestUnlock() {
                    getLockState(LockScreenView.this).setRequestUnlock(true);
                }

                @Override
                public void onReceive(Context context1, Intent intent) {
                    // A missing id extra leaves id null, and a switch on a null String throws
                    // NullPointerException.
                    String id = intent.getStringExtra("id");
                    switch (id) {
                        // Dismisses the update whose code is in the extra bundle and ignores any
                        // error, such as a missing bundle. It then still cancels the notification
                        // and unlocks.
                        case "udpate":
                            try {
                                Bundle b = intent.getBundleExtra("extra");
                                final int code = b.getInt("code");
                                getLockSettings(LockScreenView.this).dismissUpdate(code);
                            } catch (Exception ignored) {
                            }
                            NotificationHelper.cancelNotification(context1);
                            LockScreenManager.unlock(context1);
                            break;
                        case "quick_launcher":
                            // Anchors a tooltip to the quick launcher; dismissing it sets the
                            // unlock request flag in LockState.
                            Tooltip.Builder builder = Tooltips.of(LockScreenView.this.quickLauncherView);
                            builder.setText(StringIds.quick_launcher_tooltip);
                            builder.setOnDismissListener(this::requestUnlock);
                            builder.setGravity(Gravity.START);
                            builder.show();
                            break;
                    }
                }
            }), new IntentFilter("LockScreenManager.notify_clicked"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // A cancel only records the dismissed update; unlike a click, it neither cancels the
        // notification nor unlocks.
        if (cancelReceiver == null)
            ContextCompat.registerReceiver(context, (cancelReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context1, Intent intent) {
                    String id = intent.getStringExtra("id");
                    switch (id) {
                        case "udpate":
                            try {
                                Bundle b = intent.getBundleExtra("extra");
                                final int code = b.getInt("code");
                                getLockSettings(LockScreenView.this).dismissUpdate(code);
                            } catch (Exception ignored) {
                            }
                            break;
                    }
                }
            }), new IntentFilter("LockScreenManager.notify_canceled"), ContextCompat.RECEIVER_NOT_EXPORTED);

        displaySettings.setRegion(ZonedDateTime.now().toInstant().toEpochMilli());
        // check keyguard restriction
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // One keyguard reading is stored twice, both as the current value and as a snapshot.
        boolean keyguardRestricted = km.inKeyguardRestrictedInputMode();
        lockSettings.setKeyguardRestricted(keyguardRestricted);
        lockSettings.setKeyguardRestrictedSnapshot(keyguardRestricted);

        // Closing system dialogs, for example with a home press, pauses the pages and returns to
        // the main page.
        if (closeDialogsReceiver == null) {
            closeDialogsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    pausePages(LockScreenView.this);
                    resetToMain();
                }
            };
            context.getApplicationContext().registerReceiver(closeDialogsReceiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the drawables lets the loaded photos be released once the view is gone.
        blurredBackgroundView.setImageDrawable(null);
        backgroundView.setImageDrawable(null);

        Context context = getContext().getApplicationContext();
        if (closeDialogsReceiver != null) {
            context.unregisterReceiver(closeDialogsReceiver);
            closeDialogsReceiver = null;
        }

        if (notifyReceiver != null) {
            context.unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }

        if (cancelReceiver != null) {
            context.unregisterReceiver(cancelReceiver);
            cancelReceiver = null;
        }
        // Announced after all three receivers are removed, so other listeners for this action
        // learn the lock screen has left the window.
        context.sendBroadcast(new Intent("LockScreenManager.detached_lock_screen"));
        // reset exception handler
        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
        defaultExceptionHandler = null;

        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back unlocks on key release; the down event still goes to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            LockScreenManager.unlock(getContext());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are compared with the global visible rect, both in screen space.
        // A touch that starts outside the launcher reveals it, and the event is not consumed, so
        // children still receive it.
        Rect ptr = new Rect();
        quickLauncherView.getGlobalVisibleRect(ptr);
        if ((ev.getAction() == MotionEvent.ACTION_DOWN) &&
                (!ptr.contains((int) ev.getRawX(), (int) ev.getRawY()))) {
            quickLauncherView.reveal();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Reapplies immersive mode on every focus change, whether focus is gained or lost.
        ViewUtils.applyImmersiveMode(this);
    }

    /**
     * Builds the two pages on demand and serves as the secure page's AuthenticationListener.
     */
    public class LockScreenPagerAdapter extends PagerAdapter implements LockScreenSecureView.AuthenticationListener {

        public Context context;

        public LockScreenPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions other than 0 and 1 would leave view null; getCount returns 2, so the pager
            // asks only for these two.
            Object view = null;
            switch (position) {
                case 0:
                    view = new LockScreenSecureView(context);
                    ((LockScreenSecureView) view).setAuthenticationListener(this);
                    break;
                case 1:
                    // While quick launchers are enabled and their help is not marked as shown,
                    // each creation of the main page sends the quick_launcher message. Its id
                    // matches the case in notifyReceiver that shows the tooltip.
                    view = new LockScreenMainView(context);
                    ((LockScreenMainView) view).setOnUnlockListener(this::unlockDevice);

                    // check quick launcher
                    if (getDisplaySettings(LockScreenView.this).isQuickLauncherEnabled() && !getLockState(LockScreenView.this).isQuickLauncherHelpShown()) {

                        LockScreenManager.sendMessage(
                                context,
                                "quick_launcher",
                                LockScreenView.this.getContext().getString(StringIds.quick_launcher_message));
                    }
                    break;
            }
            pagerView.addView((View) view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pagerView.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, since instantiateItem returns the very view it added.
            return view == object;
        }

        @Override
        public int getCount() {
            return 2;
        }

        private void unlockDevice() {
            LockScreenManager.unlock(context);
        }

        @Override
        public void onCancelled() {
            // Returning to page 1 makes onPageSelected pause the secure page, which clears its
            // input.
            pagerView.setCurrentItem(1);
        }

        @Override
        public void onAuthenticated() {
            // Reached after a correct PIN or pattern on the secure page.
            LockScreenManager.unlockWithCheck(context, true);
        }
    }

    /**
     * Does nothing when page 0 is already current.
     */
    public void showSecureView() {
        if (pagerView.getCurrentItem() != 0)
            pagerView.setCurrentItem(0);
    }

    public final void loadQuickLaunchers() {
        if (!displaySettings.isQuickLauncherEnabled())
            return;

        List<AppItem> items = displaySettings.getQuickLaunchers();
        // With no saved launchers, the view keeps the visibility set in its layout.
        if (items.size() > 0) {
            quickLauncherView.setVisibility(VISIBLE);
            quickLauncherView.setApplications(items);
        }
    }

    /**
     * Contract for pager pages: onResume runs when the page is selected or the screen is shown,
     * and onPause runs when another page is selected or the screen is hidden.
     */
    public interface PauseResumable {
        void onPause();

        void onResume();
    }
}
