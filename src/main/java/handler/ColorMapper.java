/*
 * Turns an image path into at most MAX_COLORS colours in two decoding passes. The first pass reads
 * only the size to choose a power-of-two sample step, and the second decodes the reduced bitmap,
 * whose pixels are copied out and counted. Pixels that are opaque enough fall into buckets keyed
 * by the high nibble of each channel, and each bucket holds a count and channel sums. Buckets are
 * ranked by count, and each bucket's mean channel values become a ColorInfoBean. decode serves
 * both passes and opens the file again each time.
 */
package handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.solnovik.hilighting.entry.ColorInfoBean;

import io.reactivex.rxjava3.functions.Function;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the main colours of an image file: the pixels of a reduced copy are grouped by colour
 * (4 bits per channel), and the average colours of the largest groups come first. At most
 * MAX_COLORS colours, none ticked.
 */
public class ColorMapper implements Function<String, List<ColorInfoBean>> {

    public static final ColorMapper INSTANCE = new ColorMapper();

    public static final int MAX_COLORS = 10;

    /** Longest side of the reduced copy that is counted. */
    public static final int SAMPLE_SIZE = 100;

    @Override
    public List<ColorInfoBean> apply(String path) throws IOException {
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
        // returns no bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        // Doubles the step while the longest side, divided by twice the current step, still
        // reaches SAMPLE_SIZE. A 4000x3000 image goes through steps 2, 4, 8, 16 and 32, then stops
        // because 4000/64 = 62, so it decodes at about 125x94.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= SAMPLE_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            throw new IOException("Cannot read the image " + path);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are already copied into the array, so the bitmap's memory is freed before
        // counting.
        bitmap.recycle();

        // Per group: pixel count and the sums of red, green and blue.
        Map<Integer, long[]> groups = new HashMap<>();
        for (int pixel : pixels) {
            // Pixels below half opacity are skipped, so a fully transparent image gives an empty
            // list.
            if (Color.alpha(pixel) < 128) {
                continue;
            }
            // Packs the top four bits of red, green and blue into 12 bits: 0xFF3A7BC4 gives 0x300
            // | 0x70 | 0xC = 0x37C.
            int key = ((pixel >> 12) & 0xF00) | ((pixel >> 8) & 0xF0) | ((pixel >> 4) & 0xF);
            long[] group = groups.get(key);
            if (group == null) {
                group = new long[4];
                groups.put(key, group);
            }
            group[0]++;
            group[1] += Color.red(pixel);
            group[2] += Color.green(pixel);
            group[3] += Color.blue(pixel);
        }
        List<long[]> sorted = new ArrayList<>(groups.values());
        // Largest pixel count first. Ties have no defined order, since the groups come out of a
        // HashMap.
        Collections.sort(sorted, (a, b) -> Long.compare(b[0], a[0]));
        List<ColorInfoBean> colors = new ArrayList<>();
        for (int i = 0; i < sorted.size() && i < MAX_COLORS; i++) {
            long[] group = sorted.get(i);
            // Each stored group has a count of at least 1, and integer division floors each
            // channel's mean.
            colors.add(new ColorInfoBean(Color.rgb((int) (group[1] / group[0]), (int) (group[2] / group[0]),
                    (int) (group[3] / group[0])), false));
        }
        return colors;
    }

    public static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
