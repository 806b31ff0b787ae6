/* Stand-in for FirebaseOptions (see FirebaseApp); no option is read. */
package com.google.firebase;

import android.content.Context;

public class FirebaseOptions {

    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions();
    }
}
