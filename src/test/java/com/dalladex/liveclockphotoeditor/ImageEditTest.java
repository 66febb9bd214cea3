/*
 * Runs the real activity under Robolectric with native graphics, so the drawn clock can be read
 * back pixel by pixel. startWithPhoto answers the gallery request with a one-colour PNG and runs
 * the posted configClock. pixel then draws the clock and samples it at offsets measured in dial
 * radii. The tests share the static fields of MyApplicationClass and LayoutSize, which the @Before
 * method resets before each test.
 */
package com.dalladex.liveclockphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {
    /**
     * With a single colour, any pixel that comes from the photo must equal this value exactly.
     */
    static final int PHOTO = Color.rgb(20, 160, 60);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A null galleryImage makes onCreate launch the gallery pick, which startWithPhoto asserts;
     * design 1 gives the design tests a fixed start.
     */
    @Before
    public void noPhotoPickedYet() {
        MyApplicationClass.galleryImage = null;
        LayoutSize.clockDesign = 1;
    }

    /** Starts the app and answers its gallery request with a one-colour photo. */
    static imageEdit startWithPhoto(File file) throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded photo keeps PHOTO exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imageEdit activity = Robolectric.buildActivity(imageEdit.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        // Idling the main looper runs the configClock that showPhoto posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The clock's pixel at (dx, dy) from its centre, in parts of the dial's radius. */
    static int pixel(AnalogClock_Test clock, double dx, double dy) {
        Bitmap drawn = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(drawn));
        // configClock sets canvasWidth to twice the dial radius, so half of it converts the
        // offsets into pixels.
        int radius = LayoutSize.canvasWidth / 2;
        return drawn.getPixel((int) (clock.getWidth() / 2 + dx * radius),
                (int) (clock.getHeight() / 2 + dy * radius));
    }

    @Test
    public void startShowsThePickedPhotoInsideTheClock() throws Exception {
        File file = folder.newFile("photo.png");
        imageEdit activity = startWithPhoto(file);

        assertEquals(Uri.fromFile(file), MyApplicationClass.galleryImage);
        assertTrue(LayoutSize.cropWidth > 0);
        // The 300 by 200 source must have the crop square's size once the clock is configured.
        assertEquals(LayoutSize.cropWidth, LayoutSize.overlayBitmap.getWidth());
        assertEquals(LayoutSize.cropHeight, LayoutSize.overlayBitmap.getHeight());
        assertTrue(activity.clock.isShown());
        // The photo shows between the hands and the dial's ring, and the ring is drawn.
        assertEquals(PHOTO, pixel(activity.clock, -0.55, 0.55));
        // Full alpha at 0.92 radii below the centre shows that something opaque, the ring, is
        // drawn there.
        assertEquals(255, Color.alpha(pixel(activity.clock, 0, 0.92)));
    }

    @Test
    public void tapStepsToTheNextDesignAndWrapsFrom17To1() throws Exception {
        imageEdit activity = startWithPhoto(folder.newFile("photo.png"));
        int first = pixel(activity.clock, 0, 0.92);

        // Starting at 16 lets one click reach 17 and a second click wrap back to 1.
        LayoutSize.clockDesign = 16;
        activity.clock.performClick();
        assertEquals(17, LayoutSize.clockDesign);
        // The ring pixel must differ between designs 17 and 1, and return to the first value after
        // the wrap.
        assertNotEquals(first, pixel(activity.clock, 0, 0.92));

        activity.clock.performClick();
        assertEquals(1, LayoutSize.clockDesign);
        assertEquals(first, pixel(activity.clock, 0, 0.92));
    }

    @Test
    public void clockRedrawsEverySecondOnlyWhileOnScreen() throws Exception {
        imageEdit activity = startWithPhoto(folder.newFile("photo.png"));
        AnalogClock_Test clock = activity.clock;

        // Clearing the flag first means only a redraw during the idled second can set it.
        shadowOf(clock).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(clock).wasInvalidated());

        ((ViewGroup) clock.getParent()).removeView(clock);
        shadowOf(clock).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shadowOf(clock).wasInvalidated());
    }

    @Test
    public void nonSquareCanvasScalesTheDialToItsWidthAndHeight() throws Exception {
        AnalogClock_Test clock = startWithPhoto(folder.newFile("photo.png")).clock;
        // The dial is as wide as before and half as high, so its ring reaches the right edge
        // halfway between the top and the centre.
        LayoutSize.canvasHeight = LayoutSize.canvasWidth / 2;
        // 1.75 matches the divisor configClock uses for screens under 500 wide, so config's
        // division gives back a radius of canvasWidth / 2.
        clock.config(clock.getWidth() / 2f, clock.getHeight() / 2f, (int) (LayoutSize.canvasWidth / 2 * 1.75),
                new Date(), new Paint(), new int[] {Color.BLACK, Color.WHITE}, false);
        assertEquals(255, Color.alpha(pixel(clock, 0.92, -0.5)));
    }
}
