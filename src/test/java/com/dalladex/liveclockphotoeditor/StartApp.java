/*
 * Drives the real activity through start, photo pick and layout, then draws the whole window into
 * a bitmap and saves it as a PNG. The order matters: the pick result and the looper idle must come
 * before drawing, or the clock is never configured. Measuring and laying out at the display size
 * gives the drawing real dimensions.
 */
package com.dalladex.liveclockphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here, as the README says:
 * mvn -q test -Dtest=StartApp -Dphoto=IMAGE_FILE
 * The gallery's answer is the given file; the screen is written to target/screen.png.
 * Surefire does not run this class by default.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host's clock starts near 1970; set it to the time of day.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // setup runs the activity through create, start, resume and visible; galleryImage is null
        // in a fresh run, so onCreate starts the gallery pick read below.
        imageEdit activity = Robolectric.buildActivity(imageEdit.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Without -Dphoto the property is null, and new File throws NullPointerException before
        // anything is drawn.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Idling runs the posted configClock, so the clock has its sizes before the screen is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View window = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly the display's pixel size fixes the window's size, so
        // the bitmap and the view match.
        window.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, which under Maven is the project root
        // containing target.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
