package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.model.task.ThemeImage;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass a {@link ThemeImage ThemeImage}
 * to the {@link GalleryView GalleryView}
 */

final class GalleryViewItemUpdater implements Action1 {

    /**
     * Holds the gallery view that receives each emitted item.
     */
    private final GalleryView galleryView;

    private GalleryViewItemUpdater(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    public static Action1 create(GalleryView galleryView) {
        return new GalleryViewItemUpdater(galleryView);
    }

    @Override
    public void call(Object parameter) {
        // The value must be a ThemeImage; any other type throws on the cast.
        galleryView.updateAdapter((ThemeImage) parameter);
    }
}
