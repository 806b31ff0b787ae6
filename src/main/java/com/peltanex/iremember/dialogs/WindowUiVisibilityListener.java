/*
 * Keeps the overlay title-edit window immersive by calling ScreenUtils.applyImmersiveMode on its
 * decor view whenever system UI visibility changes.
 */
package com.peltanex.iremember.dialogs;

import android.view.View;
import android.view.Window;

import com.peltanex.iremember.helpers.ScreenUtils;

final class WindowUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final Window window;

    private WindowUiVisibilityListener(Window window) {
        this.window = window;
    }

    public static View.OnSystemUiVisibilityChangeListener create(Window window) {
        return new WindowUiVisibilityListener(window);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The visibility value is ignored. The decor view is fetched again from the window on each
        // change.
        ScreenUtils.applyImmersiveMode(window.getDecorView());
    }
}
