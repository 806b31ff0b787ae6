package com.peltanex.iremember.views.widgets;

import rx.functions.Func1;

/**
 * Maps a Boolean value through {@link GalleryView GalleryView}
 *
 */

final class GalleryViewBooleanMapper implements Func1 {

    /**
     * Stateless, so a single instance is shared.
     */
    private static final GalleryViewBooleanMapper instance = new GalleryViewBooleanMapper();

    private GalleryViewBooleanMapper() {}

    /**
     * @return a valid {@link Func1 Func1}
     * reference
     */

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object parameter) {
        // Maps the emitted Boolean through GalleryView.isPremium; a value that is not a Boolean
        // throws here.
        return GalleryView.isPremium((Boolean) parameter);
    }
}
