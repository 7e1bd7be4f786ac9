/*
 * onCreate builds the decode hints and the handler once. The camera opens only in initCamera,
 * which onResume, surfaceCreated and a granted permission all reach, and it needs both an existing
 * surface and the camera permission. onPause stops the handler before releasing the camera, so
 * late frames and results are dropped. onDestroy ends the decode thread. The shared fields
 * hasSurface, camera and permissionDenied decide at each of these entry points whether opening can
 * go ahead.
 */
package com.sysavel.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.sysavel.android.R;
import com.sysavel.zxing.camera.open.CameraFacing;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Barcode scanner: shows the camera preview and decodes preview frames with zxing until one
 * decodes, then calls handleDecode. Decoding stops there until handler.restartPreviewAndDecode().
 * Started with the SCAN action it honours SCAN_MODE ("QR_CODE_MODE" limits it to QR codes) and
 * shows PROMPT_MESSAGE. The default handleDecode returns the text as SCAN_RESULT.
 */
public class CaptureActivity extends FragmentActivity implements SurfaceHolder.Callback {
    /**
     * Only intents with this action get a result back; any other start just finishes.
     */
    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    /**
     * Matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0x51;

    /**
     * Lives from onCreate to onDestroy across every pause and resume. Only the camera it is given
     * changes.
     */
    protected CaptureActivityHandler handler;

    private SurfaceView previewView;
    private TextView statusView;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview needs an existing surface to
     * draw into.
     */
    private boolean hasSurface;
    private Camera camera;
    private IntentSource source;
    /**
     * Once the user refuses, initCamera stops asking. The permission dialog itself pauses and
     * resumes the activity, so without this flag each resume would ask again.
     */
    private boolean permissionDenied;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.capture_act);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        statusView = (TextView) findViewById(R.id.status_view);

        // With no POSSIBLE_FORMATS entry, the reader keeps its default set of formats.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        Intent intent = getIntent();
        if (ACTION_SCAN.equals(intent.getAction())) {
            source = IntentSource.NATIVE_APP_INTENT;
            if ("QR_CODE_MODE".equals(intent.getStringExtra("SCAN_MODE"))) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
            }
            String prompt = intent.getStringExtra("PROMPT_MESSAGE");
            if (prompt != null) {
                statusView.setText(prompt);
            }
        } else {
            source = IntentSource.NONE;
        }
        handler = new CaptureActivityHandler(this, hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = previewView.getHolder();
        // If the surface outlived the pause, the camera opens at once; otherwise surfaceCreated
        // opens it later.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        handler.stop();
        closeCamera();
        // The callback was added in onResume but no surface arrived yet. Removing it stops
        // surfaceCreated from opening the camera while the activity is paused.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.quit();
        super.onDestroy();
    }

    /**
     * Called on the main thread with the decoded result, a greyscale thumbnail of the frame and
     * the thumbnail's scale against the frame.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Other starts finish with no result set, which the caller receives as RESULT_CANCELED.
        if (source == IntentSource.NATIVE_APP_INTENT) {
            Intent intent = new Intent(getIntent().getAction());
            intent.putExtra("SCAN_RESULT", rawResult.getText());
            intent.putExtra("SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat().toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void initCamera(SurfaceHolder holder) {
        // onResume, surfaceCreated and the permission result can all arrive here, so a second call
        // must not open the camera again.
        if (camera != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionDenied) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
            return;
        }
        try {
            camera = openCamera(CameraFacing.BACK);
            if (camera == null) {
                statusView.setText("无法打开相机");
                return;
            }
            // The activity is portrait; the sensor is landscape.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // The camera's default focus mode stays in place when continuous focus isn't listed.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The display has to be attached before startPreview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // start reads the preview size, which restartPreviewAndDecode's frames are decoded
            // with, so it must run first.
            handler.start(camera);
            handler.restartPreviewAndDecode();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releases a half-opened camera so the next initCamera can try again.
            closeCamera();
            statusView.setText("无法打开相机");
        }
    }

    /**
     * The first camera facing the given way, else camera 0; null when there is none.
     */
    private static Camera openCamera(CameraFacing facing) {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return null;
        }
        int want = facing == CameraFacing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Falls back to camera 0. For example, a device whose only camera faces front opens that
        // one when BACK is asked for.
        int index = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == want) {
                index = i;
                break;
            }
        }
        return Camera.open(index);
    }

    private void closeCamera() {
        if (camera != null) {
            // Clears the pending one-shot callback so no frame is delivered for a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Without a surface yet, surfaceCreated opens the camera once it arrives.
                if (hasSurface) {
                    initCamera(previewView.getHolder());
                }
            } else {
                permissionDenied = true;
                statusView.setText("没有相机权限,无法扫描");
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second open when the surface is recreated while hasSurface is still
        // set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for a new surfaceCreated instead of opening into a
        // destroyed surface.
        hasSurface = false;
    }
}
