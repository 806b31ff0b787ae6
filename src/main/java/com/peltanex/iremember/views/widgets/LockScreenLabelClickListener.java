package com.peltanex.iremember.views.widgets;

import android.view.View;

/**
 * {@link View.OnClickListener OnClickListener} that passes a label
 * and the clicked view to the {@link LockScreenMainView LockScreenMainView}
 *
 */

final class LockScreenLabelClickListener implements View.OnClickListener {

    private final LockScreenMainView lockScreenView;

    /**
     * The label is fixed when the listener is created, so each labeled view needs its own
     * listener.
     */
    private final String label;

    private LockScreenLabelClickListener(LockScreenMainView lockScreenView, String label) {
        this.lockScreenView = lockScreenView;
        this.label = label;
    }

    /**
     * @see #LockScreenLabelClickListener(LockScreenMainView, String)
     */

    public static View.OnClickListener create(LockScreenMainView lockScreenView, String label) {
        return new LockScreenLabelClickListener(lockScreenView, label);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed along with the label, so the popup shown can relate to that
        // view.
        lockScreenView.showPopUp(label, view);
    }
}
