package capture;

import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Reduces a captured RGBA_8888 frame to the colour the lights show. The crop rectangle is sampled
 * on a grid of scaleX x scaleY blocks, one pixel (the block's top-left) per block, and the colour
 * is the average of the samples taken: all of them for lights facing the room (FRONT), only the
 * grid's outer ring, the picture's edges, for lights behind the screen (BACK).
 */
public class ImageProcessor {

    private static final ImageProcessor INSTANCE = new ImageProcessor();

    public static ImageProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * Writes red, green and blue into out[3], out[4] and out[5]; the first three bytes (the
     * command's head) are left as they are. stride is the frame's row length in pixels.
     */
    public void process(Image.Plane plane, Rect rect, int stride, int scaleX, int scaleY, LensFacing facing, byte[] out) {
        final ByteBuffer buffer = plane.getBuffer();
        final int pixelStride = plane.getPixelStride();
        final int columns = rect.width() / scaleX;
        final int rows = rect.height() / scaleY;
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        for (int row = 0; row < rows; ++row) {
            final boolean edgeRow = row == 0 || row == rows - 1;
            for (int column = 0; column < columns; ++column) {
                if (facing == LensFacing.BACK && !edgeRow && column != 0 && column != columns - 1) {
                    continue;
                }
                final int offset = ((rect.top + row * scaleY) * stride + rect.left + column * scaleX) * pixelStride;
                red += buffer.get(offset) & 0xFF;
                green += buffer.get(offset + 1) & 0xFF;
                blue += buffer.get(offset + 2) & 0xFF;
                ++count;
            }
        }
        if (count == 0) {
            return;
        }
        out[3] = (byte) (red / count);
        out[4] = (byte) (green / count);
        out[5] = (byte) (blue / count);
    }
}
