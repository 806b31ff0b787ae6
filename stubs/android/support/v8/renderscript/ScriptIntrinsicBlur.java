// Stand-in for the RenderScript support library, which needs native code: a box blur in Java, each
// pixel the mean of the square of pixels within the radius (cut off at the edges).
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private Allocation input;
    private float radius = 5;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript renderScript, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** Writes the blurred input to the output (which may be the input itself). */
    public void forEach(Allocation output) {
        // A box blur taking any radius, unlike the library's Gaussian blur, which accepts radii
        // only above 0 and up to 25.
        int r = Math.round(radius);
        int width = input.width;
        int height = input.height;
        int[] rows = new int[width * height];
        for (int y = 0; y < height; y++) {
            blurLine(input.pixels, rows, y * width, 1, width, r);
        }
        for (int x = 0; x < width; x++) {
            blurLine(rows, output.pixels, x, width, height, r);
        }
    }

    /** Averages each pixel of a line (length pixels, step apart from start) over its neighbours within r. */
    private static void blurLine(int[] in, int[] out, int start, int step, int length, int r) {
        long[] sums = new long[4];
        for (int i = -r; i < length; i++) {
            if (i + r < length) {
                add(sums, in[start + (i + r) * step], 1);
            }
            if (i - r - 1 >= 0) {
                add(sums, in[start + (i - r - 1) * step], -1);
            }
            if (i >= 0) {
                int count = Math.min(i + r, length - 1) - Math.max(i - r, 0) + 1;
                int pixel = 0;
                for (int channel = 0; channel < 4; channel++) {
                    pixel |= (int) (sums[channel] / count) << (24 - 8 * channel);
                }
                out[start + i * step] = pixel;
            }
        }
    }

    private static void add(long[] sums, int pixel, int sign) {
        for (int channel = 0; channel < 4; channel++) {
            sums[channel] += sign * ((pixel >>> (24 - 8 * channel)) & 0xff);
        }
    }
}
