/*
 * Lets the user pick the phone's front camera or an external USB camera, shows a live preview that
 * can be dragged and resized on screen, and on save hands the preview's size, position and the
 * chosen source to DisplayService. A front pick sizes the preview and opens a Camera2ApiManager on
 * the SurfaceView after a delay. A USB pick registers a USBMonitor and shows CameraDialog, whose
 * result and the monitor's connect callback together size, reveal and start a UVCCamera preview.
 * The USB camera, the preview surface and the isActive and isPreview flags are shared by the
 * monitor callbacks, the surface callback and onDestroy under the mSync lock. Tooltips explaining
 * drag and resize are shown once each, in that order.
 */
package com.ellalia.android.activities;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.pedro.encoder.input.video.Camera2ApiManager;
import com.ellalia.android.R;
import com.ellalia.android.databinding.ActivityAddCameraControlLayoutBinding;
import com.ellalia.android.services.DisplayService;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.Tooltip.SimpleTooltip;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

public class AddCameraControlActivity extends AppCompatActivity implements CameraDialog.CameraDialogParent {

    String TAG = AddCameraControlActivity.class.getCanonicalName();

    ActivityAddCameraControlLayoutBinding mBinding;
    /**
     * Which source is chosen. At most one is true, and surfaceChanged and surfaceDestroyed only
     * touch the USB camera while isUSBCameraStreaming is set.
     */
    boolean isFrontCameraStreaming,isUSBCameraStreaming;

    /**
     * Offset from the touch's raw screen point to the preview's top-left corner, stored on
     * ACTION_DOWN so that ACTION_MOVE keeps the finger at the same spot on the preview.
     */
    float dX,dY;
    /**
     * isActive means a USB camera was opened with a surface, and isPreview means its preview is
     * running; both are read and written under mSync.
     */
    boolean isActive,isPreview;
    /**
     * Last touch action seen on the preview, used on ACTION_UP to tell a tap from a drag.
     */
    int lastAction;
    DisplayMetrics outMetrics;

    /**
     * Current preview size in pixels and its minimum size. setCameraPreviewScreen sets both pairs,
     * and a resize gesture updates the current pair on ACTION_UP; the resize limits are from the
     * minimum up to twice the minimum.
     */
    int cameraPreviewHeight,cameraPreviewWidth,minCameraViewHeight,minCameraViewWidth;

    // For USB camera
    USBMonitor mUSBMonitor;
    UVCCamera mUVCCamera;
    /**
     * Surface of the SurfaceView that the USB camera draws into; it is cleared when the surface is
     * destroyed or the device disconnects.
     */
    Surface mPreviewSurface;
    private final Object mSync = new Object();

    // For frontCamera
    Camera2ApiManager camera2ApiManager;

    Handler cameraPreviewToolTipHandler = new Handler();

    /**
     * Same tooltip sequence as showToolTipIfRequired, wrapped for posting on
     * cameraPreviewToolTipHandler.
     */
    Runnable toolTipRunnable = new Runnable() {
        @Override
        public void run() {
            showToolTipIfRequired();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding starts with USB support on, so both camera options are offered.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_camera_control_layout);
        mBinding.setUsbCameraSupported(true);
        outMetrics = getResources().getDisplayMetrics();

        mBinding.mobileCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the phone camera option records the event, marks the front source and
                // starts its preview.
                SegmentTracker.getInstance(AddCameraControlActivity.this).trackEvent(Constants.EVENT_FRONT_CAMERA_ADDED);
                isFrontCameraStreaming = true;
                isUSBCameraStreaming = false;
                onCameraOptionClicked(true);
            }
        });

        mBinding.externalUsbCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the USB option marks the USB source; the preview appears only after
                // CameraDialog and the device connect.
                SegmentTracker.getInstance(AddCameraControlActivity.this).trackEvent(Constants.EVENT_USB_CAMERA_ADDED);
                isFrontCameraStreaming = false;
                isUSBCameraStreaming = true;
                onCameraOptionClicked(false);
            }
        });

        setUpScalingAndZooming();

        // Closing the preview clears both sources and shows the camera options again.
        mBinding.closePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUSBCameraStreaming =false;
                isFrontCameraStreaming = false;
                changeCameraOptionsLayoutVisibility(View.VISIBLE);
                changeCameraPreviewVisibility(View.GONE);
            }
        });

        // Saving writes the preview's current size and position to the stream and closes the
        // screen.
        mBinding.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCameraDetailsInStream();
            }
        });

        mBinding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Reopens the screen on the source DisplayService is already using; if it reports both,
        // the front camera wins because it is checked first.
        if (DisplayService.Companion.isUsingFrontCamera()) {
            isFrontCameraStreaming = true;
            isUSBCameraStreaming = false;
            onCameraOptionClicked(true);
        }else if (DisplayService.Companion.isUsingUSBCamera()) {
            isFrontCameraStreaming = false;
            isUSBCameraStreaming = true;
            onCameraOptionClicked(false);
        }
        SegmentTracker.getInstance(this).trackEvent(Constants.EVENT_SETTINGS_ADD_CAMERA);
    }

    /**
     * Passes the source flags, the preview size, the full screen size and the preview's top-left X
     * and Y, truncated to int, to DisplayService, then returns RESULT_OK to the caller.
     */
    private void updateCameraDetailsInStream() {
        DisplayService.Companion.setCameraPreviewFrameSize(isFrontCameraStreaming,isUSBCameraStreaming,cameraPreviewWidth,cameraPreviewHeight, getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels,
                (int) mBinding.cameraSurfaceView.getX(),(int) mBinding.cameraSurfaceView.getY());
        setResult(Activity.RESULT_OK);
        finish();
    }

    // This function gets called when user either selects front/external camera to see camera preview
    public void onCameraOptionClicked(boolean isFrontCameraStreaming) {
        // The front path hides the options and sizes the preview at once. The USB path waits:
        // onDialogResult sizes the preview and onConnect hides the options.
        if(isFrontCameraStreaming) {
            changeCameraOptionsLayoutVisibility(View.GONE);
            setCameraPreviewScreen();
            startFrontCameraPreview();
        }else {
            startUSBCameraPreview();
        }
    }

    private void startUSBCameraPreview() {
        setUpUSBCameraView();
        CameraDialog.showDialog(AddCameraControlActivity.this);
    }

    /**
     * The surface callback is added so a USB preview can be restarted or stopped as the
     * SurfaceView's surface changes. A new USBMonitor is built and registered on each USB pick,
     * and CameraDialog reads it through getUSBMonitor.
     */
    private void setUpUSBCameraView() {
        mBinding.cameraSurfaceView.getHolder().addCallback(mSurfaceViewCallback);
        // A monitor of an earlier pick is released before its replacement.
        if (mUSBMonitor != null) {
            mUSBMonitor.destroy();
        }
        mUSBMonitor = new USBMonitor(this, mOnDeviceConnectListener);
        mUSBMonitor.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The USB monitor is unregistered and the front camera closed whenever the screen is no
        // longer visible.
        if (mUSBMonitor != null) {
            mUSBMonitor.unregister();
        }
        if (camera2ApiManager != null) {
            camera2ApiManager.closeCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Taken under mSync so no monitor callback can use the camera or monitor while they are
        // destroyed and set to null.
        synchronized (mSync) {
            isPreview = isActive = false;
            if (mUVCCamera != null) {
                mUVCCamera.destroy();
                mUVCCamera = null;
            }
            if (mUSBMonitor != null) {
                mUSBMonitor.destroy();
                mUSBMonitor = null;
            }
        }
    }

    private void startFrontCameraPreview() {

        // Runs 2000 ms later, after setCameraPreviewScreen has made the SurfaceView visible, so
        // its surface exists before prepareCamera uses it; by then the screen may have been left.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // Adding the surface callback here lets the surface events reach this
                        // screen; they act only when the USB flag is set.
                        mBinding.cameraSurfaceView.getHolder().addCallback(mSurfaceViewCallback);
                        // The camera of an earlier pick is closed before its replacement opens.
                        if (camera2ApiManager != null) {
                            camera2ApiManager.closeCamera();
                        }
                        camera2ApiManager = new Camera2ApiManager(AddCameraControlActivity.this);

                        camera2ApiManager.prepareCamera(mBinding.cameraSurfaceView.getHolder().getSurface());
                        camera2ApiManager.openCameraFront();
                        showToolTipIfRequired();
                    }
                },
        2000);
    }

    /**
     * Shows or hides the panel that holds the two camera options.
     */
    private void changeCameraOptionsLayoutVisibility(int visibility) {
        mBinding.cameraSelectionLayout.setVisibility(visibility);
    }

    /**
     * The preview, its resize handle and its close button are always shown or hidden together.
     */
    private void changeCameraPreviewVisibility(int visibility) {
        mBinding.cameraSurfaceView.setVisibility(visibility);
        mBinding.zoomImage.setVisibility(visibility);
        mBinding.closePreview.setVisibility(visibility);
    }

    private void setUpScalingAndZooming() {

        mBinding.cameraSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {

                    // Stores the finger's offset from the preview's corner and marks a possible
                    // tap.
                    case MotionEvent.ACTION_DOWN:
                        dX = view.getX() - event.getRawX();
                        dY = view.getY() - event.getRawY();
                        lastAction = MotionEvent.ACTION_DOWN;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // New top-left corner with the stored offset applied, so the preview
                        // follows the finger without jumping.
                        float finalY = event.getRawY() + dY;
                        float finalX = event.getRawX() + dX;

                        // The move is applied only if the whole preview stays on screen: X from 0
                        // to screen width minus preview width, Y from 0 to screen height minus
                        // preview height minus status bar height. A position outside is ignored
                        // rather than clamped, so the preview stays where it last was. For
                        // example, on a 1080 wide screen with a 216 wide preview, X must be from 0
                        // to 864.
                        if(finalY >=0 && finalY <= outMetrics.heightPixels - cameraPreviewHeight - getStatusBarHeight() &&
                                finalX >= 0 && finalX <= outMetrics.widthPixels - cameraPreviewWidth ) {

                            mBinding.cameraSurfaceView.animate().x(finalX).y(finalY).setDuration(0).start();
                            // The resize handle follows to the preview's bottom-right corner and
                            // the close button to its top-right corner, using the preview's scaled
                            // size.
                            mBinding.zoomImage.animate().x(finalX +
                                    (mBinding.cameraSurfaceView.getWidth() * mBinding.cameraSurfaceView.getScaleX()) - mBinding.zoomImage.getWidth())
                                    .y(finalY + (mBinding.cameraSurfaceView.getHeight() * mBinding.cameraSurfaceView.getScaleY()) - mBinding.zoomImage.getHeight()).setDuration(0).start();
                            mBinding.closePreview.animate().x(finalX +
                                    (mBinding.cameraSurfaceView.getWidth() * mBinding.cameraSurfaceView.getScaleX()) - mBinding.closePreview.getWidth()).y(finalY).setDuration(0).start();

                            Log.i(TAG, "finalX:: " + finalX + " finalY::" + finalY + " screenWidth::" + outMetrics.widthPixels + " screenHeight::" +
                                    outMetrics.heightPixels + " width::" + (mBinding.cameraSurfaceView.getWidth() * mBinding.cameraSurfaceView.getScaleX()) + " height" +
                                    (mBinding.cameraSurfaceView.getHeight() * mBinding.cameraSurfaceView.getScaleY()));
                        }
                        lastAction = MotionEvent.ACTION_MOVE;
                        break;

                    case MotionEvent.ACTION_UP:
                        // An ACTION_UP right after ACTION_DOWN, with no move between them, counts
                        // as a tap.
                        if (lastAction == MotionEvent.ACTION_DOWN)
                            Toast.makeText(AddCameraControlActivity.this, "Clicked!", Toast.LENGTH_SHORT).show();
                        break;

                    // Other actions are not used, so false leaves them to other handlers.
                    default:
                        return false;
                }
                return true;
            }
        });

        mBinding.zoomImage.setOnTouchListener(new View.OnTouchListener() {

            // Values from ACTION_DOWN that each later ACTION_MOVE of the same resize gesture
            // measures against.
            float centerX,centerY,startX,startY,startR,startScale;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Works out to X plus half the unscaled width, the preview's center. For
                    // example, a preview at X 0 that is 216 wide gives a centerX of 108.
                    centerX = (mBinding.cameraSurfaceView.getX()
                            + (mBinding.cameraSurfaceView.getX() +
                            mBinding.cameraSurfaceView.getWidth())) / 2;

                    centerY = (mBinding.cameraSurfaceView.getY()
                            + (mBinding.cameraSurfaceView.getY() +
                            mBinding.cameraSurfaceView.getHeight()))/2;

                    Log.i(TAG, "Centre " + centerX + "::" + centerY + " -- X=" +
                            mBinding.cameraSurfaceView.getX() + " ::Y=" + mBinding.cameraSurfaceView.getY() + " Scale " + mBinding.cameraSurfaceView.getScaleX());

                    // The start point is the center shifted by the finger's offset from the
                    // handle. This means that later, raw point minus start point equals the
                    // handle's offset from the center plus the finger's movement.
                    startX = event.getRawX()-mBinding.zoomImage.getX()+centerX;
                    startY = event.getRawY()-mBinding.zoomImage.getY()+centerY;

                    // Comes out as the distance from the preview's center to the handle, for
                    // example 100 when the handle is 60 across and 80 down from the center.
                    startR = (float) Math.hypot(event.getRawX()-startX, event.getRawY()-startY);

                    startScale = mBinding.cameraSurfaceView.getScaleX();
                }
                else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Scale:
                    float endR = (float) Math.hypot(event.getRawX() - startX, event.getRawY() - startY);
                    // Grows with the ratio of the handle's new distance from the center to its
                    // start distance. In the example above, moving the finger by a further 60
                    // across and 80 down gives an endR of 200 and a scale of twice startScale.
                    float scale = (endR/startR) * startScale;

                    // A resize is applied only while the preview's corner is at or beyond the
                    // screen's top-left edge.
                    if(mBinding.cameraSurfaceView.getX() >=0 && mBinding.cameraSurfaceView.getY() >= 0) {

                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.cameraSurfaceView.getLayoutParams();
                        int width = (int) (cameraPreviewWidth * scale);
                        int height = (int) (cameraPreviewHeight * scale);

                        // The new size must stay between the minimum and twice the minimum in both
                        // directions, or this move is skipped. For example, a 216 by 180 minimum
                        // allows sizes up to 432 by 360.
                        if(width >= minCameraViewWidth && height >= minCameraViewHeight &&
                         (width <= (minCameraViewWidth * 2) && height <= (minCameraViewHeight * 2))) {

                            params.width = width;
                            params.height = height;
                            mBinding.cameraSurfaceView.setLayoutParams(params);

                            Log.i(TAG,  "Scale =" + scale + "Centre " + centerY + "::" + centerX );

                            // The handle is placed at the bottom-right corner of the resized
                            // preview.
                            mBinding.zoomImage.setX(mBinding.cameraSurfaceView.getX() + mBinding.cameraSurfaceView.getWidth() - mBinding.zoomImage.getWidth());
                            mBinding.zoomImage.setY(mBinding.cameraSurfaceView.getY() + mBinding.cameraSurfaceView.getHeight() - mBinding.zoomImage.getHeight());
                        }
                    }
                }else if (event.getAction() == MotionEvent.ACTION_UP){
                    // The final size becomes the base for the next gesture, the drag bounds and
                    // the saved frame size.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.cameraSurfaceView.getLayoutParams();
                    cameraPreviewWidth = params.width;
                    cameraPreviewHeight = params.height;
                }
                return true;
            }
        });
    }

    /**
     * Looks up the platform's status bar height by resource name; it returns 0 if the resource is
     * not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setCameraPreviewScreen() {

        // Starts at a fifth of the screen width, with a height of five-sixths of that width, and
        // that size is also the minimum. For example, a 1080 pixel wide screen gives 216 by 180,
        // since 5 times 216 is 1080 and 1080 divided by 6 is 180.
        cameraPreviewWidth = outMetrics.widthPixels/5;
        minCameraViewWidth = cameraPreviewWidth;

        cameraPreviewHeight = (5 * cameraPreviewWidth)/6;
        minCameraViewHeight = cameraPreviewHeight;

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(cameraPreviewWidth, cameraPreviewHeight);
        // Anchored to the parent's bottom-start corner, raised by the action bar height when the
        // theme resolves that attribute.
        params.bottomToBottom = mBinding.parent.getId();
        params.startToStart = mBinding.parent.getId();

        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
            params.bottomMargin = actionBarHeight;
        }

        mBinding.cameraSurfaceView.setLayoutParams(params);
        changeCameraPreviewVisibility(View.VISIBLE);
    }

    /**
     * to access from CameraDialog
     */
    @Override
    public USBMonitor getUSBMonitor() {
        return mUSBMonitor;
    }

    /**
     * Called by CameraDialog. A confirmed pick sizes and shows the preview frame, and a cancel
     * brings the camera options back.
     */
    @Override
    public void onDialogResult(boolean canceled) {
        if (!canceled) {
            setCameraPreviewScreen();
        } else {
            changeCameraOptionsLayoutVisibility(View.VISIBLE);
        }
    }

    private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {

        @Override
        public void onAttach(final UsbDevice device) {

        }

        @Override
        public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            // Any previous USB camera is destroyed and the flags are reset under the lock before
            // the new one is opened.
            Toast.makeText(AddCameraControlActivity.this, "External Camera Connected", Toast.LENGTH_LONG).show();
            synchronized (mSync) {
                if (mUVCCamera != null) {
                    mUVCCamera.destroy();
                }
                isActive = isPreview = false;
            }
            // The posted runnable hides the options, opens the device and tries a 640 by 480 MJPEG
            // preview first, then the library's default mode. If both sizes are rejected, the
            // camera is destroyed and no camera is stored.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mSync) {
                        changeCameraOptionsLayoutVisibility(View.GONE);
                        changeCameraPreviewVisibility(View.VISIBLE);

                        final UVCCamera camera = new UVCCamera();
                        camera.open(ctrlBlock);
                        try {
                            camera.setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_MJPEG);
                        } catch (final IllegalArgumentException e) {
                            try {
                                // fallback to YUV mode
                                camera.setPreviewSize(640, 480, UVCCamera.DEFAULT_PREVIEW_MODE);
                            } catch (final IllegalArgumentException e1) {
                                camera.destroy();
                                return;
                            }
                        }

                        mPreviewSurface = mBinding.cameraSurfaceView.getHolder().getSurface();


                        // The preview starts at once only if a surface exists. isActive is set
                        // only on this path, which surfaceChanged relies on to restart the preview
                        // later.
                        if (mPreviewSurface != null) {
                            isActive = true;

                            camera.setPreviewDisplay(mPreviewSurface);
                            camera.startPreview();
                            isPreview = true;
                        }
                        synchronized (mSync) {
                            mUVCCamera = camera;
                        }
                    }
                }
            });
        }

        @Override
        public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {

            // Closes the camera, releases its surface and clears both flags. The camera reference
            // is kept, and onConnect or onDestroy destroys it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mSync) {
                        if (mUVCCamera != null) {
                            mUVCCamera.close();
                            if (mPreviewSurface != null) {
                                mPreviewSurface.release();
                                mPreviewSurface = null;
                            }
                            isActive = isPreview = false;
                        }
                    }
                }
            });
        }

        @Override
        public void onDettach(final UsbDevice device) {
            Toast.makeText(AddCameraControlActivity.this, "USB_DEVICE_DETACHED", Toast.LENGTH_SHORT).show();

        }

        // Runs on the main looper because it changes views. It treats the cancel as a failed
        // permission, drops the USB source and returns to the options.
        @Override
        public void onCancel(UsbDevice device) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    isUSBCameraStreaming = false;
                    changeCameraOptionsLayoutVisibility(View.VISIBLE);
                    changeCameraPreviewVisibility(View.GONE);
                    Toast.makeText(AddCameraControlActivity.this, "Cannot connect USB camera due to permission issue on this android version.", Toast.LENGTH_LONG).show();
                }
            });

        }
    };

    private final SurfaceHolder.Callback mSurfaceViewCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {

            // Acts only for a USB source and a surface with a real size. It starts the preview
            // only when a camera was opened with a surface but its preview was stopped, for
            // example after surfaceDestroyed when the SurfaceView's surface is created again.
            if (isUSBCameraStreaming && width != 0 && height != 0) {

                mPreviewSurface = holder.getSurface();

                synchronized (mSync) {
                    if (isActive && !isPreview && mUVCCamera != null) {
                        mUVCCamera.setPreviewDisplay(mPreviewSurface);
                        mUVCCamera.startPreview();
                        isPreview = true;
                    }
                }
            }
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            // Stops the USB preview before its surface goes away and clears isPreview so
            // surfaceChanged can restart it; isActive stays set.
            if (isUSBCameraStreaming) {
                synchronized (mSync) {
                    if (mUVCCamera != null) {
                        mUVCCamera.stopPreview();
                    }
                    isPreview = false;
                }
                mPreviewSurface = null;
            }
        }
    };

    public void showToolTipIfRequired() {

        // Each tip is marked as shown before it is displayed, so each appears at most once. The
        // move tip comes first, and the zoom tip comes on a later call.
        if(!CommonUtils.isMoveCameraPreviewTooltipShown(this)) {
            CommonUtils.setMoveCameraPreviewTooltipShown(this);
            showTooltip("Drag the preview to place it anywhere on the screen. Your camera preview will be shown at same position in your stream when you go live.",mBinding.cameraSurfaceView, Gravity.TOP,true);

        } else if(!CommonUtils.isZoomCameraPreviewTooltipShown(this)) {
            CommonUtils.setZoomCameraPreviewTooltipShown(this);
            showTooltip("Drag this to adjust the size of the camera preview. Your stream will have the same size of the camera preview as the size you adjust here", mBinding.zoomImage, Gravity.TOP, false);
        }
    }

    /**
     * When showNextTip is true, dismissing this tooltip runs showToolTipIfRequired again, which
     * chains the move tip to the zoom tip.
     */
    public void showTooltip(String text,View view,int gravity,boolean showNextTip) {

        new SimpleTooltip.Builder(this).anchorView(view)
                .text(text)
                .gravity(gravity)
                .animated(true)
                .onDismissListener(new SimpleTooltip.OnDismissListener() {
                    @Override
                    public void onDismiss(SimpleTooltip tooltip) {
                        if(showNextTip)
                            showToolTipIfRequired();
                    }
                }).textColor(ContextCompat.getColor(this, android.R.color.white))
                .arrowColor(ContextCompat.getColor(this, R.color.colorAccent))
                .backgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                .transparentOverlay(false)
                .build().show();
    }
}
