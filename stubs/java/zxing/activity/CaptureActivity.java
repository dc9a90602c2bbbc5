// Stand-in for the zxing Android sample module (zxing.activity, zxing.decoding ...), a source copy
// that no registry serves. Decoding is done by the served com.google.zxing core.
package zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.sellario.PVehiclePay.R;

import zxing.decoding.InactivityTimer;

/**
 * Barcode scanner screen: shows the back camera in the SurfaceView preview_view of qr_code_scan,
 * decodes preview frames one after another on a background thread and hands the first result to
 * handleDecode on the main thread.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";
    private static final long VIBRATE_DURATION = 200L;

    protected InactivityTimer inactivityTimer;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Camera camera;
    private boolean hasSurface;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera frameCamera) {
            if (decodeHandler == null || camera == null) {
                return;
            }
            final Camera.Size size = frameCamera.getParameters().getPreviewSize();
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    decode(data, size.width, size.height);
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_scan);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // The camera opens in surfaceCreated.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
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
        hasSurface = false;
    }

    /**
     * Called with the first decoded barcode and a grey thumbnail of the frame it was found in.
     * This base version hands the text back to the caller (extra "result") and closes.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        Intent intent = new Intent();
        intent.putExtra("result", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Beeps and vibrates briefly to confirm a scan.
     */
    protected void playBeepSoundAndVibrate() {
        try {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tone.release();
                }
            }, 300);
        } catch (RuntimeException e) {
            // Some devices have no tone generator to spare; the vibration still confirms the scan.
            Log.w(TAG, "playBeepSoundAndVibrate: no beep", e);
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            return;
        }
        try {
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation((info.orientation - displayDegrees() + 360) % 360);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            // No camera, no permission or the camera is in use: the screen stays without preview.
            Log.e(TAG, "initCamera failed", e);
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Runs on the decode thread. A frame without a barcode asks for the next one.
     */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // Nothing found in this frame.
        } finally {
            reader.reset();
        }
        if (result == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestFrame();
                }
            });
            return;
        }
        final Result decoded = result;
        final Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // No further frame is asked for; a paused screen drops the result.
                if (camera != null) {
                    handleDecode(decoded, barcode);
                }
            }
        });
    }

    private int displayDegrees() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
