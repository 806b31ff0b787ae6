/*
 * Keeps the SuggestDialog window immersive by applying immersive mode to its decor view again each
 * time the system UI visibility changes. The visibility value passed in is ignored.
 */
package com.peltanex.iremember.dialogs;

import android.view.View;
import android.view.Window;

import com.peltanex.iremember.helpers.ScreenUtils;

final class SuggestSystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    private final Window window;

    private SuggestSystemUiListener(Window window) {
        this.window = window;
    }

    public static View.OnSystemUiVisibilityChangeListener create(Window window) {
        return new SuggestSystemUiListener(window);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        ScreenUtils.applyImmersiveMode(window.getDecorView());
    }
}
