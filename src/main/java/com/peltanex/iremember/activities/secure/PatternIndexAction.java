/*
 * Adapts SetPatternActivity to an RxJava Action1: each emitted value, cast to Integer, goes to
 * forcePatternDotCount; any other type throws ClassCastException.
 */
package com.peltanex.iremember.activities.secure;

import rx.functions.Action1;

final class PatternIndexAction implements Action1 {
    private final SetPatternActivity activity;

    private PatternIndexAction(SetPatternActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SetPatternActivity activity) {
        return new PatternIndexAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.forcePatternDotCount((Integer) o);
    }
}
