/*
 * Stand-in for the USB camera library's UVCCamera (com.serenegiant.usb, libuvccamera), which no
 * registry serves. The camera is a device: this opens on a USBMonitor.UsbControlBlock and, as its
 * preview, draws one plain frame (a grey fill naming the device and the preview size) on the
 * preview surface.
 */
package com.serenegiant.usb;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Surface;

public class UVCCamera {

    public static final int DEFAULT_PREVIEW_MODE = 0;
    public static final int FRAME_FORMAT_MJPEG = 1;

    private USBMonitor.UsbControlBlock ctrlBlock;
    private Surface surface;
    private int previewWidth;
    private int previewHeight;

    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        this.ctrlBlock = ctrlBlock;
    }

    public synchronized void setPreviewSize(int width, int height, int frameFormat) {
        previewWidth = width;
        previewHeight = height;
    }

    public synchronized void setPreviewDisplay(Surface surface) {
        this.surface = surface;
    }

    public synchronized void startPreview() {
        if (ctrlBlock == null || surface == null || !surface.isValid()) {
            return;
        }
        Canvas canvas = surface.lockCanvas(null);
        try {
            canvas.drawColor(Color.DKGRAY);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(canvas.getHeight() / 12f);
            canvas.drawText(ctrlBlock.device.getDeviceName() + "  " + previewWidth + "x" + previewHeight,
                    canvas.getWidth() / 2f, canvas.getHeight() / 2f, paint);
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
    }

    /** The frame is drawn once, so there is nothing running to stop. */
    public synchronized void stopPreview() {
    }

    public synchronized void close() {
        ctrlBlock = null;
        surface = null;
    }

    public synchronized void destroy() {
        close();
    }
}
