// Stand-in for the phone's screen as MediaProjection records it (the test host has no screen, and
// Robolectric's ImageReader hands out images without pixels), used by the capture tests. It lives on
// the test class path only.
//   projectionData()  the data of a granted screen-capture request: its projection binder lets
//                     MediaProjectionManager.getMediaProjection make a real MediaProjection
//   show(colour)      puts a frame of that colour (0xRRGGBB) into every open ImageReader's surface, as
//                     the virtual display would; the images acquired then have one RGBA_8888 plane
//                     holding that frame
// Its two shadows, Reader and Frame, go in the test's @Config(shadows = ...).
package screen;

import android.content.Intent;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowImageReader;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class StandInScreen {

    private static final List<Surface> surfaces = new ArrayList<>();
    private static int colour;

    public static Intent projectionData() {
        Binder binder = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("asBinder")) return binder;
                    if (type == boolean.class) return true;
                    if (type == int.class) return 0;
                    if (type == long.class) return 0L;
                    return null;
                });
        binder.attachInterface(projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    public static void show(int rgb) {
        colour = rgb;
        for (Surface surface : surfaces) {
            surface.unlockCanvasAndPost(surface.lockCanvas(null));
        }
    }

    /** Keeps the surface of every ImageReader made, which show draws into. */
    @Implements(ImageReader.class)
    public static class Reader extends ShadowImageReader {

        private Surface surface;

        @Implementation
        @Override
        protected Surface nativeGetSurface() {
            surface = super.nativeGetSurface();
            surfaces.add(surface);
            return surface;
        }

        @Implementation
        @Override
        protected void close() {
            surfaces.remove(surface);
            super.close();
        }

        @Resetter
        public static void reset() {
            surfaces.clear();
            colour = 0;
        }
    }

    /** Gives an acquired image its pixels: the last frame shown, at the reader's size. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {

        @Implementation
        public Image.Plane[] getPlanes() {
            int pixels = getWidth() * getHeight();
            ByteBuffer buffer = ByteBuffer.allocateDirect(pixels * 4);
            for (int i = 0; i < pixels; i++) {
                buffer.put((byte) (colour >> 16)).put((byte) (colour >> 8)).put((byte) colour).put((byte) 0xFF);
            }
            buffer.rewind();
            int rowStride = getWidth() * 4;
            return new Image.Plane[]{new Image.Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 4;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }
    }
}
