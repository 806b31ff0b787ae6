package com.peltanex.iremember.legacy.activities;

import android.view.View;

import com.peltanex.iremember.legacy.R;
import com.peltanex.iremember.legacy.views.widgets.GalleryView;

import f.b.d_2;

/**
 * Binds galleryView from the layout; the superclass constructor binds the base activity's views
 * first.
 */
public class ImageSelectActivity_ViewBinding extends BaseActivity_ViewBinding
{
    public ImageSelectActivity_ViewBinding(ImageSelectActivity target, View source)
    {
        super(target, source);

        // Fails if the layout has no gl_gallery view of type GalleryView, and the message names
        // the field.
        target.galleryView = d_2.f(source,
            R.id.gl_gallery, "field 'galleryView'", GalleryView.class);
    }
}
