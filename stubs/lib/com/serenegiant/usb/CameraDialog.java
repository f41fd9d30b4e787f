/*
 * Stand-in for the USB camera library's CameraDialog (com.serenegiant.usb, libuvccamera), which no
 * registry serves. A plain dialog listing the attached USB devices: picking one reports
 * onDialogResult(false) to the activity and asks its USBMonitor to connect the device; Cancel or
 * Back reports onDialogResult(true); Refresh lists the devices again.
 */
package com.serenegiant.usb;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.usb.UsbDevice;

import java.util.List;

public final class CameraDialog {

    /** The activity that shows the dialog: it owns the monitor and hears the outcome. */
    public interface CameraDialogParent {
        USBMonitor getUSBMonitor();

        void onDialogResult(boolean canceled);
    }

    private CameraDialog() {
    }

    public static void showDialog(Activity parent) {
        CameraDialogParent dialogParent = (CameraDialogParent) parent;
        USBMonitor monitor = dialogParent.getUSBMonitor();
        List<UsbDevice> devices = monitor.getDeviceList();
        AlertDialog.Builder builder = new AlertDialog.Builder(parent).setTitle("Select USB camera");
        if (devices.isEmpty()) {
            builder.setMessage("No USB device attached");
        } else {
            String[] names = new String[devices.size()];
            for (int i = 0; i < names.length; i++) {
                UsbDevice device = devices.get(i);
                names[i] = device.getProductName() != null ? device.getProductName() : device.getDeviceName();
            }
            builder.setItems(names, (dialog, which) -> {
                dialogParent.onDialogResult(false);
                monitor.requestPermission(devices.get(which));
            });
        }
        builder.setNeutralButton("Refresh", (dialog, which) -> showDialog(parent))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialogParent.onDialogResult(true))
                .setOnCancelListener(dialog -> dialogParent.onDialogResult(true))
                .show();
    }
}
