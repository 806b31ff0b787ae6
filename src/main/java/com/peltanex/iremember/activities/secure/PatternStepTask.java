/*
 * A Runnable that calls clearPattern on the SetPatternActivity given to create, each time it runs.
 */
package com.peltanex.iremember.activities.secure;

final class PatternStepTask implements Runnable {
    private final SetPatternActivity activity;

    private PatternStepTask(SetPatternActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SetPatternActivity activity) {
        return new PatternStepTask(activity);
    }

    @Override
    public void run() {
        activity.clearPattern();
    }
}
