/*
 * Singleton with a separable box blur and a helper for camera target files. processBitmap reads
 * all pixels into an array and runs boxPass across every row into a scratch array. A second pass
 * runs down every column back into the array, and the result is written into the bitmap. add keeps
 * the running sums that each pass slides along a line.
 */
package common.image.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Box blur for bitmaps and new camera image files.
 */
public class ImageFileHelper {
    private static final ImageFileHelper instance = new ImageFileHelper();

    public static ImageFileHelper getInstance() {
        return instance;
    }

    /**
     * Box blur of the given radius, on the bitmap itself when canReuseInBitmap and it is mutable,
     * else on a mutable copy. Returns the blurred bitmap.
     */
    public Bitmap processBitmap(Bitmap source, int radius, boolean canReuseInBitmap) {
        // A copy is always ARGB_8888 and mutable, so setPixels below is allowed.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Horizontal pass: h lines of w pixels, lines w apart, neighbours 1 apart.
        boxPass(pixels, temp, h, w, w, 1, radius);
        boxPass(temp, pixels, w, h, 1, w, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages alpha, and colour weighted by alpha, over radius pixels either side along lines of
     * len pixels (step apart; lines start lineStep apart). Past the edges only the pixels inside
     * count; transparent pixels lend no colour, so edges keep theirs.
     */
    private static void boxPass(int[] src, int[] dst, int lines, int len, int lineStep, int step, int radius) {
        int[] sum = new int[4];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int count = 0;
            sum[0] = sum[1] = sum[2] = sum[3] = 0;
            // Seeds the window for i = 0 with pixels 0 to radius, or fewer if the line is shorter;
            // count is how many pixels are inside it.
            for (int i = 0; i <= radius && i < len; i++, count++) {
                add(sum, src[base + i * step], 1);
            }
            for (int i = 0; i < len; i++) {
                // With radius 2, a pixel at the left edge averages 3 pixels and one in the middle
                // averages 5; for example, 3 opaque red and 2 clear pixels give alpha 153 and pure
                // red.
                int pixel = (sum[0] / count) << 24;
                // A window of only transparent pixels leaves the colour at 0 rather than dividing
                // by zero.
                for (int c = 1; c < 4 && sum[0] > 0; c++) {
                    pixel |= (sum[c] / sum[0]) << (24 - 8 * c);
                }
                dst[base + i * step] = pixel;
                // Slides the window to i+1 by adding the pixel entering on the right and dropping
                // the one at i-radius leaving on the left.
                if (i + radius + 1 < len) {
                    add(sum, src[base + (i + radius + 1) * step], 1);
                    count++;
                }
                if (i - radius >= 0) {
                    add(sum, src[base + (i - radius) * step], -1);
                    count--;
                }
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        // Colour is weighted by alpha, so half-clear neighbours count for half.
        int alpha = pixel >>> 24;
        sum[0] += sign * alpha;
        for (int c = 1; c < 4; c++) {
            sum[c] += sign * ((pixel >>> (24 - 8 * c)) & 0xff) * alpha;
        }
    }

    /**
     * A new empty JPEG_<time>_.jpg in the public Pictures folder.
     */
    public static File createImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_.jpg");
        // The name has one-second resolution; a second call within the same second gets the same
        // file, because createNewFile leaves an existing file in place.
        file.createNewFile();
        return file;
    }
}
