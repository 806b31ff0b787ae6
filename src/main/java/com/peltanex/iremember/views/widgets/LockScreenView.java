/*
 * Shows a full-screen lock screen that layers a random background image and its blurred copy,
 * tinted foreground layers, a battery view, a quick launcher and a two-page pager. Page 0 is the
 * secure page and page 1 is the main page. initView inflates and binds the layout, applies the
 * alpha settings, loads the images, builds the pager on page 1 and starts a remote config fetch
 * that can post an update notification. While attached, the view swaps in a crash handler that
 * logs and restarts the process, and registers receivers for notification clicks, notification
 * cancels and closing system dialogs; detaching undoes all of this. Page changes unlock the screen
 * on page 0, pause or resume the pages through LockScreenListener and fade the blurred layers.
 */
package com.peltanex.iremember.views.widgets;

import android.annotation.TargetApi;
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
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.AppReceivers;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.helpers.LockScreenIntents;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.helpers.ScreenUtils;
import com.peltanex.iremember.helpers.TooltipSettings;
import com.peltanex.iremember.managers.LockScreenManager;
import com.peltanex.iremember.model.ActivityEntry;
import com.peltanex.iremember.model.task.ThemeImage;
import com.peltanex.iremember.data.ImageRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.joda.time.DateTime;

public class LockScreenView extends FrameLayout implements ViewPager.OnPageChangeListener {
    @BindView(R.id.pager)
    ViewPager pagerView;
    @BindView(R.id.quickLauncher)
    QuickLaunchView quickLauncherView;
    @BindView(R.id.battery)
    BatteryView batteryView;
    @BindView(R.id.background)
    ImageView backgroundView;
    @BindView(R.id.foreground)
    ImageView foregroundView;
    @BindView(R.id.blurredBackground)
    ImageView blurredBackgroundView;
    @BindView(R.id.blurredForeground)
    ImageView blurredForegroundView;
    @BindColor(R.color.black)
    int backgroundColor;

    FirebaseRemoteConfig remoteConfig;
    AppPrefs appPreferences;
    TooltipSettings tooltipState;
    private LockScreenPrefs lockScreenSettings;
    private ColorDrawable backgroundFill;
    private BroadcastReceiver closeDialogsReceiver;
    /**
     * Captured by the field initializer, before onAttachedToWindow installs its own handler, so
     * detaching can restore the handler that was in place at construction.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    private BroadcastReceiver notificationClickReceiver;
    private BroadcastReceiver notificationCanceledReceiver;

    public LockScreenView(Context context) {
        super(context);
        initView(context);
    }

    public LockScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LockScreenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void onResume() {
        resumeChildren();
    }

    private void resumeChildren() {
        // Every pager child must implement LockScreenListener, or the cast throws. Because the
        // offscreen limit equals the page count, both pages stay attached as children.
        for (int i = 0; i < pagerView.getChildCount(); i++) {
            ((LockScreenListener) pagerView.getChildAt(i)).onResume();
        }
    }

    /**
     * Pauses every page, then returns to the main page with the blurred layers hidden, so the next
     * showing starts from the same state.
     */
    public void onPause() {
        pauseChildren();
        reset();
    }

    private void pauseChildren() {
        for (int i = 0; i < pagerView.getChildCount(); i++) {
            ((LockScreenListener) pagerView.getChildAt(i)).onPause();
        }
    }

    public void reset() {
        quickLauncherView.close();
        // Page 1 is the main page. Zeroing both blurred layers shows only the sharp images until a
        // swipe raises their alpha again in onPageScrolled.
        pagerView.setCurrentItem(1);
        blurredForegroundView.setAlpha(0f);
        blurredBackgroundView.setAlpha(0f);
    }

    protected void initView(Context context) {
        // Inflation has to come before ButterKnife.bind, which looks up the ids in the inflated
        // layout. backgroundColor is only set by bind, so backgroundFill must be built after it.
        inflate(context, R.layout.view_lockscreen, this);

        try {
            // Any failure is ignored; the remote config fetch below has its own catch.
            FirebaseApp.initializeApp(context, FirebaseOptions.fromResource(context));
        } catch (Exception e) { /* do nothing */ }

        appPreferences = new AppPrefs(context);
        lockScreenSettings = new LockScreenPrefs(context);
        tooltipState = new TooltipSettings(context);

        ButterKnife.bind(this);
        // The setting is a transparency percentage, so 100 minus it gives the opacity. For
        // example, a setting of 30 gives (100 - 30) * 255 / 100 = 178.5, cast to 178 for the fill,
        // and 0.7 for the background view's alpha.
        backgroundFill = new ColorDrawable(ColorUtils.setAlphaComponent(backgroundColor,
                (int) ((100 - lockScreenSettings.getLockScreenBackgroundAlpha()) * 255 / 100.0f)));

        // init background view
        backgroundView.setAlpha((100 - lockScreenSettings.getLockScreenBackgroundAlpha()) / 100.0f);
        // This must run after backgroundFill exists, because the fill is the placeholder for the
        // sharp image request.
        setupRandomBackground(context);

        // init foreground views
        foregroundView.setAlpha((100 - lockScreenSettings.getLockScreenForegroundAlpha()) / 100.0f);

        // init battery view
        if (!lockScreenSettings.isBatteryViewEnabled()) {
            batteryView.setVisibility(INVISIBLE);
        }

        // init pager
        PagerAdapter pagerAdapter = new LockScreenPagerAdapter(context);
        pagerView.setAdapter(pagerAdapter);
        // A limit equal to getCount() (2) keeps both pages instantiated, which the child loops in
        // this class rely on.
        pagerView.setOffscreenPageLimit(pagerAdapter.getCount());
        pagerView.setCurrentItem(1);
        pagerView.addOnPageChangeListener(this);

        // recalculate pager height
        if (!lockScreenSettings.isStatusBarEnabled()) {
            pagerView.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(context));
        }

        setupQuickLauncher();
        fetchRemoteConfig();
    }

    private void setupQuickLauncher() {
        // The launcher is shown only when the feature is enabled and at least one app is saved;
        // otherwise it keeps the visibility set in the layout.
        if (lockScreenSettings.isQuickLauncherEnabled()) {
            List<ActivityEntry> list = lockScreenSettings.getQuickLauncherApps();
            if (list.size() > 0) {
                quickLauncherView.setVisibility(VISIBLE);
                quickLauncherView.setApplications(list);
            }
        }
    }

    private void setupRandomBackground(Context context) {
        // Loading is skipped only when the context is an Activity that is already finishing; any
        // other context always loads.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            Realm realm = Realm.getDefaultInstance();
            ImageRepository repository = new ImageRepository(context, realm);
            // The same image feeds two requests: a centre-cropped sharp copy with a 10% thumbnail
            // and the colour fill as placeholder, and a copy blurred with radius 25 into
            // blurredBackgroundView, which stays at alpha 0 until a swipe.
            ThemeImage image = repository.pickRandomImage();

            image.buildRequest(context)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(backgroundFill)
                    .thumbnail(0.1f)
                    .into(backgroundView);

            image.buildRequest(context)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new BlurTransformation(context, Glide.get(context).getBitmapPool(), 25))
                    .into(blurredBackgroundView);
            realm.close();
        }
    }

    /**
     * Any exception while configuring or starting the fetch is swallowed, so a remote config
     * failure never stops the lock screen from building.
     */
    private void fetchRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false).build();
            remoteConfig.setConfigSettings(configSettings);
            remoteConfig.setDefaults(R.xml.remote_config_defaults);

            // In developer mode the config is not cached
            long cacheExpirationAddend = (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()
                    ? 0
                    // App will load new config once in a half day.
                    : TimeUnit.HOURS.toSeconds(12));

            // Developer mode is switched off just above, so the expiration is always 12 hours,
            // which is 43200 seconds. The completion callback activates the fetched values only on
            // success, then reads latest_version either way, falling back to the activated or
            // default value.
            remoteConfig.fetch(cacheExpirationAddend)
                    .addOnCompleteListener(task -> {
                        // The callback can arrive late, so it does nothing when the view no longer
                        // has a context.
                        if (getContext() != null) {
                            if (task.isSuccessful()) {
                                remoteConfig.activateFetched();
                            }
                            String latestVersion = remoteConfig.getString("latest_version");
                            // The update notice is posted only when isNewerThan returns true and
                            // this version has not already been recorded as notified; the
                            // receivers below record it.
                            if (IRememberApp.getInstance(getContext()).isNewerThan(latestVersion)
                                    && !appPreferences.getNotifiedLatestVersion().equals(latestVersion)) {
                                // This id comes back in the click and cancel broadcasts handled in
                                // onAttachedToWindow.
                                LockScreenManager.sendNotificationBroadcast(getContext(), "udpate",
                                        getContext().getString(R.string.message_update), true);
                            }
                        }
                    });
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * The page is set only when it differs, which avoids a redundant page change.
     */
    public void showSecurePage() {
        if (pagerView.getCurrentItem() != 0)
            pagerView.setCurrentItem(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive mode is reapplied on every focus change, whether focus is gained or lost.
        ScreenUtils.applyImmersiveMode(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // While the view is attached, an uncaught exception on any thread is logged and the
        // process is restarted instead of reaching the previous handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            ErrorLogger.log(e);
            restartApp();
        });
        // The application context is used for registration, and onDetachedFromWindow unregisters
        // from the same context.
        final Context context = getContext().getApplicationContext();

        // The null checks stop a second registration on a repeated attach; detaching clears the
        // fields again.
        if (notificationClickReceiver == null) {
            notificationClickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String id = intent.getStringExtra("id");
                    // The ids match those passed to sendNotificationBroadcast and
                    // notifyLockScreen. Other ids are ignored.
                    switch (id) {
                        case "udpate":
                            // Recording the version stops the fetch callback from notifying again
                            // for it. The user is then sent to the market page and the screen is
                            // unlocked.
                            appPreferences.setNotifiedLatestVersion(remoteConfig.getString("latest_version"));
                            LockScreenIntents.openMarketPage(context);
                            LockScreenManager.unlockScreen(context);
                            break;
                        case "quick_launcher":
                            // Dismissing the tooltip marks the launcher as learned, which stops
                            // instantiateItem from posting the help notice again.
                            IRememberApp
                                    .createTooltip(quickLauncherView)
                                    .setText(R.string.message_tooltip_quick_launcher)
                                    .setOnDismissListener(() -> tooltipState.setQuickLauncherLearned(true))
                                    .setGravity(Gravity.START)
                                    .show();
                            break;
                    }
                }
            };
            AppReceivers.registerNotExported(context, notificationClickReceiver, new IntentFilter("LockScreenManager.notify_clicked"));
        }

        if (notificationCanceledReceiver == null) {
            notificationCanceledReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String id = intent.getStringExtra("id");
                    switch (id) {
                        case "udpate":
                            // A cancelled update notice is also recorded, so the same version is
                            // not announced twice.
                            appPreferences.setNotifiedLatestVersion(remoteConfig.getString("latest_version"));
                            break;
                    }
                }
            };
            AppReceivers.registerNotExported(context, notificationCanceledReceiver, new IntentFilter("LockScreenManager.notify_canceled"));
        }

        // Save the time the lock screen was opened.
        lockScreenSettings.setLatestOpenTime(DateTime.now().getMillis());

        // Check and save system secure state
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The same keyguard state is written to both preferences.
        boolean locked = keyguardManager.inKeyguardRestrictedInputMode();
        appPreferences.setSystemKeyguardDisableAlertInMain(locked);
        appPreferences.setSecureSystemKeyguardEnabled(locked);

        // Pause and reset the pages when system dialogs are closed
        if (closeDialogsReceiver == null) {
            // Closing system dialogs triggers the same pause and reset as onPause.
            closeDialogsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    pauseChildren();
                    reset();
                }
            };
            context.getApplicationContext().registerReceiver(closeDialogsReceiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Schedules a one-shot PendingIntent that starts the LockScreenManager service 1000 ms later
     * on the elapsed-realtime clock, then kills its own process. The alarm belongs to
     * AlarmManager, so it still fires after the process dies.
     */
    final void restartApp() {
        Context context = getContext().getApplicationContext();
        Intent dummyService = new Intent(context, LockScreenManager.class);
        dummyService.setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getService(context, 1, dummyService, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pendingIntent);
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the drawables releases the loaded bitmaps along with the view.
        blurredBackgroundView.setImageDrawable(null);
        backgroundView.setImageDrawable(null);

        Context context = getContext().getApplicationContext();
        // Each receiver is unregistered from the application context it was registered on, then
        // nulled so a later attach registers it again.
        if (closeDialogsReceiver != null) {
            context.unregisterReceiver(closeDialogsReceiver);
            closeDialogsReceiver = null;
        }
        if (notificationClickReceiver != null) {
            context.unregisterReceiver(notificationClickReceiver);
            notificationClickReceiver = null;
        }
        if (notificationCanceledReceiver != null) {
            context.unregisterReceiver(notificationCanceledReceiver);
            notificationCanceledReceiver = null;
        }
        context.sendBroadcast(new Intent("LockScreenManager.detached_lock_screen"));
        // The handler captured at construction is restored. The field is then cleared.
        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
        defaultExceptionHandler = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While swiping between the pages, position is 0 and the offset rises from 0 on the secure
        // page to 1 on the main page. Alpha 1 - offset keeps the layers fully blurred on the
        // secure page. For example, an offset of 0.25 gives an alpha of 0.75.
        if (position != 1) {
            blurredForegroundView.setAlpha(1.0f - positionOffset);
            blurredBackgroundView.setAlpha(1.0f - positionOffset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Reaching the secure page triggers an unlock.
        if (position == 0) LockScreenManager.unlockScreen(getContext());

        // call view states
        for (int i = 0; i < pagerView.getChildCount(); i++) {
            // The child whose index equals the selected position is resumed and all others are
            // paused. The index follows the child order inside pagerView.
            View child = pagerView.getChildAt(i);
            if (i == position) {
                ((LockScreenListener) child).onResume();
            } else {
                ((LockScreenListener) child).onPause();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both the raw event coordinates and the global visible rect are in screen coordinates, so
        // a touch-down anywhere outside the launcher closes it. The event is still passed on and
        // not consumed.
        Rect rect = new Rect();
        quickLauncherView.getGlobalVisibleRect(rect);
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !rect.contains(x, y)) {
            quickLauncherView.close();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Releasing back is consumed: it pauses and resets the screen instead of leaving it. Back
        // key-down events still go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onPause();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Every pager page must implement this interface, because the loops above cast each child to
     * it.
     */
    public interface LockScreenListener {
        void onPause();

        void onResume();
    }

    /**
     * A fixed two-page adapter that also receives the secure page's authentication results.
     */
    class LockScreenPagerAdapter extends PagerAdapter implements LockScreenSecureView.AuthenticationListener {
        Context context;

        LockScreenPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view serves as its own key object.
            return view == object;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Position 0 builds the secure page and position 1 builds the main page. The main
            // page's unlock listener moves to the secure page.
            switch (position) {
                case 0:
                    LockScreenSecureView lockScreenSecureView = new LockScreenSecureView(context);
                    lockScreenSecureView.setAuthenticationListener(this);
                    view = lockScreenSecureView;
                    break;
                case 1:
                    LockScreenMainView lockScreenMainView = new LockScreenMainView(context);
                    lockScreenMainView.setOnUnlockListener(() -> showSecurePage());
                    // Each time the main page is built while the launcher is enabled and not
                    // learned, the help notice is posted again.
                    if (lockScreenSettings.isQuickLauncherEnabled() && !tooltipState.isQuickLauncherLearned()) {
                        LockScreenManager.notifyLockScreen(context, "quick_launcher",
                                getContext().getString(R.string.message_help_tooltip_quick_launcher));
                    }
                    view = lockScreenMainView;
                    break;
            }
            // Pages are added to and removed from pagerView directly.
            pagerView.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pagerView.removeView((View) object);
        }

        @Override
        public void onAuthenticationFailed() {
            showSecurePage();
        }

        @Override
        public void onAuthenticated() {
            LockScreenManager.unlock(context, true);
        }

        @Override
        public void onCanceled() {
            // Cancelling returns the user to the main page.
            pagerView.setCurrentItem(1);
        }
    }
}
