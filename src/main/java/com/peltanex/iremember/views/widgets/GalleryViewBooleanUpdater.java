/*
 * Binds a GalleryView and a fixed position so that each Boolean a stream emits updates the
 * selection at that position.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class GalleryViewBooleanUpdater implements Action1 {

    private final GalleryView galleryView;

    private final int position;

    private GalleryViewBooleanUpdater(GalleryView galleryView, int position) {
        this.galleryView = galleryView;
        this.position = position;
    }

    /**
     * @see #GalleryViewBooleanUpdater(GalleryView, int)
     */

    public static Action1 create(GalleryView galleryView, int position) {
        return new GalleryViewBooleanUpdater(galleryView, position);
    }

    @Override
    public void call(Object parameter) {
        // The position is fixed at creation, so each position needs its own instance; a
        // non-Boolean value throws ClassCastException.
        galleryView.updateSelectAtPosition(position, (Boolean) parameter);
    }
}
