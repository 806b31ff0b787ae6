package com.peltanex.iremember.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.peltanex.iremember.model.ActivityEntry;
import com.peltanex.iremember.activities.ImageSelectActivity;

/**
 * Builds and starts the intents that lead from one screen to another, inside the app and out of
 * it.
 */
public final class LockScreenIntents {

    private LockScreenIntents() {
    }

    /** The store page of this app; the web page where no store app is installed. */
    public static void openPlayStore(Context context) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void openMarketPage(Context context) {
        openPlayStore(context);
    }

    /** Reviews are written on the store page. */
    public static void openReviewScreen(Context context) {
        openPlayStore(context);
    }

    /** The gallery of background images. */
    public static void openWallpaper(Context context) {
        start(context, new Intent(context, ImageSelectActivity.class));
    }

    public static void openKeyguardSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    public static void startFingerprintSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    public static void startLaunchableApp(Context context, ActivityEntry app) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app.packageName, app.activityName);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
