package com.ellalia.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (README): with the stand-in servers running, launches the app as Android does
 * (the manifest's Application, then its launcher activity) and follows it from screen to screen,
 * printing what each shows; with Robolectric's native graphics, each screen also as a PNG in
 * target/screens. Not one of the tests (surefire's default names leave it out).
 */
public class StartApp extends JobTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            long end = System.currentTimeMillis() + 5_000;
            while (!screen.isFinishing() && System.currentTimeMillis() < end) {
                waitUntil("a moment", () -> true);
                windowShown(screen);
            }
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            visibleTexts(screen).forEach(text -> System.out.println("  " + text));
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                draw(screen.getWindow().getDecorView(), new File("target/screens", screen.getClass().getSimpleName() + ".png"));
            }
            intent = screen.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
        }
    }

    private static void draw(View view, File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (drawn to " + file + ")");
    }
}
