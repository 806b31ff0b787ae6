/*
 * Supplies subscribe behavior for an Observable tied to one media Uri, handing that Uri and each
 * new subscriber to the image selection activity.
 */
package com.peltanex.iremember.activities;

import android.net.Uri;

import rx.Observable;
import rx.Subscriber;

final class ImageSelectUriListener implements Observable.OnSubscribe {
	private final ImageSelectActivity activity;
	/**
	 * Fixed at creation, so every subscription to the same Observable works on this same Uri.
	 */
	private final Uri uri;

	private ImageSelectUriListener(ImageSelectActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	public static Observable.OnSubscribe create(ImageSelectActivity activity, Uri uri) {
		return new ImageSelectUriListener(activity, uri);
	}

	@Override
	public void call(Object subscriber) {
		// Called once per subscription, so subscribing twice calls the activity method twice with
		// the same Uri.
		activity.onMediaSelectionListener(uri, (Subscriber) subscriber);
	}
}
