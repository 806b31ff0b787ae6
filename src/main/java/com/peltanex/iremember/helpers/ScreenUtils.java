package com.peltanex.iremember.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen sizes and system-bar visibility.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Hides the navigation and status bars until the user swipes them in. */
    public static void applyImmersiveMode(View view) {
        // The layout flags let content stay laid out under the bars, so hiding them does not
        // resize the view. Sticky hides the bars again after a swipe shows them briefly.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The window type of the app's windows over other apps: from Android 8 only an application
     * overlay is allowed, before that the given type.
     */
    public static int overlayWindowType(int typeBeforeO) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : typeBeforeO;
    }

    /** Hides the status bar only. */
    public static void setFullscreen(View view) {
        // The fullscreen flag is OR-ed into the current flags, so flags set earlier, such as the
        // immersive ones, are kept.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static int getDisplayWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no dimension by that name, so a missing
        // bar reads as a height of 0 rather than failing.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
