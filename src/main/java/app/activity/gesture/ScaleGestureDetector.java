package app.activity.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Tracks a two-finger pinch by pointer indices 0 and 1, and reports span, scale factor and focus.
 * Each is measured between the last accepted event and the current one.
 */
public class ScaleGestureDetector {
    public Context context;
    public ScaleGestureListener detector;
    public MotionEvent previousEvent;
    public float prevPointer1Y;
    public float prevPointer1X;
    public boolean firstReleased;
    public float prevPointer0Y;
    public float prevPointer0X;
    public boolean secondReleased;
    public float scaleFactor;
    public float currSpanY;
    public float currSpanX;
    public float prevSpanY;
    public float prevSpanX;
    public float prevSpan;
    public float currSpan;
    public float currPressure;
    public float prevPressure;
    public float focusY;
    public float focusX;
    public float pointer1Y;
    public float pointer1X;
    public float pointer0Y;
    public float pointer0X;
    public boolean isVerticalDown;
    public MotionEvent currentEvent;
    public long timeDelta;
    public boolean inProgress;

    public interface ScaleGestureListener {
        boolean onScale(ScaleGestureDetector detector);

        boolean onScaleBegin(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector, boolean cancelled);
    }

    public ScaleGestureDetector(Context context, ScaleGestureListener listener) {
        this.context = context;
        this.detector = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Actions are compared unmasked: 0x05 and 0x105 are a finger going down at index 0 or 1. A
        // finger at index 2 or higher never starts a scale.
        if (!this.inProgress) {
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN | 0x100:
                    if (event.getPointerCount() >= 2) {
                        this.pointer0X = event.getX(0);
                        this.pointer0Y = event.getY(0);
                        this.pointer1X = event.getX(1);
                        this.pointer1Y = event.getY(1);
                        this.prevPointer1X = this.pointer1X;
                        this.prevPointer1Y = this.pointer1Y;
                        this.prevPointer0X = this.pointer0X;
                        this.prevPointer0Y = this.pointer0Y;
                        this.firstReleased = false;
                        this.secondReleased = false;
                        // Old copies are cleared before previousEvent is set, since
                        // updateStateByEvent reads it.
                        this.clearEvents();
                        this.isVerticalDown = this.pointer1Y <= this.pointer0Y;
                        this.previousEvent = MotionEvent.obtain(event);
                        this.timeDelta = 0L;
                        this.updateStateByEvent(event);
                        // The scale starts only if the listener accepts it; every event is
                        // reported as consumed either way.
                        this.inProgress = this.detector.onScaleBegin(this);
                    }
                default:
                    return true;
            }

        } else {
            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                    this.detector.onScaleEnd(this, true);
                    this.inProgress = false;
                    this.clearEvents();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_UP | 0x100:
                    if (action == MotionEvent.ACTION_UP) {
                        this.firstReleased = true;
                        this.secondReleased = true;
                    }
                    if (action != (MotionEvent.ACTION_POINTER_UP | 0x100)) {
                        if (this.firstReleased) {
                            this.secondReleased = true;
                        }
                        this.firstReleased = true;
                    } else {
                        if (this.secondReleased) {
                            this.firstReleased = true;
                        }
                        this.secondReleased = true;
                    }
                    // At least one flag is always set by now, so lifting pointer 0 or 1 ends the
                    // scale.
                    if (this.firstReleased || this.secondReleased) {
                        this.updateStateByEvent(event);
                        // The focus moves to the pointer that stays down
                        boolean isPointer0Changed = (action & 0xFF00) >> 8 == 0;
                        this.focusX = event.getX(isPointer0Changed ? 1 : 0);
                        this.focusY = event.getY(isPointer0Changed ? 1 : 0);
                        this.detector.onScaleEnd(this, false);
                        this.inProgress = false;
                        this.clearEvents();
                    }
                default:
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.updateStateByEvent(event);
                    // Moves count only while summed pressure stays above 67% of the last accepted
                    // event: 1.0 then 0.6 gives 0.6, which is skipped. Both zero gives NaN, also
                    // skipped.
                    float currMaxPressure = this.currPressure / this.prevPressure;
                    if (currMaxPressure > 0.67f && this.detector.onScale(this)) {
                        // Only an accepted onScale moves the baseline. After a false return or a
                        // skip, the next factor is still measured from the older event.
                        this.previousEvent.recycle();
                        this.previousEvent = MotionEvent.obtain(event);
                    }
            }

        }
        return true;
    }

    /**
     * Cached; -1 means not yet computed and is reset on each update. A span vector of (30, 40)
     * gives 50.
     */
    public float getCurrentSpan() {
        if (this.currSpan == -1.0f) {
            this.currSpan = (float) Math.sqrt((double) (this.currSpanX * this.currSpanX + this.currSpanY * this.currSpanY));
        }
        return this.currSpan;
    }

    public float getFocusX() {
        return this.focusX;
    }

    public float getFocusY() {
        return this.focusY;
    }

    public float getPreviousSpan() {
        if (this.prevSpan == -1.0f) {
            this.prevSpan = (float) Math.sqrt((double) (this.prevSpanX * this.prevSpanX + this.prevSpanY * this.prevSpanY));
        }
        return this.prevSpan;
    }

    /**
     * Requires previousEvent to be set and both events to hold at least two pointers. Focus is the
     * midpoint: x0 100 and x1 300 give 200.
     */
    public final void updateStateByEvent(MotionEvent curEvent) {
        if (this.currentEvent != null) {
            this.currentEvent.recycle();
        }
        this.currentEvent = MotionEvent.obtain(curEvent);
        this.currSpan = -1.0f;
        this.prevSpan = -1.0f;
        this.scaleFactor = -1.0f;
        MotionEvent prev = this.previousEvent;
        float px0 = prev.getX(0);
        float py0 = prev.getY(0);
        float px1 = prev.getX(1);
        float py1 = prev.getY(1);
        float cx0 = curEvent.getX(0);
        float cy0 = curEvent.getY(0);
        float cx1 = curEvent.getX(1);
        float cy1 = curEvent.getY(1);
        float cvx = cx1 - cx0;
        float cvy = cy1 - cy0;
        float pvx = px1 - px0;
        float pvy = py1 - py0;
        this.prevSpanX = pvx;
        this.prevSpanY = pvy;
        this.currSpanX = cvx;
        this.currSpanY = cvy;
        this.focusX = cx0 + cvx * 0.5f;
        this.focusY = cy0 + cvy * 0.5f;
        this.timeDelta = curEvent.getEventTime() - prev.getEventTime();
        this.currPressure = curEvent.getPressure(0) + curEvent.getPressure(1);
        this.prevPressure = prev.getPressure(0) + prev.getPressure(1);
        this.prevPointer0X = cx0;
        this.prevPointer0Y = cy0;
        this.prevPointer1X = cx1;
        this.prevPointer1Y = cy1;
    }

    /**
     * Current over previous span: 50 over 40 gives 1.25, with the fingers moving apart. Below 1
     * they moved together.
     */
    public float getScaleFactor() {
        if (this.scaleFactor == -1.0F) {
            this.scaleFactor = this.getCurrentSpan() / this.getPreviousSpan();
        }

        return this.scaleFactor;
    }

    /**
     * Fields are nulled after recycling, so no copy is recycled twice.
     */
    public final void clearEvents() {
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
            this.previousEvent = null;
        }

        if (this.currentEvent != null) {
            this.currentEvent.recycle();
            this.currentEvent = null;
        }
    }
}
