/*
 * Binds the gallery widget for ImageSelectActivity: after the base binding runs, it looks up the
 * required gl_gallery view in the source and assigns it to galleryView.
 */
package com.peltanex.iremember.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.GalleryView;

public class ImageSelectActivity_ViewBinding extends BaseActivity_ViewBinding
{
    public ImageSelectActivity_ViewBinding(ImageSelectActivity target, View source)
    {
        super(target, source);

        target.galleryView = Utils.findRequiredViewAsType(source,
            R.id.gl_gallery, "field 'galleryView'", GalleryView.class);
    }
}
