/*
 * Drives the camera setting end to end in Robolectric. Settings first shows No Camera, and its Add
 * Camera row opens AddCameraControlActivity for a result. A shadow USB device is then picked
 * through the device dialog, and the preview is dragged and saved. Finally the returned result
 * changes the row to USB Camera. Before each test, DisplayService.setCameraPreviewFrameSize is
 * called with fixed arguments so every test starts from the same preview state. Each click is
 * followed by idle() from JobTest before its effects are checked.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.services.DisplayService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddCameraControlActivityTest extends JobTest {

    @Before
    public void noCamera() {
        DisplayService.Companion.setCameraPreviewFrameSize(false, false, 0, 0, 1, 1, 0, 0);
    }


    /**
     * Looks for the label only among the RecyclerView's attached children, so the row must already
     * be laid out. It returns the row's second TextView, which holds the current choice.
     */
    private static TextView cameraRow(SettingsActivity settings) {
        RecyclerView rows = settings.findViewById(R.id.settings_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals("Add Camera")) {
                return (TextView) row.getChildAt(1);
            }
        }
        // Fails the test when no attached row carries the Add Camera label.
        throw new AssertionError("no Add Camera row");
    }

    @Test
    public void usbCameraChosenPlacedAndSavedShowsInSettings() {
        UsbManager usb = (UsbManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        UsbDevice webcam = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x046d, 0x0825, 0xEF, 2, 1, "Logitech", "Webcam C270",
                "1.0", new UsbConfiguration[0], "1", false, true, false, false, true).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        // The device is registered with permission already granted, so picking it needs no USB
        // permission request.
        shadowOf(usb).addOrUpdateUsbDevice(webcam, true);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        TextView row = cameraRow(settings);
        assertEquals("No Camera", row.getText().toString());
        ((View) row.getParent()).performClick();
        idle();
        // The started intent builds the camera screen here and is reused later to hand its result
        // back to Settings.
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        AddCameraControlActivity control = Robolectric.buildActivity(AddCameraControlActivity.class, request).setup().get();

        // picked again after the device dialog was cancelled, one USB monitor listens
        control.findViewById(R.id.external_usb_camera).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        control.findViewById(R.id.external_usb_camera).performClick();
        idle();
        // Counts, across all receivers registered on the application, those whose filter has
        // ACTION_USB_DEVICE_ATTACHED; picking USB twice must leave 1, not 2.
        assertEquals(1, shadowOf(control.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)).count());
        // Item 0 is the only device registered above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("External Camera Connected", ShadowToast.getTextOfLatestToast());
        View preview = control.findViewById(R.id.camera_surface_view);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.GONE, control.findViewById(R.id.camera_selection_layout).getVisibility());

        // The finger goes down at x+5 and comes up at x+45, a drag of 40 in x; only x is checked,
        // expecting x+40 within 0.5.
        float x = preview.getX(), y = preview.getY();
        touch(preview, MotionEvent.ACTION_DOWN, x + 5, y + 5);
        touch(preview, MotionEvent.ACTION_MOVE, x + 45, y - 55);
        touch(preview, MotionEvent.ACTION_UP, x + 45, y - 55);
        assertEquals(x + 40, preview.getX(), 0.5);

        control.findViewById(R.id.save_btn).performClick();
        // Saving finishes the screen and switches DisplayService to the USB camera before Settings
        // sees the result.
        assertTrue(control.isFinishing());
        assertTrue(DisplayService.Companion.isUsingUSBCamera());
        // Robolectric does not pass results between separately built activities, so the result is
        // handed to Settings by hand with the original request intent.
        shadowOf(settings).receiveResult(request, shadowOf(control).getResultCode(), shadowOf(control).getResultIntent());
        idle();
        assertEquals("USB Camera", cameraRow(settings).getText().toString());
    }

}
