package com.peltanex.iremember.views.widgets;

import io.realm.RealmChangeListener;

/**
 * {@link RealmChangeListener RealmChangeListener} used to pass
 * changed Realm results to the {@link GalleryView GalleryView}
 */

final class GalleryViewItemsUpdater implements RealmChangeListener {

    /**
     * Holds the gallery view that receives the changed results on every Realm change notification.
     */
    private final GalleryView galleryView;

    private GalleryViewItemsUpdater(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    /**
     * @see #GalleryViewItemsUpdater(GalleryView)
     */

    public static RealmChangeListener create(GalleryView view) {
        return new GalleryViewItemsUpdater(view);
    }

    @Override
    public void onChange(Object parameter) {
        // The changed value is cast to io.realm.RealmResults before it is handed to the view; any other type
        // throws.
        galleryView.updateItemsLists((io.realm.RealmResults) parameter);
    }
}
