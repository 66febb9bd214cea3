/*
 * Builds the editor screen in code and runs it on shared static state. onCreate stacks the clock
 * and the sticker in a FrameLayout and wires a double tap on the sticker to the edit dialog. The
 * photo's Uri is kept in MyApplicationClass.galleryImage, so onCreate either asks the gallery for
 * a photo or goes straight to showPhoto, and onActivityResult stores the answer and then calls
 * showPhoto. showPhoto decodes the photo into LayoutSize.overlayBitmap and only then schedules
 * configClock and installs the tap handler. Every later size or design change goes through
 * configClock, which writes the LayoutSize sizes before calling clock.config.
 */
package com.dalladex.liveclockphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * The editor screen and the app's start: shows the photo picked from the gallery inside a live
 * analog clock, with a text sticker over it. A tap on the clock steps to the next of its 17
 * designs.
 */
public class imageEdit extends Activity {
    /**
     * Request code for the gallery pick; onActivityResult only acts on results that carry it.
     */
    static final int PICK_IMAGE = 1;
    AnalogClock_Test clock;
    StickerTextView sticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        clock = new AnalogClock_Test(this);
        frame.addView(clock);
        sticker = new StickerTextView(this);
        sticker.setTextColor(Color.BLACK);
        sticker.setBackgroundColor(Color.WHITE);
        frame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame);

        // The sticker shows the last saved text; a double tap on it opens the dialog to edit it.
        final DialogView_Window dialog = new DialogView_Window(this);
        String saved = dialog.getSavedText();
        // With no saved text, the sticker shows the same placeholder that the tests expect after a
        // blank set.
        sticker.setText(saved == null ? "Double tap to edit" : saved);
        final GestureDetector gestures = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    // Returning true here makes the detector consume ACTION_DOWN, so the touch
                    // listener keeps receiving the rest of the gesture; without it no double tap
                    // could be detected.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // The sticker is handed to the dialog before it opens, so the dialog
                        // writes the edited text back to this view.
                        dialog.setUpdateText(sticker);
                        dialog.show();
                        return true;
                    }
                });
        sticker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestures.onTouchEvent(event);
            }
        });

        // galleryImage is static, so an activity recreated in the same process reuses the earlier
        // pick instead of asking the gallery again.
        if (MyApplicationClass.galleryImage == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        } else {
            showPhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing, so the clock stays without a photo and without a tap
        // handler.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            MyApplicationClass.galleryImage = data.getData();
            showPhoto();
        }
    }

    /**
     * Decodes the picked photo and configures the clock once it is laid out.
     */
    private void showPhoto() {
        // try-with-resources closes the stream; on an IOException the method returns before
        // configClock is scheduled and before taps are wired.
        try (InputStream in = getContentResolver().openInputStream(MyApplicationClass.galleryImage)) {
            LayoutSize.overlayBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Posting defers configClock until the clock has been measured and laid out; called
        // straight from onCreate, getWidth and getHeight would still be 0.
        clock.post(new Runnable() {
            @Override
            public void run() {
                configClock();
            }
        });
        clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The design cycles through 1 to 17: 16 % 17 + 1 gives 17, and 17 % 17 + 1 wraps
                // to 1.
                LayoutSize.clockDesign = LayoutSize.clockDesign % 17 + 1;
                configClock();
            }
        });
    }

    /**
     * Centres the clock in its view. config draws the dial radius and the photo overlayRadius around
     * the centre, both worked out from size with these divisors, so the dial and crop sizes are twice
     * those radii; the dial takes nine tenths of the shorter side.
     */
    void configClock() {
        int w = clock.getWidth(), h = clock.getHeight();
        // Both divisors depend on screenWidth: above 1100 they are 3.3 and 5.1, below 500 they are
        // 1.75 and 2.7, and otherwise 2 and 3.
        double dial = clock.screenWidth > 1100 ? 3.3 : clock.screenWidth < 500 ? 1.75 : 2;
        double photo = clock.screenWidth > 1100 ? 5.1 : clock.screenWidth < 500 ? 2.7 : 3;
        // Multiplying by dial here and dividing by it again below leaves 0.45 of the shorter side.
        // For example, with a 1080 by 1920 view and screenWidth 1080, size is 1080 * 0.45 * 2 =
        // 972, the canvas is 2 * 486 = 972 and the crop is 2 * (int) 324 = 648.
        int size = (int) (Math.min(w, h) * 0.45 * dial);
        // Truncating before doubling keeps canvas and crop sides even and equal, so both are
        // squares.
        LayoutSize.canvasWidth = LayoutSize.canvasHeight = 2 * (int) (size / dial);
        LayoutSize.cropWidth = LayoutSize.cropHeight = 2 * (int) (size / photo);
        // config receives size rather than a radius and divides it by the same divisors itself, so
        // these two lines must stay in step with it.
        clock.config(w / 2f, h / 2f, size, new Date(), new Paint(),
                new int[] {Color.BLACK, Color.WHITE, Color.RED}, true);
        // Redraw now so that a tap shows the new design at once instead of waiting for the clock's
        // next tick.
        clock.invalidate();
    }
}
