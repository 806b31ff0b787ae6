/*
 * Singleton listener attached to the overlay lock screen view that reapplies immersive mode to
 * LockScreenManager.lockScreenView whenever the system reports the fullscreen flag cleared.
 */
package com.peltanex.iremember.managers;

import android.view.View;

import com.peltanex.iremember.helpers.ScreenUtils;

final class OverlayVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    private final static OverlayVisibilityListener INSTANCE = new OverlayVisibilityListener();

    private OverlayVisibilityListener() {
    }

    public static View.OnSystemUiVisibilityChangeListener getInstance() {
        return INSTANCE;
    }

    public void onSystemUiVisibilityChange(int visibility) {
        // Only the fullscreen bit is tested; a change that leaves it set does nothing, and the
        // view is read from the static field at call time.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            ScreenUtils.applyImmersiveMode(LockScreenManager.lockScreenView);
        }
    }
}
