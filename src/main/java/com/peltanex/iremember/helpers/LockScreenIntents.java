/*
 * Starts other screens: the app's own activities, store and web pages, the system security
 * settings and other apps' launcher activities. Methods that take a Context go through start,
 * which adds the new-task flag when that context is not an Activity. Methods that take an Activity
 * call it directly. The four PIN and pattern screens use startActivityForResult, so the caller
 * gets their result under its own request code. The store page is tried through the market scheme
 * first, then as a web URL.
 */
package com.peltanex.iremember.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.RemoveAdActivity;
import com.peltanex.iremember.activities.NotificationPreviewAppSelectActivity;
import com.peltanex.iremember.activities.QuickLaunchAppSelectActivity;
import com.peltanex.iremember.activities.LockScreenPreferencesActivity;
import com.peltanex.iremember.activities.MainActivity;
import com.peltanex.iremember.activities.secure.ConfirmPatternActivity;
import com.peltanex.iremember.activities.secure.ConfirmPinActivity;
import com.peltanex.iremember.activities.secure.SetPatternActivity;
import com.peltanex.iremember.activities.secure.SetPinActivity;
import com.peltanex.iremember.model.ActivityEntry;
import com.peltanex.iremember.activities.AppPreferencesActivity;
import com.peltanex.iremember.activities.ImageSelectActivity;

/**
 * Builds and starts the intents that lead from one screen to another, inside the app and out of
 * it.
 */
public final class LockScreenIntents {

    /**
     * Static helpers only, so there are no instances.
     */
    private LockScreenIntents() {
    }

    /** The store page of this app; the web page where no store app is installed. */
    public static void openPlayStore(Context context) {
        // A market: URI opens in an installed store app. With none installed, startActivity throws
        // ActivityNotFoundException and the https page is tried instead.
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // If no app handles the web URL either, this second exception reaches the caller.
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Goes to the same destination as openPlayStore.
     */
    public static void openMarketPage(Context context) {
        openPlayStore(context);
    }

    /** Reviews are written on the store page. */
    public static void openReviewScreen(Context context) {
        openPlayStore(context);
    }

    /** The version notes are the store page's "what's new". */
    public static void openVersionInfo(Context context) {
        openPlayStore(context);
    }

    /**
     * Opens an in-app screen, not a web page.
     */
    public static void openAdInfo(Context context) {
        start(context, new Intent(context, RemoveAdActivity.class));
    }

    public static void openSuggestScreen(Context context) {
        // The URL is read from a string resource, so it can vary with the device's resource
        // configuration, like any Android string.
        openPage(context, R.string.url_suggest);
    }

    /**
     * Same as openSuggestScreen.
     */
    public static void openSuggest(Context context) {
        openSuggestScreen(context);
    }

    public static void openFaq(Context context) {
        openPage(context, R.string.url_faq);
    }

    public static void openFacebook(Context context) {
        openPage(context, R.string.url_facebook);
    }

    public static void openInstagram(Context context) {
        openPage(context, R.string.url_instagram);
    }

    private static void openPage(Context context, int urlRes) {
        // Throws ActivityNotFoundException when no installed app handles the URL's scheme, and
        // nothing here catches it.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlRes))));
    }

    public static void openAppPreferences(Context context) {
        start(context, new Intent(context, AppPreferencesActivity.class));
    }

    /** The gallery of background images. */
    public static void openWallpaper(Context context) {
        start(context, new Intent(context, ImageSelectActivity.class));
    }

    public static void openKeyguardSettings(Activity activity) {
        // Both this method and startFingerprintSettings open the general security settings screen.
        // The Activity starts it in its own task, so no flag is added.
        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    public static void startFingerprintSettings(Activity activity) {
        // Opens the same screen as openKeyguardSettings.
        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    public static void startQuickLaunchAppsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, QuickLaunchAppSelectActivity.class));
    }

    public static void startNotiPreviewAppsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationPreviewAppSelectActivity.class));
    }

    /** The app's main screen, also from the lock screen (a new task there). */
    public static void startMainActivity(Context context) {
        start(context, new Intent(context, MainActivity.class));
    }

    public static void openLockScreenPreferences(Context context) {
        start(context, new Intent(context, LockScreenPreferencesActivity.class));
    }

    /** Enter a new PIN twice; the result is RESULT_OK once it is stored. */
    public static void startPinSetupActivity(Activity activity, int requestCode) {
        // The request code comes back unchanged in the caller's onActivityResult, where it tells
        // the four PIN and pattern screens apart.
        activity.startActivityForResult(new Intent(activity, SetPinActivity.class), requestCode);
    }

    /** Enter the stored PIN; the result is RESULT_OK when it matches. */
    public static void startPinConfirmActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ConfirmPinActivity.class), requestCode);
    }

    public static void startPatternSetupActivity(Activity activity, int requestCode) {
        // The result comes back under the caller's requestCode, the same way as for the PIN
        // screens.
        activity.startActivityForResult(new Intent(activity, SetPatternActivity.class), requestCode);
    }

    public static void startPatternConfirmActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ConfirmPatternActivity.class), requestCode);
    }

    public static void startLaunchableApp(Context context, ActivityEntry app) {
        // ACTION_MAIN with CATEGORY_LAUNCHER starts the app the way a home screen does.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Targets the exact stored activity, so an uninstalled package or a renamed activity makes
        // startActivity throw ActivityNotFoundException.
        intent.setClassName(app.packageName, app.activityName);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context. Without it, the start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
