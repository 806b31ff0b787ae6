/*
 * Shows, hides and tracks a full-screen lock view drawn as a system overlay window, and runs as a
 * foreground service that keeps screen and action receivers registered. The static lockScreenView
 * is shared state: showLockScreen sets it, hideLockScreen clears it, and isShowing, lockDevice,
 * unlockWithCheck, pauseLockScreen and resumeLockScreen all branch on whether it is null. Lock
 * type 0 takes a different path, starting LockScreenActivity to lock and sending a package-scoped
 * broadcast to unlock, instead of touching the overlay. The service must be started through
 * startLockService so onCreate can post its notification and register the receivers.
 */
package com.peltanex.iremember.legacy.managers;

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
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;

import com.peltanex.iremember.legacy.activities.LockScreenActivity;
import com.peltanex.iremember.legacy.activities.SplashActivity;
import com.peltanex.iremember.legacy.activities.SystemOverlayPermissionActivity;
import com.peltanex.iremember.legacy.receivers.ScreenReceiver;
import com.peltanex.iremember.legacy.views.widgets.LockScreenView;

import androidx.core.app.NotificationCompat;

import g.b.a.d.DrawableIds;
import g.b.a.d.StringIds;
import g.b.a.d.StyleIds;
import g.b.a.d.v.ActionReceiver;
import g.b.a.d.w.AppSettings;
import g.b.a.d.w.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LockScreenManager extends Service {

    /**
     * Non-null exactly while an overlay added by showLockScreen is attached; static so that
     * receivers and other components reach the same view without a service instance.
     */
    public static LockScreenView lockScreenView;
    /**
     * Filled by registerReceivers and walked by unregisterReceivers in onDestroy, so every
     * receiver registered here must also be added to this list.
     */
    public List<BroadcastReceiver> receivers;



    /**
     * When the overlay permission is still needed, the permission screen is opened and no view is
     * created; otherwise the view is built, sized and added to the window manager.
     */
    public static void showLockScreen(final Context context) {
        AppSettings settings = new AppSettings(context);
        if (settings.needsOverlayPermission()) {
            startPermissionActivity(context, true, false);
        } else {
            // The view is inflated through the lock-screen theme and then wrapped by ViewPump, so
            // its inflated views pass through that library's interceptors.
            Context themedContext = new ContextThemeWrapper(context, StyleIds.LOCK_SCREEN_THEME);
            lockScreenView = new LockScreenView(ViewPumpContextWrapper.wrap(themedContext));

            int lockType = settings.getLockType();
            boolean isNavBarHidden = settings.isNavBarHidden();
            int screenWidth = DisplayUtils.getScreenWidth(context);
            int screenHeight = DisplayUtils.getScreenHeight(context);
            // Takes the longer screen side so the forced-portrait window is tall enough whatever
            // the current orientation; for 1920x1080 both orders give 1920.
            int screenSize = screenWidth > screenHeight ? screenWidth : screenHeight;
            int navBarHeight = DisplayUtils.getNavBarHeight(context);

            // From Android O apps may only use TYPE_APPLICATION_OVERLAY; on older versions lock
            // type 2 selects TYPE_SYSTEM_ERROR and every other type TYPE_SYSTEM_ALERT.
            int layoutType =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                        lockType == 2 ?
                                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR :
                                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // Height adds the navigation bar to the long side and the y offset is half the bar
            // unless it is hidden; with a 1920 side and a 126 bar this gives height 2046 and y 63.
            // The flags show the window over the keyguard, let it extend past the screen bounds
            // and let touches outside it reach windows behind.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    screenSize + navBarHeight,
                    0,
                    !isNavBarHidden ? navBarHeight / 2 : 0,
                    layoutType,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    PixelFormat.TRANSLUCENT
            );

            // Portrait is forced and the keyboard must not resize the window, which keeps the
            // computed height valid.
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;

            WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            // Whenever the system bars reappear, meaning SYSTEM_UI_FLAG_FULLSCREEN is cleared,
            // immersive mode is applied again so the bars do not stay over the lock view.
            lockScreenView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        DisplayUtils.setImmersiveMode(lockScreenView);
                    }
                }
            });
            // The field was set before this call, so isShowing already returns true.
            windowManager.addView(lockScreenView, params);
        }
    }

    /**
     * Expects a view added by showLockScreen; nulling the field afterwards is what makes isShowing
     * false and lets lockDevice add a new overlay later.
     */
    public static void hideLockScreen(Context context) {
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        wm.removeView(lockScreenView);
        lockScreenView = null;
    }

    public static boolean isShowing() {
        return lockScreenView != null;
    }

    public static void lockDevice(Context context) {
        AppSettings settings = new AppSettings(context);
        // Lock type 0 uses a dedicated activity; other types use an overlay window.
        if (settings.getLockType() == 0) {
            Intent intent = new Intent(context, LockScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (lockScreenView == null) {
            // The null check stops a second overlay from being stacked over one that is already
            // showing.
            showLockScreen(context);
        }
    }

    /**
     * Shorter overloads pass false for the flag and no extras.
     */
    public static void sendMessage(Context context, String title, String message) {
        sendMessage(context, title, message, false);
    }

    public static void sendMessage(Context context, String title, String message, boolean checkPermission) {
        sendMessage(context, title, message, checkPermission, null);
    }

    /**
     * Sends the "LockScreenManager.notify" broadcast limited to this package; title is stored
     * under "id" and checkPermission under "cancelable", and a null context sends nothing.
     */
    public static void sendMessage(Context context, String title, String message, boolean checkPermission, Bundle extras) {
        if (context != null) {
            Intent msgIntent = new Intent("LockScreenManager.notify");
            msgIntent.setPackage(context.getPackageName());
            msgIntent.putExtra("id", title);
            msgIntent.putExtra("message", message);
            msgIntent.putExtra("cancelable", checkPermission);
            if (extras != null) {
                msgIntent.putExtra("extra", extras);
            }
            context.getApplicationContext().sendBroadcast(msgIntent);
        }
    }

    /**
     * Both methods do nothing when no overlay exists, so screen events are harmless while
     * unlocked.
     */
    public static void pauseLockScreen() {
        if (lockScreenView != null) {
            lockScreenView.hideLockScreen();
        }
    }

    public static void resumeLockScreen() {
        if (lockScreenView != null) {
            lockScreenView.showLockScreen();
        }
    }

    /**
     * NEW_TASK is needed because callers may pass a non-activity context, and CLEAR_TOP reuses an
     * existing instance of the permission screen in the task.
     */
    public static void startPermissionActivity(Context context, boolean startInvokeActivityImmediately, boolean lockScreenEnabled) {
        context.startActivity(
                new Intent(context, SystemOverlayPermissionActivity.class)
                        .putExtra("immediately_start", startInvokeActivityImmediately)
                        .putExtra("lock_screen_enable", lockScreenEnabled)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
    }

    /**
     * startForegroundService on Android O and later requires the service to call startForeground
     * soon after, which onCreate does at once.
     */
    public static void startLockService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("LOCK", "LOCK MANAGER FG");
            context.startForegroundService(new Intent(context, LockScreenManager.class));
        }
        else {
            Log.d("LOCK", "LOCK MANAGER");
            context.startService(new Intent(context, LockScreenManager.class));
        }
    }

    public static void stopLockService(Context context) {
        context.stopService(new Intent(context, LockScreenManager.class));
    }

    public static void unlock(Context context) {
        unlockWithCheck(context, false);
    }

    /**
     * With ignoreSecureCheck false and secure unlock enabled, the secure view is shown and the
     * overlay stays attached; passing true removes it directly, as done while a call is ringing.
     */
    public static void unlockWithCheck(Context context, boolean ignoreSecureCheck) {
        AppSettings settings = new AppSettings(context);
        if (settings.getLockType() == 0) {
            // Lock type 0 has no overlay to remove, so the unlock is delegated to whatever listens
            // for this broadcast in the same package.
            context.sendBroadcast(new Intent("LockScreenManager.action_unlock").setPackage(context.getPackageName()));
        } else {
            if (lockScreenView != null) {
                if (!ignoreSecureCheck && settings.isSecureUnlockEnabled()) {
                    lockScreenView.showSecureView();
                } else {
                    // Focus is released from the root view before removal, then hideLockScreen
                    // detaches the view and clears the static field.
                    DisplayUtils.releaseFocus(lockScreenView.getRootView());
                    hideLockScreen(context);
                }
            }
        }
    }


    /* Foreground notification */
    public final Notification buildForegroundNotification() {
        // Must match the id used in createNotificationChannel and needsNotificationChannel, or the
        // notification would be posted to a channel that does not exist.
        String NOTIFICATION_CHANNEL_ID = "lockscreen_fg_notification";

        // The channel is created only on Android O and later and only once; later calls find it
        // and skip this step.
        if (needsNotificationChannel()) {
            createNotificationChannel();
        }

        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification opens SplashActivity, and the flags bring an existing instance
        // forward rather than stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);

        // VISIBILITY_SECRET keeps the notification off the secure lock screen and
        // setShowWhen(false) hides its timestamp.
        Notification notification =
                notificationBuilder.setContentTitle(getString(StringIds.APP_NAME))
                        .setContentText(getString(StringIds.LOCK_SCREEN_TEXT))
                        .setSmallIcon(DrawableIds.NOTIFICATION_ICON)
                        .setVisibility(Notification.VISIBILITY_SECRET)
                        .setShowWhen(false)
                        .setContentIntent(pendingIntent)
                        .build();

        return notification;
    }

    /**
     * Only called after needsNotificationChannel has confirmed Android O or later, since
     * NotificationChannel needs that API; low importance and no badge keep the notification quiet.
     */
    public final void createNotificationChannel() {
        android.app.NotificationManager notificationManager = getNotificationManager();
        if (notificationManager != null) {
            NotificationChannel channel = new NotificationChannel("lockscreen_fg_notification", getString(StringIds.CHANNEL_NAME), android.app.NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public final android.app.NotificationManager getNotificationManager() {
        return (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }


    public final void initReceivers() {
        receivers = new ArrayList<>();
        registerReceivers();
    }

    /**
     * Screen on and off broadcasts are only delivered to receivers registered at runtime, which is
     * why ScreenReceiver is registered here and not in the manifest.
     */
    public final void registerReceivers() {
        BroadcastReceiver screenReceiver = new ScreenReceiver();
        IntentFilter screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.setPriority(9999);
        registerReceiver(screenReceiver, screenIntentFilter);

        receivers.add(screenReceiver);

        BroadcastReceiver actionReceiver = new ActionReceiver();
        registerReceiver(actionReceiver, ActionReceiver.createFilter());

        receivers.add(actionReceiver);
    }

    /**
     * Called from onDestroy; each receiver in the list is unregistered once, in registration
     * order.
     */
    public final void unregisterReceivers() {
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification is posted before the receivers are registered; 8081 is the id that
        // stopForeground later removes.
        startForeground(8081, buildForegroundNotification());

        initReceivers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and re-registers the receivers.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Passing true removes the foreground notification as well as leaving the foreground
        // state.
        stopForeground(true);
        unregisterReceivers();
        super.onDestroy();
    }

    /**
     * True only when running on Android O or later, a notification manager is available and the
     * channel has not yet been created.
     */
    public final Boolean needsNotificationChannel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getNotificationManager() != null
                && getNotificationManager().getNotificationChannel("lockscreen_fg_notification") == null;
    }
}
