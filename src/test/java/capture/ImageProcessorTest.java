package capture;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Rect;
import android.media.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessorTest {

    private static final int WIDTH = 20;
    private static final int HEIGHT = 12;

    /**
     * A 20x12 frame with black bands left and right of the crop (2, 0, 18, 12), cut into 4x4
     * blocks: the outer ring of blocks is (200, 40, 0), the two inner blocks are (0, 0, 250).
     */
    private static Image.Plane frame() {
        ByteBuffer buffer = ByteBuffer.allocate(WIDTH * HEIGHT * 4);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int column = (x - 2) / 4;
                int row = y / 4;
                int[] rgb = x < 2 || x >= 18 ? new int[]{0, 0, 0}
                        : row == 1 && (column == 1 || column == 2) ? new int[]{0, 0, 250} : new int[]{200, 40, 0};
                buffer.put((byte) rgb[0]).put((byte) rgb[1]).put((byte) rgb[2]).put((byte) 0xFF);
            }
        }
        return new Image.Plane() {
            @Override
            public int getRowStride() {
                return WIDTH * 4;
            }

            @Override
            public int getPixelStride() {
                return 4;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        };
    }

    @Test
    public void backTakesTheEdgeBlocksAndFrontTheWholeCrop() {
        Image.Plane plane = frame();
        Rect crop = new Rect(2, 0, 18, 12);
        byte[] out = {0x55, 0x07, 0x01, 0, 0, 0};

        ImageProcessor.getInstance().process(plane, crop, WIDTH, 4, 4, LensFacing.BACK, out);
        assertArrayEquals(new byte[]{0x55, 0x07, 0x01, (byte) 200, 40, 0}, out);

        // 10 edge blocks and 2 inner ones; the black bands outside the crop do not count.
        ImageProcessor.getInstance().process(plane, crop, WIDTH, 4, 4, LensFacing.FRONT, out);
        assertArrayEquals(new byte[]{0x55, 0x07, 0x01, (byte) 166, 33, 41}, out);
    }
}
