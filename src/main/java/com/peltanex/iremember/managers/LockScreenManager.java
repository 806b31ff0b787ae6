/*
 * Foreground service plus static helpers that show and remove the lock screen. Lock level 0 uses
 * LockScreenActivity and unlocks it with a broadcast; any other level adds a LockScreenView as a
 * system overlay window through WindowManager. The static lockScreenView field is the shared
 * state: non-null means an overlay is showing, and isLocked, resumeView, pauseView, unlock and
 * OverlayVisibilityListener all read it. While running, the service holds screen on/off and alarm
 * receivers plus a low-priority notification.
 */
package com.peltanex.iremember.managers;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.LockScreenActivity;
import com.peltanex.iremember.activities.SplashActivity;
import com.peltanex.iremember.activities.SystemOverlayPermissionActivity;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.helpers.ScreenUtils;
import com.peltanex.iremember.receivers.AlarmReceiver;
import com.peltanex.iremember.receivers.ScreenReceiver;
import com.peltanex.iremember.views.widgets.LockScreenView;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LockScreenManager extends Service {

    /**
     * Package-private so OverlayVisibilityListener can reach it; addLockScreenView sets it and
     * removeLockScreenView clears it.
     */
    static LockScreenView lockScreenView = null;
    /**
     * Every receiver registered in registerReceivers, kept so onDestroy can unregister each one.
     */
    private List<BroadcastReceiver> receivers;

    public static boolean isRunning(Context context) {
        boolean running = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this class name against each service the system reports as running, stopping at
        // the first hit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LockScreenManager.class.getName().equals(service.service.getClassName())) {
                running = true;
                break;
            }
        }
        return running;
    }

    public static void resumeView() {
        if (lockScreenView != null) {
            lockScreenView.onResume();
        }
    }

    public static void pauseView() {
        if (lockScreenView != null) {
            lockScreenView.onPause();
        }
    }

    public static void notifyLockScreen(Context context, String id, String message) {
        sendNotificationBroadcast(context, id, message, false);
    }

    public static void sendNotificationBroadcast(Context context, String id, String message, boolean remove) {
        if (context != null) {
            // A receiver must filter on this exact action string; the remove flag travels as the
            // "cancelable" extra, and notifyLockScreen always sends false.
            Intent intent = new Intent("LockScreenManager.notify");
            intent.putExtra("id", id);
            intent.putExtra("message", message);
            intent.putExtra("cancelable", remove);
            context.getApplicationContext().sendBroadcast(intent);
        }
    }

    public static void startLockScreenService(Context context) {
        // The isRunning guard keeps a second start request from being sent while the service
        // already runs.
        if (!isRunning(context)) {
            // From Android 8 a service started from the background must go to the foreground.
            ContextCompat.startForegroundService(context, new Intent(context, LockScreenManager.class));
        }
    }

    public static void stopLockScreenService(Context context) {
        final Intent stopIntent = new Intent(context, LockScreenManager.class);
        context.stopService(stopIntent);
    }

    public static void launchPermissionActivity(Context context, boolean startImmediately, boolean networkUnlockEnable) {
        final Intent permActivity = new Intent(context, SystemOverlayPermissionActivity.class)
                .putExtra("immediately_start", startImmediately)
                .putExtra("lock_screen_enable", networkUnlockEnable)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(permActivity);
    }

    public static boolean isLocked() {
        return lockScreenView != null;
    }

    public static void showLockScreen(Context context) {
        LockScreenPrefs prefs = new LockScreenPrefs(context);
        // Level 0 uses the lock screen activity, every other level a system overlay.
        if (prefs.getLockLevel() == 0) {
            Intent lockscreenActivity = new Intent(context, LockScreenActivity.class);
            lockscreenActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockscreenActivity);
        } else if (lockScreenView == null) {
            addLockScreenView(context);
        }
    }

    public static void unlockScreen(Context context) {
        unlock(context, false);
    }

    public static void unlock(Context context, boolean unsecured) {
        LockScreenPrefs prefs = new LockScreenPrefs(context);
        // Level 0 only sends the unlock action broadcast and touches no view.
        if (prefs.getLockLevel() == 0) {
            context.sendBroadcast(new Intent("LockScreenManager.action_unlock"));
        } else {
            if (lockScreenView == null)
                return;
            // Reset the fullscreen status of the lockscreen view.
            if (unsecured || !prefs.isSecureLockType()) {
                ScreenUtils.setFullscreen(lockScreenView.getRootView());
                removeLockScreenView(context);
            } else {
                lockScreenView.showSecurePage();
            }
        }
    }

    public static void addLockScreenView(Context context) {
        final LockScreenPrefs prefs = new LockScreenPrefs(context);
        // When the overlay permission must be requested, the permission activity is opened with
        // immediate start and no view is created, so isLocked stays false.
        if (prefs.shouldRequestOverlayPermission()) {
            launchPermissionActivity(context, true, false);
            return;
        }
        final Context themed = new ContextThemeWrapper(context, R.style.AppTheme_FullScreen_Transparent);
        lockScreenView = new LockScreenView(themed);
        final int lockLevel = prefs.getLockLevel();
        final boolean isStatusBarEnabled = prefs.isStatusBarEnabled();

        int topPadding = 0;
        final int width = ScreenUtils.getDisplayWidth(context);
        final int height = ScreenUtils.getDisplayHeight(context);
        // The window height is the longer display side plus the navigation bar, so it covers the
        // screen in either orientation. For example, 1080x1920 with a 126-pixel bar gives 2046.
        final int screenSize = (width > height ? width : height);
        final int navbarHeight = ScreenUtils.getNavigationBarHeight(context);

        int flag;
        if (!isStatusBarEnabled) {
            // With the status bar disabled, the window's y offset is half the navigation bar
            // height; a 126-pixel bar gives 63.
            topPadding = navbarHeight / 2;
        }
        // Level 2 asks for the error window type and every other level the alert type;
        // overlayWindowType may then replace either one.
        if (lockLevel == 2) {
            flag = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            flag = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        flag = ScreenUtils.overlayWindowType(flag);
        final int lpFlags =
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        final WindowManager.LayoutParams lockscreenParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                screenSize + navbarHeight, 0, topPadding, flag, lpFlags, PixelFormat.TRANSLUCENT);
        lockscreenParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        lockscreenParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Listen for changes in system UI.
        lockScreenView.setOnSystemUiVisibilityChangeListener(OverlayVisibilityListener.getInstance());
        wm.addView(lockScreenView, lockscreenParams);
    }

    public static void removeLockScreenView(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Clearing the field afterwards makes isLocked false and lets showLockScreen add a fresh
        // view later.
        wm.removeView(lockScreenView);
        lockScreenView = null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The service's base context is wrapped by Calligraphy, so resources it inflates go
        // through that wrapper.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setupService();
        // On Android 8 and later, startForeground must follow a startForegroundService request
        // promptly; 8081 is the notification id.
        startForeground(8081, buildForegroundNotification());
    }

    private void setupService() {
        receivers = new ArrayList<>();
        registerReceivers();
        startLockScreenService(this);
    }

    private void registerReceivers() {
        // Register the screen status broadcast receiver.
        ScreenReceiver screenListener = new ScreenReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        // A high priority puts this receiver early among ordered broadcast receivers for the
        // screen actions.
        screenFilter.setPriority(9999);
        registerReceiver(screenListener, screenFilter);
        receivers.add(screenListener);
        // Register the alarm broadcast receiver with its own filter.
        AlarmReceiver alarmListener = new AlarmReceiver();
        registerReceiver(alarmListener, AlarmReceiver.alarmIntentFilter());
        receivers.add(alarmListener);
    }

    private void unregisterReceivers() {
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
    }

    private Notification buildForegroundNotification() {
        final Notification result;

        // Below API 18 an empty Notification is used, with no content, channel or tap action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Foreground notification that opens the app when tapped.
            final Intent resumeIntent = new Intent(this, SplashActivity.class);
            resumeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent resumePendingIntent = PendingIntent.getActivity(this, 0, resumeIntent, PendingIntent.FLAG_IMMUTABLE);

            // From Android 8 a notification is posted on a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second channel, so
                // running this on every create is harmless.
                getSystemService(android.app.NotificationManager.class).createNotificationChannel(new NotificationChannel(
                        "lock_screen", getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_MIN));
            }
            result = new NotificationCompat.Builder(getApplicationContext(), "lock_screen")
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.message_notification_foreground))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(-3)
                    .setShowWhen(false)
                    .setContentIntent(resumePendingIntent)
                    .build();

        } else {
            result = new Notification();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // true also removes the foreground notification before the receivers are unregistered.
        stopForeground(true);
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null; // Not used
    }
}
