/*
 * Base for touch-gesture detectors. onTouchEvent sends each event to onActionStart while no
 * gesture is in progress and to onActionInProgress once inProgress is set. Subclasses keep their
 * own copies of events through setCurrentEvent and free them with resetEvents.
 */
package com.dalladex.liveclockphotoeditor;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector {
	protected final Context context;
	protected boolean inProgress;
	protected MotionEvent currentEvent;
	protected MotionEvent previousEvent;
	protected float currentPressure;
	protected float previousPressure;
	protected long timeDelta;
	
    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    protected abstract void onActionInProgress(int action, MotionEvent event);
    protected abstract void onActionStart(int action, MotionEvent event);

    public long getEventTime() {
        return currentEvent.getEventTime();
    }

    public long getTimeDelta() {
        return timeDelta;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * The events held here are copies from MotionEvent.obtain, so they are recycled back to the
     * pool and nulled so that no later call reads a recycled event.
     */
    protected void resetEvents() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }

        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }

        inProgress = false;
    }

    /**
     * Keeps a private copy because the caller's event may be reused after dispatch. previousEvent
     * must be non-null here; timeDelta is the gap between the two, e.g. 1016 − 1000 = 16 ms.
     */
    protected void setCurrentEvent(MotionEvent event) {
        MotionEvent prev = previousEvent;
        
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        
        currentEvent = MotionEvent.obtain(event);
        timeDelta = event.getEventTime() - prev.getEventTime();

        currentPressure = event.getPressure(event.getActionIndex());
        previousPressure = prev.getPressure(prev.getActionIndex());
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so a second finger's ACTION_POINTER_DOWN arrives
        // as the plain code.
        final int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
        if (!inProgress) {
            onActionStart(actionCode, event);
            
        } else {
            onActionInProgress(actionCode, event);
            
        }

        // Returns true for every event, so the caller treats all touches as consumed.
        return true;
    }
}
