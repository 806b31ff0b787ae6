package com.peltanex.iremember.views.widgets;

import java.util.List;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass a list
 * to a {@link GalleryView GalleryView}
 */

final class GalleryViewListUpdater implements Action1 {

    /**
     * Holds the gallery view whose adapter is replaced with each emitted list.
     */
    private final GalleryView galleryView;

    private GalleryViewListUpdater(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    /**
     * @see #GalleryViewListUpdater(GalleryView)
     */

    public static Action1 create(GalleryView galleryView) {
        return new GalleryViewListUpdater(galleryView);
    }

    @Override
    public void call(Object parameter) {
        // The value is used as a raw List; its element type is not checked here.
        galleryView.updateAdapter((List) parameter);
    }
}
