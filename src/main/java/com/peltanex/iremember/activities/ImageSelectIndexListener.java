/*
 * Acts as an RxJava action that takes each emitted position and sets it as the selected image on
 * the image selection activity.
 */
package com.peltanex.iremember.activities;

import rx.functions.Action1;

final class ImageSelectIndexListener implements Action1 {
	private final ImageSelectActivity activity;

	private ImageSelectIndexListener(ImageSelectActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(ImageSelectActivity activity) {
		return new ImageSelectIndexListener(activity);
	}

	@Override
	public void call(Object selectedPosition) {
		// Unboxing happens when the Integer is passed to setSelectedImage, so a null emission
		// would throw NullPointerException there.
		activity.setSelectedImage((Integer) selectedPosition);
	}
}
