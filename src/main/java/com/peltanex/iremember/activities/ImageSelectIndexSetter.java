/*
 * Acts as an RxJava action that passes each emitted index to the image selection activity as the
 * index of the selected media.
 */
package com.peltanex.iremember.activities;

import rx.functions.Action1;

final class ImageSelectIndexSetter implements Action1 {
	private final ImageSelectActivity activity;

	private ImageSelectIndexSetter(ImageSelectActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(ImageSelectActivity activity) {
		return new ImageSelectIndexSetter(activity);
	}

	@Override
	public void call(Object selectedIndex) {
		// The cast expects an Integer; a value of any other type throws before onMediaSelected
		// runs.
		activity.onMediaSelected((Integer) selectedIndex);
	}
}
