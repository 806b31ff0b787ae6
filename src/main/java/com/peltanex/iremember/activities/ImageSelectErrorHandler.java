/*
 * Acts as an RxJava error action that passes each failure from a file fetch to the image selection
 * activity's error handler.
 */
package com.peltanex.iremember.activities;

import rx.functions.Action1;

final class ImageSelectErrorHandler implements Action1 {
	private final ImageSelectActivity activity;

	private ImageSelectErrorHandler(ImageSelectActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(ImageSelectActivity activity) {
		return new ImageSelectErrorHandler(activity);
	}

	@Override
	public void call(Object throwable) {
		// Casts the raw Object to Throwable, so a non-throwable value would fail here rather than
		// in the activity.
		activity.onFileFetchError((Throwable) throwable);
	}
}
