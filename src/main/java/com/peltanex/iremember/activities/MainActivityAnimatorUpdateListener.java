/*
 * ValueAnimator update listener that, on every animation frame, hands the activity, the two
 * endpoint values and the animator itself to MainActivity.animateColor, which reads the animator's
 * current progress.
 */
package com.peltanex.iremember.activities;

import android.animation.ValueAnimator;

final class MainActivityAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final MainActivity activity;
    /**
     * Endpoints are fixed when the listener is built, so every frame of one animation uses the
     * same from and to pair.
     */
    private final int fromValue, toValue;

    private MainActivityAnimatorUpdateListener(MainActivity activity, int fromValue, int toValue) {
        this.activity = activity;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    public static ValueAnimator.AnimatorUpdateListener create(MainActivity activity, int fromValue, int toValue) {
        return new MainActivityAnimatorUpdateListener(activity, fromValue, toValue);
    }

    @Override public void onAnimationUpdate(ValueAnimator animator) {
        MainActivity.animateColor(activity, fromValue, toValue, animator);
    }
}
