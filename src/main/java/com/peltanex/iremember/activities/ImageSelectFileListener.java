/*
 * Acts as an RxJava action that forwards each emitted File to the image selection activity as the
 * chosen file source.
 */
package com.peltanex.iremember.activities;

import java.io.File;

import rx.functions.Action1;

final class ImageSelectFileListener implements Action1 {
	private final ImageSelectActivity activity;

	private ImageSelectFileListener(ImageSelectActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(ImageSelectActivity activity) {
		return new ImageSelectFileListener(activity);
	}

	@Override
	public void call(Object file) {
		// Each emission must be a java.io.File; any other type throws ClassCastException here.
		activity.onFileSourceSelected((File) file);
	}
}
