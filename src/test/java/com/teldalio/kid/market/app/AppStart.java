/*
 * Launches the app the way a launcher would, then follows each screen that the launched screens
 * start until none is left. It waits for the last screen's visible text to settle, prints that
 * text and draws the screen to a PNG.
 */
package com.teldalio.kid.market.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start (not part of the test run): opens the app from its launcher, as the manifest
 * declares it, against the server that start.sh runs; prints what the first screen shows once its
 * data has loaded and draws it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activities that answer a launcher intent within this package; the first match is the
        // one opened.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Intent intent = new Intent(launcher).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        Intent next;
        // getNextStartedActivity takes each started intent off the list, so the loop ends once
        // screens stop starting others. Intents with no component are skipped.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        final Activity shown = activity;
        // The text counts as settled once it stays the same for two seconds of wall-clock time.
        // JobTest.waitFor still fails the run after 15 seconds.
        final String[] last = {""};
        final long[] since = {System.currentTimeMillis()};
        JobTest.waitFor(() -> {
            String now = JobTest.visibleTexts(shown).toString();
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 2000;
        });
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        for (String text : JobTest.visibleTexts(shown)) {
            System.out.println("  " + text);
        }
        View root = shown.getWindow().getDecorView();
        // Drawn at the decor view's laid-out size. The native graphics mode makes the drawing
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the run.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/app-start.png");
    }
}
