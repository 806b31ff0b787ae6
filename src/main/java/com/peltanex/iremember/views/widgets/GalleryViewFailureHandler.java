package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass {@link Throwable Throwable}s
 * to the {@link GalleryView GalleryView}
 */

final class GalleryViewFailureHandler implements Action1 {

    /**
     * Stateless, so a single shared instance serves all streams.
     */
    private static final GalleryViewFailureHandler instance = new GalleryViewFailureHandler();

    private GalleryViewFailureHandler() {}

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object parameter) {
        // Errors go to a static handler, so no particular view instance is involved.
        GalleryView.handleFailure((Throwable) parameter);
    }
}
