package com.sysavel.zxing;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Main-thread side of the scanner. Each request takes one preview frame and decodes it on a
 * background thread; a failed frame asks for the next one, a decoded one goes to
 * CaptureActivity.handleDecode and stops the loop.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    private static final int MSG_FAILED = 3;

    private final CaptureActivity activity;
    private final MultiFormatReader reader;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;

    CaptureActivityHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        super(Looper.getMainLooper());
        this.activity = activity;
        reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
    }

    void start(Camera camera) {
        this.camera = camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
    }

    void stop() {
        camera = null;
        decodeHandler.removeMessages(MSG_DECODE);
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }

    void quit() {
        stop();
        decodeThread.quit();
    }

    /**
     * Decodes the next preview frame. Does nothing while the camera is closed.
     */
    public void restartPreviewAndDecode() {
        final Camera current = camera;
        if (current == null) {
            return;
        }
        current.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                if (data != null && camera == current) {
                    decodeHandler.obtainMessage(MSG_DECODE, previewWidth, previewHeight, data).sendToTarget();
                }
            }
        });
    }

    /**
     * Runs on the decode thread. The frame is NV21, whose first width x height bytes are the
     * luminance the reader needs.
     */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result rawResult = null;
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        if (rawResult == null) {
            sendEmptyMessage(MSG_FAILED);
            return;
        }
        int[] pixels = source.renderThumbnail();
        int thumbWidth = source.getThumbnailWidth();
        int thumbHeight = source.getThumbnailHeight();
        Decoded decoded = new Decoded();
        decoded.result = rawResult;
        decoded.barcode = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
        decoded.scaleFactor = (float) thumbWidth / width;
        obtainMessage(MSG_SUCCEEDED, decoded).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        // Results that arrive after stop() belong to a closed camera and are dropped.
        if (camera == null) {
            return;
        }
        switch (msg.what) {
            case MSG_SUCCEEDED:
                Decoded decoded = (Decoded) msg.obj;
                activity.handleDecode(decoded.result, decoded.barcode, decoded.scaleFactor);
                break;
            case MSG_FAILED:
                restartPreviewAndDecode();
                break;
        }
    }

    private static final class Decoded {
        Result result;
        Bitmap barcode;
        float scaleFactor;
    }
}
