/*
 * Checks the contract that BaseGestureDetector gives its subclasses. onTouchEvent sends the first
 * event to onActionStart, and sends later events to onActionInProgress for as long as isInProgress
 * is true. The event time and time delta come from the current and previous events. resetEvents
 * ends the gesture, so the next event starts a new one.
 */
package com.dalladex.liveclockphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseGestureDetectorTest {

    /** A detector as one is built on the base: the start keeps the event and begins the gesture. */
    static class Detector extends BaseGestureDetector {
        final List<String> calls = new ArrayList<>();

        Detector(Context context) {
            super(context);
        }

        @Override
        protected void onActionStart(int action, MotionEvent event) {
            calls.add("start " + action);
            // The copy from obtain(event) keeps the previous event intact even if the caller
            // recycles the original.
            previousEvent = MotionEvent.obtain(event);
            inProgress = true;
        }

        @Override
        protected void onActionInProgress(int action, MotionEvent event) {
            calls.add("progress " + action);
            setCurrentEvent(event);
            if (action == MotionEvent.ACTION_UP) {
                // resetEvents must clear inProgress; the assertion after ACTION_UP checks this.
                resetEvents();
            }
        }
    }

    private static MotionEvent event(long time, int action) {
        // Arguments: down time, event time, action, x, y and meta state.
        return MotionEvent.obtain(100, time, action, 10, 10, 0);
    }

    @Test
    public void firstEventStartsTheGestureLaterOnesContinueItUntilReset() {
        Detector detector = new Detector(RuntimeEnvironment.getApplication());

        assertTrue(detector.onTouchEvent(event(100, MotionEvent.ACTION_DOWN)));
        detector.onTouchEvent(event(130, MotionEvent.ACTION_MOVE));
        assertTrue(detector.isInProgress());
        assertEquals(130, detector.getEventTime());
        // The delta is the current event time minus the previous one: 130 - 100 = 30.
        assertEquals(30, detector.getTimeDelta());

        detector.onTouchEvent(event(150, MotionEvent.ACTION_UP));
        assertFalse(detector.isInProgress());
        detector.onTouchEvent(event(200, MotionEvent.ACTION_DOWN));

        // ACTION_DOWN is 0, ACTION_MOVE is 2 and ACTION_UP is 1, so the expected order is start,
        // move, up, and then a fresh start.
        assertEquals(Arrays.asList("start 0", "progress 2", "progress 1", "start 0"), detector.calls);
    }
}
