/*
 * Keeps the overlay feedback dialog immersive by calling ScreenUtils.applyImmersiveMode on its
 * window's decor view whenever system UI visibility changes.
 */
package com.peltanex.iremember.dialogs;

import android.view.View;
import android.view.Window;

import com.peltanex.iremember.helpers.ScreenUtils;

final class AskGoodWindowListener implements View.OnSystemUiVisibilityChangeListener {
    private final Window window;

    private AskGoodWindowListener(Window window) {
        this.window = window;
    }

    public static View.OnSystemUiVisibilityChangeListener create(Window window) {
        return new AskGoodWindowListener(window);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The visibility value is ignored, and immersive mode is applied again on every change.
        ScreenUtils.applyImmersiveMode(window.getDecorView());
    }
}
