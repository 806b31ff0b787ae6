/*
 * Keeps the ReviewDialog overlay window immersive by applying immersive mode to its decor view
 * again on each system UI visibility change. The visibility argument goes unused.
 */
package com.peltanex.iremember.dialogs;

import android.view.View;
import android.view.Window;

import com.peltanex.iremember.helpers.ScreenUtils;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    private final Window window;

    private SystemUiListener(Window window) {
        this.window = window;
    }

    public static View.OnSystemUiVisibilityChangeListener create(Window window) {
        return new SystemUiListener(window);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        ScreenUtils.applyImmersiveMode(window.getDecorView());
    }
}
