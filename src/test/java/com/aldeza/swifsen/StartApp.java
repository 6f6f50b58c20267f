/*
 * Builds the main screen from the package's own launch intent, lets its delayed work run, and
 * draws the whole window into a PNG.
 */
package com.aldeza.swifsen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as the launcher does, and saves what the main screen
 * shows to target/screen.png. An example, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w731dp-h411dp-land-xxhdpi")
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        // The launch intent comes from the package manager, so it matches what the manifest
        // declares for launching.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActMain activity = (ActMain) Robolectric.buildActivity(ActMain.class, launch).setup().get();
        Thread.sleep(1200);
        // The main looper is paused under Robolectric, so delayed posts run only once idleFor
        // moves its clock forward, here by 1200 ms; the sleep before it waits in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        View view = activity.getWindow().getDecorView();
        // The size comes from the configured screen, 731 by 411 dp at xxhdpi (3 px per dp), which
        // gives about 2193 by 1233 pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png"))
        {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
