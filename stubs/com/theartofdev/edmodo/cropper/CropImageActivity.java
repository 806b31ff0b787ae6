// Stand-in for Android-Image-Cropper's crop screen (not served here). It shows no crop window: it
// takes the library's initial one (the image less 10% on each side), cuts it out of the picked
// image, saves it as a JPEG (quality 90) in the cache and returns its uri the way the library does.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final float INITIAL_CROP_WINDOW_PADDING_RATIO = 0.1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads only the source; unlike the library, this stub applies no crop options and shows
        // no window for the user.
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        try {
            Bitmap picked;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                picked = BitmapFactory.decodeStream(in);
            }
            if (picked == null) {
                throw new IllegalArgumentException("not an image: " + source);
            }
            int left = (int) (picked.getWidth() * INITIAL_CROP_WINDOW_PADDING_RATIO);
            int top = (int) (picked.getHeight() * INITIAL_CROP_WINDOW_PADDING_RATIO);
            Bitmap cropped = Bitmap.createBitmap(picked, left, top,
                    picked.getWidth() - 2 * left, picked.getHeight() - 2 * top);
            File output = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(output)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, e));
        }
        finish();
    }
}
