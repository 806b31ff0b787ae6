package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass {@link Throwable Throwable}s
 * to the {@link GalleryView GalleryView}
 */

final class GalleryViewLoadFailureHandler implements Action1 {

    /**
     * Stateless, so a single shared instance serves all streams.
     */
    private static final GalleryViewLoadFailureHandler instance = new GalleryViewLoadFailureHandler();

    private GalleryViewLoadFailureHandler() {}

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object parameter) {
        // Load errors go to a static handler that does not depend on any one view.
        GalleryView.handleLoadFailure((Throwable) parameter);
    }
}
