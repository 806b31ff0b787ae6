/*
 * Bridges a Play services Task back into RxJava by storing the subscriber given at creation and
 * handing it, along with the finished task, to the splash activity.
 */
package com.peltanex.iremember.activities;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import rx.Subscriber;

final class SplashTaskListener implements OnCompleteListener {
	private final SplashActivity activity;
	/**
	 * Held until the task completes, so that the activity can emit to this exact subscriber later.
	 */
	private final Subscriber subscription;

	private SplashTaskListener(SplashActivity activity, Subscriber subscription) {
		this.activity = activity;
		this.subscription = subscription;
	}

	public static OnCompleteListener create(SplashActivity activity, Subscriber subscription) {
		return new SplashTaskListener(activity, subscription);
	}

	@Override
	public void onComplete(Task result) {
		// A Task calls onComplete for both success and failure, so the activity method has to
		// check the result itself.
		activity.onUserCallbackTaskAction(subscription, result);
	}
}
