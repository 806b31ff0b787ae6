/*
 * Stores app settings and state flags in the private "app_prefs" file through EncryptedPrefs'
 * typed accessors, and each getter pairs one key with its own default. The six public keys are the
 * settings screen's rows. resetSettings removes only those six, so the load filters, keyguard
 * flags, dialog flag, license-check and ad dates and notified version all survive a reset. Dates
 * are kept as epoch milliseconds.
 */
package com.peltanex.iremember.helpers;

import android.content.Context;

import org.joda.time.DateTime;

/**
 * App-wide settings (app preferences screen) and app state flags. The KEY_* values are the keys
 * the app preferences layout gives its rows.
 */
public class AppPrefs extends EncryptedPrefs {

    public static final String KEY_SKIP_INTRO = "skipIntro";
    public static final String KEY_DYNAMIC_COLOR = "dynamicColor";
    public static final String KEY_WEEK_START_DAY = "weekStartDay";
    public static final String KEY_DEFAULT_SHOWN_ON_LOCK_SCREEN = "defaultShownOnLockScreen";
    public static final String KEY_DEFAULT_CATEGORY_INDEX = "defaultCategoryIndex";
    public static final String KEY_SORT_TYPE = "sortType";

    /**
     * These private keys are state flags, not settings-screen values, so resetSettings leaves them
     * in place.
     */
    private static final String KEY_LOAD_ONLY_SELECTED_DATE = "loadOnlySelectedDate";
    private static final String KEY_LOAD_WITH_COMPLETED = "loadWithCompleted";
    private static final String KEY_SECURE_SYSTEM_KEYGUARD = "secureSystemKeyguardEnabled";
    private static final String KEY_PREVENT_KEYGUARD_ALERT = "preventSystemKeyguardDisableAlert";
    private static final String KEY_KEYGUARD_ALERT_IN_MAIN = "systemKeyguardDisableAlertInMain";
    private static final String KEY_CAN_SHOW_ASK_GOOD = "canShowAskGoodDialog";
    private static final String KEY_LATEST_LICENSE_CHECK = "latestLicenseCheck";
    private static final String KEY_AD_REMOVED_UNTIL = "adRemovedUntil";
    private static final String KEY_NOTIFIED_LATEST_VERSION = "notifiedLatestVersion";

    /**
     * Every instance opens the same "app_prefs" file, so a value put through one AppPrefs is seen
     * by any other.
     */
    public AppPrefs(Context context) {
        super(context, "app_prefs");
    }

    public boolean shouldSkipIntro() {
        return getBoolean(KEY_SKIP_INTRO, false);
    }

    /**
     * Defaults to true, so dynamic color stays on until the row stores false.
     */
    public boolean isDynamicColorEnabled() {
        return getBoolean(KEY_DYNAMIC_COLOR, true);
    }

    /** 0 starts the week on Sunday, 1 on Monday. */
    public int getWeekStartDay() {
        return getInt(KEY_WEEK_START_DAY, 0);
    }

    /**
     * Defaults to true: new tasks are shown on the lock screen unless the setting was turned off.
     */
    public boolean isDefaultShownOnLockScreen() {
        return getBoolean(KEY_DEFAULT_SHOWN_ON_LOCK_SCREEN, true);
    }

    /** The pick order of the category new tasks get; 0 is none. */
    public int getDefaultCategoryIndex() {
        return getInt(KEY_DEFAULT_CATEGORY_INDEX, 0);
    }

    public void setDefaultCategoryIndex(int pickOrder) {
        putInt(KEY_DEFAULT_CATEGORY_INDEX, pickOrder);
    }

    /**
     * Reads 0 until a sort type is stored.
     */
    public int getSortType() {
        return getInt(KEY_SORT_TYPE, 0);
    }

    /** Drops the values of the app preferences screen, so each reads its default again. */
    public void resetSettings() {
        // Removing a key, rather than writing its default, lets each getter fall back to its own
        // default value. apply updates the in-memory values at once, so reads right after see the
        // defaults even before the disk write ends.
        preferences.edit().remove(KEY_SKIP_INTRO).remove(KEY_DYNAMIC_COLOR).remove(KEY_WEEK_START_DAY)
                .remove(KEY_DEFAULT_SHOWN_ON_LOCK_SCREEN).remove(KEY_DEFAULT_CATEGORY_INDEX)
                .remove(KEY_SORT_TYPE).apply();
    }

    /**
     * Defaults to true, as does the completed-tasks filter below.
     */
    public boolean isLoadOnlySelectedDate() {
        return getBoolean(KEY_LOAD_ONLY_SELECTED_DATE, true);
    }

    public void setLoadOnlySelectedDate(boolean value) {
        putBoolean(KEY_LOAD_ONLY_SELECTED_DATE, value);
    }

    public boolean isLoadWithCompleted() {
        return getBoolean(KEY_LOAD_WITH_COMPLETED, true);
    }

    public void setLoadWithCompleted(boolean value) {
        putBoolean(KEY_LOAD_WITH_COMPLETED, value);
    }

    /** Whether the system keyguard was found secured the last time the lock screen showed. */
    public boolean isKeyguardProtected() {
        return getBoolean(KEY_SECURE_SYSTEM_KEYGUARD, false);
    }

    public void setSecureSystemKeyguardEnabled(boolean value) {
        putBoolean(KEY_SECURE_SYSTEM_KEYGUARD, value);
    }

    public boolean isPreventSystemKeyguardDisableAlert() {
        return getBoolean(KEY_PREVENT_KEYGUARD_ALERT, false);
    }

    public void setPreventSystemKeyguardDisableAlert(boolean value) {
        putBoolean(KEY_PREVENT_KEYGUARD_ALERT, value);
    }

    public boolean isSystemKeyguardDisableAlertInMain() {
        return getBoolean(KEY_KEYGUARD_ALERT_IN_MAIN, false);
    }

    public void setSystemKeyguardDisableAlertInMain(boolean value) {
        putBoolean(KEY_KEYGUARD_ALERT_IN_MAIN, value);
    }

    /**
     * Defaults to true: the dialog may show until something stores false.
     */
    public boolean isCanShowAskGoodDialog() {
        return getBoolean(KEY_CAN_SHOW_ASK_GOOD, true);
    }

    public void setCanShowAskGoodDialog(boolean value) {
        putBoolean(KEY_CAN_SHOW_ASK_GOOD, value);
    }

    /** When the owned purchases were last checked. */
    public DateTime getEncryptedLatestDateTime() {
        // Before anything was stored this reads as the epoch start (see getDateTime), so it
        // compares as earlier than any real check time.
        return getDateTime(KEY_LATEST_LICENSE_CHECK);
    }

    public void setEncryptedLatestDateTime(DateTime value) {
        putDateTime(KEY_LATEST_LICENSE_CHECK, value);
    }

    /** Until when ads stay removed through the offerwall. */
    public DateTime getEncryptedDateTime() {
        // Never set, this reads as the epoch start. For example, a test of whether this date is
        // after now then gives false.
        return getDateTime(KEY_AD_REMOVED_UNTIL);
    }

    public void setEncryptedDateTime(DateTime value) {
        putDateTime(KEY_AD_REMOVED_UNTIL, value);
    }

    public String getNotifiedLatestVersion() {
        // An empty string when no version was stored yet, so it differs from any real version
        // string.
        return getString(KEY_NOTIFIED_LATEST_VERSION, "");
    }

    public void setNotifiedLatestVersion(String version) {
        putString(KEY_NOTIFIED_LATEST_VERSION, version);
    }
}
