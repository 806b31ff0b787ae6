/*
 * Rx function that maps each result, uncast, through SplashActivity.mapResult with the captured
 * activity.
 */
package com.peltanex.iremember.activities;

import rx.functions.Func1;

final class SplashActivityFunctionB implements Func1 {
    private final SplashActivity activity;

    private SplashActivityFunctionB(SplashActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(SplashActivity activity) {
        return new SplashActivityFunctionB(activity);
    }

    @Override
    public Object call(Object result) {
        return SplashActivity.mapResult(activity, result);
    }
}
