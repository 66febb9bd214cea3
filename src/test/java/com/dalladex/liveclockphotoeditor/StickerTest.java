/*
 * Exercises the sticker's editing path on an activity without a photo. openEditor sends a real
 * double tap through the sticker's touch listener and checks that the dialog opened and is bound
 * to the sticker. The tests then drive the dialog's field and buttons. Set trims its text, a blank
 * text falls back to the placeholder, cancel changes nothing, and the saved text is shown again by
 * a newly started activity.
 */
package com.dalladex.liveclockphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Before
    public void noPhotoPickedYet() {
        // With no photo, the gallery request stays unanswered and only the sticker matters.
        MyApplicationClass.galleryImage = null;
    }

    static imageEdit start() {
        return Robolectric.buildActivity(imageEdit.class).setup().get();
    }

    static String text(StickerTextView sticker) {
        return sticker.getText().toString();
    }

    /** Double taps the sticker and returns the dialog that opens. */
    static DialogView_Window openEditor(imageEdit activity) {
        // Events are stamped from the current uptime so the detector's timing sees a plausible
        // gesture.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The taps are 60 ms apart: down at 0, up at 60, down at 120, up at 180. The 60 ms gap
            // between the first up and the second down lies between the platform's 40 ms
            // double-tap minimum and its 300 ms timeout, all at the same point.
            activity.sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, actions[i], 5, 5, 0));
        }
        // The dialog shown last is the one the double tap opened.
        DialogView_Window dialog = (DialogView_Window) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.sticker, dialog.updatedTextview);
        return dialog;
    }

    @Test
    public void doubleTapEditsTheStickerAndTheTextIsKept() {
        imageEdit activity = start();
        assertEquals("Double tap to edit", text(activity.sticker));

        DialogView_Window dialog = openEditor(activity);
        assertEquals("", dialog.editText.getText().toString());
        // The leading and trailing spaces check that set trims, giving "hi".
        dialog.editText.setText("  hi ");
        dialog.setTextButton.performClick();

        assertFalse(dialog.isShowing());
        assertEquals("hi", text(activity.sticker));
        assertEquals("hi", dialog.getSavedText());
        // A newly started activity reads the saved text, so the edit outlives the dialog.
        assertEquals("hi", text(start().sticker));
    }

    @Test
    public void blankSetGivesThePlaceholderAndCancelKeepsTheSticker() {
        imageEdit activity = start();
        DialogView_Window dialog = openEditor(activity);
        // Whitespace alone counts as blank and restores the placeholder.
        dialog.editText.setText("   ");
        dialog.setTextButton.performClick();
        assertEquals("Double tap to edit", text(activity.sticker));

        dialog = openEditor(activity);
        // The field starts empty on every opening, not with the sticker's text.
        assertEquals("", dialog.editText.getText().toString());
        dialog.editText.setText("changed");
        // Cancel closes the dialog without writing to the sticker.
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Double tap to edit", text(activity.sticker));
    }
}
