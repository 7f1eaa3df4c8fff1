/*
 * Samples the screen and sends the result to Bluetooth LE devices, running as a foreground
 * service. A start intent carries the projection grant, the capture size, a device filter and a
 * lens index. connectDevices opens GATT clients to devices whose address is in the filter, and
 * then startCapture mirrors the screen at half size into an ImageReader. Each frame goes through
 * processImage, which recomputes the crop when orientation changes, passes the shared commandData
 * buffer to ImageProcessor and then writes that buffer to every GattWriter. Writers appear only
 * after service discovery succeeds, and the service stops itself when no device matches, setup
 * fails, the projection ends or the last writer disconnects; a scene intent only changes the lens
 * facing.
 */
package com.solnovik.hilighting;

import com.solnovik.hilighting.device.DevicesActivity;

import capture.CaptureSize;
import capture.ImageProcessor;
import capture.LensFacing;
import capture.NotificationChannels;
import result.ProjectionResult;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class CaptureService extends Service {
    /**
     * The action and extra keys here must equal the literals used by the two static intent
     * builders, which cannot read these instance fields.
     */
    private final String ACTION_START = "com.xp.capture.action_start";
    private final String ACTION_SCENE = "com.xp.capture.action_scene";
    private final String EXTRA_RESULT = "extra_result";
    private final String EXTRA_DEVICE = "extra_device";
    private final String EXTRA_SIZE = "extra_size";
    private final String EXTRA_TYPE = "extra_type";
    private final String NOTIFY_ID = "screen_record_id_01";
    private final String NOTIFY_NAME = "Screen Record Service";

    /**
     * onStartCommand acts on this intent only when result, size and filter are all non-null, and
     * lensType must be an ordinal of LensFacing.
     */
    public static Intent createStartIntent(Context context, ProjectionResult result, CaptureSize size, DeviceFilter filter, int lensType) {
        Intent intent = new Intent(context, CaptureService.class);
        intent.setAction("com.xp.capture.action_start");
        intent.putExtra("extra_result", result);
        intent.putExtra("extra_size", size);
        intent.putExtra("extra_device", filter);
        intent.putExtra("extra_type", lensType);
        return intent;
    }

    /**
     * A running service handles this intent by swapping the lens facing only, leaving the
     * projection and the device connections as they are.
     */
    public static Intent createSceneIntent(Context context, int lensType) {
        Intent intent = new Intent(context, CaptureService.class);
        intent.setAction("com.xp.capture.action_scene");
        intent.putExtra("extra_type", lensType);
        return intent;
    }

    /**
     * Orientation at the moment the current capture began; computeCropRect crops only once the
     * device has turned away from it.
     */
    private int startOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Region of each frame handed to ImageProcessor, kept across frames until computeCropRect
     * rewrites it on an orientation change.
     */
    private final Rect cropRect = new Rect();
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    /**
     * Orientation seen on the last processed frame; its UNDEFINED start forces a crop computation
     * on the first frame.
     */
    private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
    // GATT callbacks change the list on binder threads while frames read it on the main thread.
    private final List<GattWriter> connections = new CopyOnWriteArrayList<>();
    /**
     * Sampling block size in pixels, set by computeCropRect; the crop's width and height are
     * trimmed to whole multiples of these.
     */
    private int scaleX = 1;
    private int scaleY = 1;
    /**
     * Six-byte buffer passed to ImageProcessor on every frame and then written as it stands to
     * every writer; one array is reused for all frames.
     */
    private final byte[] commandData = new byte[]{(byte) 0x55, 0x7, 0x1, 0x0, 0x0, 0x0};
    private LensFacing facing = LensFacing.BACK;

    private final ImageProcessor imageProcessor = ImageProcessor.getInstance();

    @Override
    public void onCreate() {
        // Going foreground here, before any start command is handled, means the service is already
        // in the foreground when startCapture asks for the media projection.
        showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        for (GattWriter writer : connections) {
            writer.gatt.close();
        }
        // true also removes the notification that showForegroundNotification posted.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed brings no intent, and the projection went with
        // the process, so the service stops.
        if (intent == null) {
            stopCapture();
            return START_NOT_STICKY;
        }
        final String action = intent.getAction();
        if (ACTION_START.equals(action)) {
            final DeviceFilter deviceFilter = intent.getParcelableExtra(EXTRA_DEVICE);
            final ProjectionResult result = intent.getParcelableExtra(EXTRA_RESULT);
            final CaptureSize size = intent.getParcelableExtra(EXTRA_SIZE);
            if (deviceFilter != null && result != null && size != null) {
                // Devices are connected before capture starts. If none are connected over GATT, or
                // none matches the filter, the service is stopped instead.
                if (connectDevices(deviceFilter)) {
                    final int type = intent.getIntExtra(EXTRA_TYPE, 0);
                    // The default 0 picks the first LensFacing constant; an index outside the enum
                    // throws here.
                    facing = LensFacing.values()[type];
                    startCapture(result, size);
                }
            }
        } else if (ACTION_SCENE.equals(action)) {
            final int type = intent.getIntExtra(EXTRA_TYPE, 0);
            facing = LensFacing.values()[type];
        }
        // The inherited result is returned for both actions and for any other action, which is
        // otherwise ignored.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void releaseResources() {
        try {
            // Each field is nulled after release, so a second call, as from a repeated start
            // followed by onDestroy, does nothing.
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } catch (Exception ignored) {
            ignored.fillInStackTrace();
        }
    }


    /**
     * Returns whether any device matched the filter; when none did, the service is stopped.
     */
    private boolean connectDevices(DeviceFilter filter) {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // Only devices the system already holds a GATT link to are candidates; no scan is made for
        // new ones.
        final List<BluetoothDevice> allDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        boolean matched = false;
        if (allDevices.isEmpty()) {
            stopCapture();
        } else {
            // Every start rebuilds the writer list from scratch, closing the old clients.
            for (GattWriter writer : connections) {
                writer.gatt.close();
            }
            connections.clear();
            // connect to gatt ble devices with matched addresses
            if (filter.addresses != null && !filter.addresses.isEmpty()) {
                // Each connected device is compared with the filter addresses, and the break means
                // a device listed twice in the filter gets one connection request.
                for (int i = 0; i < allDevices.size(); ++i) {
                    for (int j = 0; j < filter.addresses.size(); ++j) {
                        if (allDevices.get(i).getAddress().equals(filter.addresses.get(j))) {
                            connectToGattDevice(allDevices.get(i), filter.serviceUuid, filter.characteristicUuid);
                            // matched only means a connection was requested; its GattWriter is
                            // added later in onServicesDiscovered, so processImage skips frames
                            // until then.
                            matched = true;
                            break;
                        }
                    }
                }
            }
            // A null or empty address list also ends here, since nothing could match.
            if (!matched) {
                stopCapture();
            }
        }
        return matched;
    }

    private void showForegroundNotification() {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0; older versions post with the builder's channel
            // id alone.
            final NotificationChannel notificationChannel = NotificationChannels.create(NOTIFY_ID, NOTIFY_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Extracting screen colors");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Tapping the notification opens DevicesActivity; FLAG_IMMUTABLE is added only from API
        // 23, where that flag exists.
        final NotificationCompat.Builder builder = new NotificationCompat
                .Builder(this, NOTIFY_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 1,
                        new Intent(this, DevicesActivity.class),
                        sdkVer >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
        // startForeground needs a non-zero id, and the process id is one.
        startForeground(Process.myPid(), builder.build());
    }

    private void connectToGattDevice(BluetoothDevice device, String service, String characteristic) {
        // autoConnect false asks for a direct connection to the already linked device rather than
        // waiting for it to appear.
        device.connectGatt(this, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // A disconnect counts whatever its status (a dropped link reports an error such as a
                // timeout); a connect counts only on success.
                if (status == BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // Discovery runs only after a successful connect; the writer is made once
                        // the configured characteristic is found.
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // Writers are matched by device address, and the client is closed. When the
                        // last one is removed, the service stops.
                        for (int i = 0; i < connections.size(); ++i) {
                            GattWriter writer = connections.get(i);
                            if (writer.gatt.getDevice().getAddress().equals(gatt.getDevice().getAddress())) {
                                connections.remove(writer);
                                break;
                            }
                        }
                        gatt.close();
                        if (connections.isEmpty()) {
                            stopCapture();
                        }
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // A failed discovery adds no writer and leaves the client open.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Both strings must be valid UUID text, as UUID.fromString throws otherwise.
                    final BluetoothGattService gattService = gatt.getService(UUID.fromString(service));
                    final BluetoothGattCharacteristic gattCharacteristic = gattService == null ? null
                            : gattService.getCharacteristic(UUID.fromString(characteristic));
                    // A device without the configured service or characteristic gets no writer,
                    // and its client is closed.
                    if (gattCharacteristic != null) {
                        connections.add(new GattWriter(gatt, gattCharacteristic));
                    } else {
                        gatt.close();
                    }
                }
            }
        });
    }

    private void processImage(ImageReader reader) {
        // With no writers the frame stays in the reader; a later acquireLatestImage drops older
        // queued frames and keeps the newest.
        if (!connections.isEmpty()) {
            Image image = null;
            try {
                image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                final Image.Plane[] planes = image.getPlanes();
                // Plane 0 holds the RGBA_8888 pixels; a frame without a buffer is closed and
                // skipped.
                if (planes[0].getBuffer() == null) {
                    image.close();
                    return;
                }
                // The image width is what is passed on as rowStride, and together with height it
                // equals the capture size set in startCapture.
                final int rowStride = image.getWidth();
                final int height = image.getHeight();
                final int currentOrientation = getResources().getConfiguration().orientation;
                // The crop depends only on orientation, so it is recomputed only when the
                // configuration's orientation differs from the last frame's.
                if (lastOrientation != currentOrientation) {
                    lastOrientation = currentOrientation;
                    computeCropRect(rowStride, height);
                }
                imageProcessor.process(planes[0], cropRect, rowStride, scaleX, scaleY, facing, commandData);
                sendFrameToDevices();
                // The image is closed on every path, including the catch below, so the reader,
                // limited to two images, is not left without a free buffer.
                image.close();
            } catch (Exception taskFailed) {
                if (image != null) {
                    image.close();
                }
            }
        }
    }

    /**
     * Finds the part of the fixed-size capture that holds screen content after a rotation, plus
     * the sampling block size for that part.
     */
    private void computeCropRect(int screenWidth, int screenHeight) {
        int left = 0;
        int top = 0;
        int rWidth = screenWidth;
        int rHeight = screenHeight;
        // crop only when the orientation differs from the one the capture started in
        int orientation = lastOrientation;
        if (startOrientation == lastOrientation) {
            orientation = Configuration.ORIENTATION_UNDEFINED;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // cropping black edges in the left and right
            int expectedWidth = screenHeight * screenHeight / screenWidth;
            if ((screenWidth - expectedWidth) % 2 == 1) {
                ++expectedWidth;
            }
            left = (screenWidth - expectedWidth) / 2;
            rWidth = expectedWidth;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // cropping black edges in the top and bottom
            int expectedHeight = screenWidth * screenWidth / screenHeight;
            // Same rule turned around: a 540x960 capture started in portrait and turned to
            // landscape gives expectedHeight 304 and top 328.
            if ((screenHeight - expectedHeight) % 2 == 1) {
                ++expectedHeight;
            }
            top = (screenHeight - expectedHeight) / 2;
            rHeight = expectedHeight;
        }
        // number of sample blocks: 0.2% of the cropped pixels, at least 4000
        int limit = (int) Math.max(rWidth * rHeight * 0.002, 4000);
        float ratio = (float) rWidth / rHeight;
        // scaleX and scaleY both work out to about sqrt(pixels / limit), so blocks are near
        // square; a 304x540 crop with limit 4000 gives about 6.4, so both scales are 6.
        double scaleTo = Math.sqrt(limit / ratio);
        this.scaleX = (int) (rWidth / (ratio * scaleTo));
        this.scaleY = (int) (rHeight / scaleTo);
        // Only whole blocks are kept, so 304x540 becomes 300x540, or 50x90 = 4500 blocks; the crop
        // must hold at least 4000 pixels, or the scales fall to 0.
        rWidth -= rWidth % scaleX;
        rHeight -= rHeight % scaleY;
        cropRect.set(left, top, left + rWidth, top + rHeight);
    }

    private void broadcastState(final String state) {
        // Receivers get extra_state as onRecording when capture starts or onStop when the service
        // stops.
        final Intent intent = new Intent("com.xp.capture.state");
        intent.putExtra("extra_state", state);
        sendBroadcast(intent);
    }

    private void startCapture(ProjectionResult result, CaptureSize size) {
        try {
            final Intent data = result.getData();
            if (data == null) {
                return;
            }
            // The display and reader run at half the given size in each dimension, so 1080x2340
            // becomes 540x1170.
            final int capWidth = size.width >> 1;
            final int capHeight = size.height >> 1;
            // A repeated start replaces the running capture, so its projection, display and reader
            // are released first.
            releaseResources();
            final MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            final MediaProjection projection = manager.getMediaProjection(result.getResultCode(), result.getData());
            mediaProjection = projection;
            // From Android 14 on, a callback must be registered before the virtual display is
            // made. A projection the system or the user stops ends the service, unless a repeated
            // start or the destroy has already released it.
            mediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    if (projection == mediaProjection) {
                        stopCapture();
                    }
                }
            }, null);
            // releaseResources has just cleared the reader, so a new one of this start's size is
            // always made; it holds at most two images at once.
            if (imageReader == null) {
                imageReader = ImageReader.newInstance(capWidth, capHeight, PixelFormat.RGBA_8888, 2);
            }
            virtualDisplay = mediaProjection.createVirtualDisplay(
                    "ScreenCapture",
                    capWidth,
                    capHeight,
                    size.dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    imageReader.getSurface(),
                    null,
                    null);
            // Recorded after the display exists; computeCropRect compares later orientations with
            // this one.
            startOrientation = getResources().getConfiguration().orientation;
            // With a null handler the listener runs on the calling thread's looper, which is the
            // main thread when reached from onStartCommand.
            imageReader.setOnImageAvailableListener(reader -> {
                CaptureService.this.processImage(reader);
            }, null);
            broadcastState("onRecording");
        } catch (Exception ignored) {
            // Any failure during setup stops the service and reports onStop.
            stopCapture();
        }
    }

    private void stopCapture() {
        // stopSelf leads to onDestroy, which releases the projection and closes the GATT clients;
        // the onStop broadcast goes out at once.
        stopSelf();
        broadcastState("onStop");
    }

    private void sendFrameToDevices() {
        // Every writer gets the same commandData array that was just passed to the processor for
        // this frame.
        for (int i = 0; i < connections.size(); ++i) {
            connections.get(i).write(commandData);
        }
    }
}
