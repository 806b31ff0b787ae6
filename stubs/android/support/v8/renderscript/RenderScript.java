// Stand-in for the RenderScript support library (android.support.v8.renderscript), which needs
// native code: the members glide-transformations' BlurTransformation calls, working in Java.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
        // nothing is held outside the JVM
    }
}
