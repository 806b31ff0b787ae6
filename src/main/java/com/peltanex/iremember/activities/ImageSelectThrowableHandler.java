/*
 * Acts as an RxJava error action that sends failures from fetching a saved file to the image
 * selection activity's own error method.
 */
package com.peltanex.iremember.activities;

import rx.functions.Action1;

final class ImageSelectThrowableHandler implements Action1 {
	private final ImageSelectActivity activity;

	private ImageSelectThrowableHandler(ImageSelectActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(ImageSelectActivity activity) {
		return new ImageSelectThrowableHandler(activity);
	}

	@Override
	public void call(Object throwable) {
		// This is kept apart from the general file fetch handler, which calls onFileFetchError
		// instead of onSavedFileFetchError.
		activity.onSavedFileFetchError((Throwable) throwable);
	}
}
