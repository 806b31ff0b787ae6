/*
 * Typed getters and setters over an EncryptedPrefs file named lock_screen_prefs, one key per value
 * and each with its own default. The stored lock type drives isEnabled and isSecureLockType.
 * Together with the lock level and the platform's overlay permission, it also decides
 * shouldRequestOverlayPermission. The PIN is stored as given and the pattern as
 * PatternUtils.patternToString output; each check encodes the input the same way and compares
 * strings. The quick-launcher and notification-preview app lists are stored as JSON arrays of
 * objects with packageName, activityName and mode.
 */
package com.peltanex.iremember.helpers;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.peltanex.iremember.model.ActivityEntry;
import com.peltanex.iremember.model.Quote;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lock-screen settings. The KEY_* values are the keys the lock-screen preferences layout gives its
 * rows, so the rows and the typed getters read and write the same entries.
 * Lock types: 0 none, 1 swipe, 2 PIN, 3 pattern, 4 fingerprint (with a backup PIN).
 */
public class LockScreenPrefs extends EncryptedPrefs {

    /**
     * Changing any of these strings leaves values saved under the old key unread and breaks the
     * link with the matching row.
     */
    public static final String KEY_TYPE = "lockType";
    public static final String KEY_PATTERN_VISIBLE = "patternVisible";
    public static final String KEY_UNLOCK_WHEN_CALL = "unlockWhenCall";
    public static final String KEY_AUTO_ADD_STARTED = "autoAddStarted";
    public static final String KEY_ITEM_ADD_TYPE = "itemAddType";
    public static final String KEY_MODIFY_ENABLED = "lockScreenModifyEnabled";
    public static final String KEY_QUOTE = "quoteEnabled";
    public static final String KEY_QUOTE_PIN = "quotePinEnabled";
    public static final String KEY_QUOTE_TO_TASK = "quoteToTaskEnabled";
    public static final String KEY_QUICK_LAUNCHER = "quickLauncherEnabled";
    public static final String KEY_NOTIFICATION_PREVIEW = "notificationPreviewEnabled";
    public static final String KEY_NOTIFICATION_PREVIEW_SECURE = "notificationPreviewSecure";
    public static final String KEY_NOTIFICATION_PREVIEW_CAPACITY = "notificationPreviewCapacity";
    public static final String KEY_LOCK_LEVEL = "lockLevel";
    public static final String KEY_STATUS_BAR = "statusBarHiding";
    public static final String KEY_BATTERY_VIEW = "batteryView";
    public static final String KEY_CLOCK = "clockUsed";
    public static final String KEY_UNLOCK_BUTTON = "unlockButtonUsed";
    public static final String KEY_BACKGROUND_ALPHA = "backgroundAlpha";
    public static final String KEY_FOREGROUND_ALPHA = "foregroundAlpha";

    /**
     * These keys are read and written only through this class's methods.
     */
    private static final String KEY_ONLY_TODAY = "onlyToday";
    private static final String KEY_PIN = "pin";
    private static final String KEY_PATTERN = "pattern";
    private static final String KEY_PINNED_QUOTE_TITLE = "pinnedQuoteTitle";
    private static final String KEY_PINNED_QUOTE_PERSON = "pinnedQuotePerson";
    private static final String KEY_QUICK_LAUNCHER_APPS = "quickLauncherApps";
    private static final String KEY_NOTIFICATION_PREVIEW_APPS = "notificationPreviewApps";
    private static final String KEY_LATEST_OPEN_TIME = "latestOpenTime";

    /**
     * Kept as the application context, so this object never holds on to the activity that created
     * it.
     */
    private final Context context;

    public LockScreenPrefs(Context context) {
        // Every value lives in the preference file of this name. TooltipSettings uses a separate
        // file.
        super(context, "lock_screen_prefs");
        this.context = context.getApplicationContext();
    }

    public boolean isEnabled() {
        // Type 0 is also the default, so a fresh install reports the lock as disabled.
        return getType() != 0;
    }

    public int getType() {
        return getInt(KEY_TYPE, 0);
    }

    public void setType(int type) {
        putInt(KEY_TYPE, type);
    }

    public boolean isSecureLockType() {
        // Relies on the numbering order: types 2, 3 and 4 count as secure, while 0 and 1 do not.
        return getType() >= 2;
    }

    /** 0 shows an activity, 1 and 2 an overlay window (2 above the status bar). */
    public int getLockLevel() {
        // Defaults to 1, an overlay window below the status bar.
        return getInt(KEY_LOCK_LEVEL, 1);
    }

    public void setLockLevel(int level) {
        putInt(KEY_LOCK_LEVEL, level);
    }

    /** The overlay levels need the draw-over-other-apps permission, asked for while not granted. */
    public boolean shouldRequestOverlayPermission() {
        // Example: type 2, level 1, Android 8 with the permission not granted gives true, while
        // level 0 or type 0 gives false. The SDK test comes before Settings.canDrawOverlays, which
        // exists only from API 23. Earlier versions grant the permission at install.
        return isEnabled() && getLockLevel() > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context);
    }

    public boolean isPatternVisible() {
        return getBoolean(KEY_PATTERN_VISIBLE, true);
    }

    public boolean checkPin(String pin) {
        // A null input is false. With no PIN stored, the getter returns null and equals is false,
        // so no input matches.
        return pin != null && pin.equals(getString(KEY_PIN, null));
    }

    public void setPin(String pin) {
        putString(KEY_PIN, pin);
    }

    public boolean checkPattern(List<PatternView.Cell> pattern) {
        // The null check must come first, because the list goes straight to patternToString. With
        // no pattern stored, equals(null) gives false.
        return pattern != null && PatternUtils.patternToString(pattern).equals(getString(KEY_PATTERN, null));
    }

    public void setPattern(List<PatternView.Cell> pattern) {
        putString(KEY_PATTERN, PatternUtils.patternToString(pattern));
    }

    public boolean isUnlockWhenCallEnabled() {
        return getBoolean(KEY_UNLOCK_WHEN_CALL, false);
    }

    public void setUnlockWhenCallEnabled(boolean enabled) {
        putBoolean(KEY_UNLOCK_WHEN_CALL, enabled);
    }

    public boolean isAutoAddStarted() {
        return getBoolean(KEY_AUTO_ADD_STARTED, true);
    }

    /** 0 adds new lock-screen items after the last one, 1 before the first. */
    public int getItemAddType() {
        return getInt(KEY_ITEM_ADD_TYPE, 0);
    }

    public boolean isLockScreenModifyEnabled() {
        return getBoolean(KEY_MODIFY_ENABLED, true);
    }

    public void setLockScreenModifyEnabled(boolean enabled) {
        putBoolean(KEY_MODIFY_ENABLED, enabled);
    }

    public boolean isOnlyTodayEnabled() {
        return getBoolean(KEY_ONLY_TODAY, false);
    }

    public void setTodayOnly(boolean todayOnly) {
        putBoolean(KEY_ONLY_TODAY, todayOnly);
    }

    /** When the lock screen was last opened; undo reaches back to changes made since then. */
    public void setLatestOpenTime(long millis) {
        // getLastModifiedAt reads this same key back.
        putLong(KEY_LATEST_OPEN_TIME, millis);
    }

    public long getLastModifiedAt() {
        // Returns 0 until the lock screen has opened once.
        return getLong(KEY_LATEST_OPEN_TIME, 0);
    }

    public boolean isQuoteEnabled() {
        return getBoolean(KEY_QUOTE, true);
    }

    public boolean isQuotePinEnabled() {
        return getBoolean(KEY_QUOTE_PIN, true);
    }

    public boolean isQuoteToTaskEnabled() {
        return getBoolean(KEY_QUOTE_TO_TASK, true);
    }

    /** The pinned quote, or null when none is pinned. */
    public Quote getQuote() {
        String title = getString(KEY_PINNED_QUOTE_TITLE, null);
        // A quote counts as pinned only while its title is stored. The person may be null.
        return title == null ? null : new Quote(title, getString(KEY_PINNED_QUOTE_PERSON, null));
    }

    public void setQuote(Quote quote) {
        // Passing null writes null under both keys, which unpins the quote.
        putString(KEY_PINNED_QUOTE_TITLE, quote == null ? null : quote.getTitle());
        putString(KEY_PINNED_QUOTE_PERSON, quote == null ? null : quote.getPerson());
    }

    public boolean isQuickLauncherEnabled() {
        return getBoolean(KEY_QUICK_LAUNCHER, true);
    }

    public List<ActivityEntry> getQuickLauncherApps() {
        return getApps(KEY_QUICK_LAUNCHER_APPS);
    }

    public void setQuickLauncherApps(List<ActivityEntry> apps) {
        putApps(KEY_QUICK_LAUNCHER_APPS, apps);
    }

    public boolean isNotificationPreviewEnabled() {
        return getBoolean(KEY_NOTIFICATION_PREVIEW, false);
    }

    public boolean isNotificationPreviewSecure() {
        return getBoolean(KEY_NOTIFICATION_PREVIEW_SECURE, false);
    }

    public int getNotificationPreviewCapacity() {
        // Defaults to 3 previews.
        return getInt(KEY_NOTIFICATION_PREVIEW_CAPACITY, 3);
    }

    public List<ActivityEntry> getNotificationPreviewApps() {
        return getApps(KEY_NOTIFICATION_PREVIEW_APPS);
    }

    public void setNotificationPreviewApps(List<ActivityEntry> apps) {
        putApps(KEY_NOTIFICATION_PREVIEW_APPS, apps);
    }

    public boolean isStatusBarEnabled() {
        return getBoolean(KEY_STATUS_BAR, false);
    }

    public boolean isBatteryViewEnabled() {
        return getBoolean(KEY_BATTERY_VIEW, false);
    }

    public boolean isClockUsed() {
        return getBoolean(KEY_CLOCK, true);
    }

    public boolean isUnlockButtonUsed() {
        return getBoolean(KEY_UNLOCK_BUTTON, false);
    }

    /** Transparency in percent. */
    public int getLockScreenBackgroundAlpha() {
        // Defaults to 30.
        return getInt(KEY_BACKGROUND_ALPHA, 30);
    }

    public int getLockScreenForegroundAlpha() {
        return getInt(KEY_FOREGROUND_ALPHA, 0);
    }

    private List<ActivityEntry> getApps(String key) {
        List<ActivityEntry> apps = new ArrayList<>();
        try {
            // A missing key reads as "[]", giving an empty list.
            JSONArray array = new JSONArray(getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ActivityEntry entry = new ActivityEntry();
                entry.packageName = object.getString("packageName");
                entry.activityName = object.getString("activityName");
                // optInt gives 0 when mode is absent, unlike the two names, which are required.
                entry.mode = object.optInt("mode");
                apps.add(entry);
            }
        } catch (JSONException e) {
            // Entries parsed before the error are kept. For example, if the third object lacks
            // activityName, the first two come back and the error is reported.
            ErrorLogger.reportCrash(e);
        }
        return apps;
    }

    private void putApps(String key, List<ActivityEntry> apps) {
        JSONArray array = new JSONArray();
        try {
            // A null list throws NullPointerException here. It is not a JSONException, so it is
            // not caught.
            for (ActivityEntry app : apps) {
                array.put(new JSONObject().put("packageName", app.packageName)
                        .put("activityName", app.activityName).put("mode", app.mode));
            }
        } catch (JSONException e) {
            // A JSON failure stops the loop, and the entries added so far are still saved below.
            ErrorLogger.reportCrash(e);
        }
        putString(key, array.toString());
    }
}
