/*
 * Rx Func4 that merges four Void emissions through SplashActivity.combineResults; the casts
 * succeed only for null, the one value a Void can hold.
 */
package com.peltanex.iremember.activities;

import rx.functions.Func4;

final class SplashActivityFunction implements Func4 {
    /**
     * Stateless, so one shared instance serves every combine.
     */
    private static final SplashActivityFunction INSTANCE = new SplashActivityFunction();

    private SplashActivityFunction() { }

    public static Func4 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object first, Object second, Object third, Object fourth) {
        return SplashActivity.combineResults((Void) first, (Void) second, (Void) third, (Void) fourth);
    }
}
