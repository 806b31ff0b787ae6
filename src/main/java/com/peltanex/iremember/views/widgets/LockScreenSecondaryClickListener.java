package com.peltanex.iremember.views.widgets;

import android.view.View;

/**
 * {@link View.OnClickListener OnClickListener} that passes a text
 * and the clicked view to the {@link LockScreenMainView LockScreenMainView}
 *
 */

final class LockScreenSecondaryClickListener implements View.OnClickListener {

    private final LockScreenMainView lockScreenView;

    /**
     * The text is fixed when the listener is created, so each view needs its own listener
     * instance.
     */
    private final String remainder;

    private LockScreenSecondaryClickListener(LockScreenMainView lockScreenView, String remainder) {
        this.lockScreenView = lockScreenView;
        this.remainder = remainder;
    }

    /**
     * @see #LockScreenSecondaryClickListener(LockScreenMainView, String)
     */

    public static View.OnClickListener create(LockScreenMainView lockScreenView, String remainder) {
        return new LockScreenSecondaryClickListener(lockScreenView, remainder);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed together with the stored text.
        lockScreenView.handleSecondaryClick(remainder, view);
    }
}
