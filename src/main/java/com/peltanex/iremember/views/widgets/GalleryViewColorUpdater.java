package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} that passes Realm results
 * to the {@link GalleryView GalleryView}
 */

final class GalleryViewColorUpdater implements Action1 {

    /**
     * Holds the gallery view that receives results from the color stream.
     */
    private final GalleryView galleryView;

    private GalleryViewColorUpdater(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    /**
     * @see #GalleryViewColorUpdater(GalleryView)
     */

    public static Action1 create(GalleryView view) {
        return new GalleryViewColorUpdater(view);
    }

    @Override
    public void call(Object parameter) {
        // The emitted value is cast to io.realm.RealmResults; any other type throws here.
        galleryView.updateBaseColor((io.realm.RealmResults) parameter);
    }
}
