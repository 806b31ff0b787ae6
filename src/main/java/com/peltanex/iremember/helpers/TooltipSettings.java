/*
 * Boolean flags for first-use tooltips and help cards, stored in an EncryptedPrefs file named
 * tooltip_prefs. Every getter defaults to false, so on a fresh install each hint counts as not yet
 * shown. A caller reads a flag before showing a hint and sets it once the hint has been seen.
 * LockScreenTasksView does this for its three help cards, gating them on the help flag.
 */
package com.peltanex.iremember.helpers;

import android.content.Context;

/**
 * Which first-use tooltips have been shown, so each shows once.
 */
public class TooltipSettings extends EncryptedPrefs {

    public TooltipSettings(Context context) {
        // Uses a separate file from lock_screen_prefs.
        super(context, "tooltip_prefs");
    }

    /**
     * Keys are bare string literals, so each getter and its setter must spell the same key.
     */
    public boolean isMainTooltipShown() {
        return getBoolean("main", false);
    }

    public void setMainTooltipShown(boolean shown) {
        putBoolean("main", shown);
    }

    public boolean isSwipeTooltipShown() {
        return getBoolean("swipe", false);
    }

    public void setSwipeTooltipShown(boolean shown) {
        putBoolean("swipe", shown);
    }

    public boolean isClickTooltipShown() {
        return getBoolean("click", false);
    }

    public void setClickTooltipShown(boolean shown) {
        putBoolean("click", shown);
    }

    public boolean isDrawerTooltipShown() {
        return getBoolean("drawer", false);
    }

    public void setDrawerTooltipShown(boolean shown) {
        putBoolean("drawer", shown);
    }

    public boolean isHelpTooltipShown() {
        return getBoolean("help", false);
    }

    public void setHelpTooltipShown(boolean shown) {
        putBoolean("help", shown);
    }

    public boolean isUnlockTooltipShown() {
        return getBoolean("unlock", false);
    }

    public void setUnlockTooltipShown(boolean shown) {
        putBoolean("unlock", shown);
    }

    public boolean isUnlock2TooltipShown() {
        // Stored under its own key, independent of "unlock".
        return getBoolean("unlock2", false);
    }

    public void setUnlock2TooltipShown(boolean shown) {
        putBoolean("unlock2", shown);
    }

    public boolean isQuickLauncherLearned() {
        return getBoolean("quickLauncher", false);
    }

    public void setQuickLauncherLearned(boolean learned) {
        putBoolean("quickLauncher", learned);
    }

    public void setOverflowUsed(boolean used) {
        putBoolean("overflow", used);
    }

    /** The lock-screen task list's help cards: the overflow menu, swipe right, swipe left. */
    public boolean isOverflowHelpShown() {
        // LockScreenTasksView.postHelp checks these three flags in this order and posts the first
        // card whose flag is still false.
        return getBoolean("overflowHelp", false);
    }

    public void setOverflowHelpShown(boolean shown) {
        putBoolean("overflowHelp", shown);
    }

    public boolean isGestureHelpShown() {
        return getBoolean("gestureHelp", false);
    }

    public void setGestureHelpShown(boolean shown) {
        putBoolean("gestureHelp", shown);
    }

    public boolean isOtherGestureHelpShown() {
        return getBoolean("otherGestureHelp", false);
    }

    public void setOtherGestureHelpShown(boolean shown) {
        putBoolean("otherGestureHelp", shown);
    }
}
