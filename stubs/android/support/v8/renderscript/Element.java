// Stand-in for the RenderScript support library, which needs native code: the pixel type of an
// Allocation, always 8-bit ARGB here.
package android.support.v8.renderscript;

public class Element {
}
