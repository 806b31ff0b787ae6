/*
 * A long-click listener that hands the pressed view to LockScreenMainView.handleSnoozeInput and
 * returns its answer.
 */
package com.peltanex.iremember.views.widgets;

import android.view.View;

/**
 * {@link android.view.View.OnLongClickListener OnLongClickListener} that passes
 * long clicks to the {@link LockScreenMainView LockScreenMainView}
 *
 */

final class LockScreenLongClickListener implements View.OnLongClickListener {

    private final LockScreenMainView lockScreenView;

    private LockScreenLongClickListener(LockScreenMainView lockScreenView) {
        this.lockScreenView = lockScreenView;
    }

    /**
     * @see #LockScreenLongClickListener(LockScreenMainView)
     */

    public static View.OnLongClickListener create(LockScreenMainView lockScreenView) {
        return new LockScreenLongClickListener(lockScreenView);
    }

    @Override
    public boolean onLongClick(View view) {
        // The answer is returned as is: true tells Android that the long click was consumed, and
        // false lets the framework continue, for example to a context menu.
        return lockScreenView.handleSnoozeInput(view);
    }
}
