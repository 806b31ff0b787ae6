// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), which is not
// served here: only the members the app calls. See CropImage.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {

    /**
     * Not a View, unlike the library's CropImageView.
     */
    private CropImageView() {
    }

    /** When the crop window shows its guidelines; the stand-in has no crop window to draw. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /** The outcome of a crop: the saved image, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
