package com.peltanex.iremember.views.widgets;

import me.zhanghai.android.patternlock.PatternView;

/**
 * {@link Runnable Runnable} posted to act on a {@link PatternView PatternView}
 *
 */

final class PatternViewClearer implements Runnable {

    /**
     * Holds the pattern view acted on later, whenever this runnable is posted.
     */
    private final PatternView patternView;

    private PatternViewClearer(PatternView patternView) {
        this.patternView = patternView;
    }

    /**
     * @see #PatternViewClearer(PatternView)
     */

    public static Runnable create(PatternView patternView) {
        return new PatternViewClearer(patternView);
    }

    @Override
    public void run() {
        // Runs on the thread this runnable is posted to, not at creation time.
        patternView.clearPattern();
    }
}
