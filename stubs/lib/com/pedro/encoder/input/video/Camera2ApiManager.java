/*
 * Stand-in for the RTMP encoder library's Camera2ApiManager (com.pedro.encoder.input.video,
 * rtmp-rtsp-stream-client-java), which no registry serves. A camera is a device: this opens the
 * front camera through Android's camera service and shows its preview on the given surface.
 */
package com.pedro.encoder.input.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Collections;

public class Camera2ApiManager {

    private static final String TAG = "Camera2ApiManager";

    private final Context context;
    private final CameraManager cameraManager;
    private Surface surface;
    private HandlerThread thread;
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;

    public Camera2ApiManager(Context context) {
        this.context = context;
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public void prepareCamera(Surface surface) {
        this.surface = surface;
    }

    /** Opens the front camera (or the first camera when none faces front) and starts the preview. */
    public synchronized void openCameraFront() {
        if (surface == null || cameraDevice != null
                || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            String id = frontCameraId();
            if (id == null) {
                return;
            }
            thread = new HandlerThread(TAG);
            thread.start();
            cameraManager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    synchronized (Camera2ApiManager.this) {
                        if (thread == null) {
                            camera.close();
                            return;
                        }
                        cameraDevice = camera;
                        startPreview(camera);
                    }
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    closeCamera();
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    Log.e(TAG, "camera error " + error);
                    closeCamera();
                }
            }, new Handler(thread.getLooper()));
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "cannot open the camera", e);
        }
    }

    private String frontCameraId() throws CameraAccessException {
        String[] ids = cameraManager.getCameraIdList();
        for (String id : ids) {
            Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                return id;
            }
        }
        return ids.length > 0 ? ids[0] : null;
    }

    private void startPreview(CameraDevice camera) {
        try {
            camera.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession captureSession) {
                    synchronized (Camera2ApiManager.this) {
                        if (cameraDevice == null) {
                            captureSession.close();
                            return;
                        }
                        session = captureSession;
                        try {
                            CaptureRequest.Builder request = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                            // Only the given surface is a target, so the camera feeds this preview
                            // alone; the library's Camera2ApiManager also draws camera frames into
                            // its encoder's surface for streaming.
                            request.addTarget(surface);
                            captureSession.setRepeatingRequest(request.build(), null, null);
                        } catch (CameraAccessException | IllegalStateException e) {
                            Log.e(TAG, "cannot start the preview", e);
                        }
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession captureSession) {
                    Log.e(TAG, "the camera cannot show on this surface");
                }
            }, new Handler(thread.getLooper()));
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "cannot start the preview", e);
        }
    }

    public synchronized void closeCamera() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }
}
