package app.activity.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns MotionEvents into tap, press, scroll, fling and double-tap callbacks. Timed ones come from
 * delayed handler messages: 1 is show press, 2 long press, 3 single-tap confirmation.
 */
public class GestureDetector {
    /**
     * Read once from the unscaled ViewConfiguration defaults when the class loads, not per
     * context.
     */
    public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    public static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * Cleared once movement passes doubleTapTouchSlop; a tap that did so cannot start a double
     * tap. alwaysInTapRegion is cleared at touchSlop, and while set an up counts as a tap.
     */
    public boolean alwaysInBiggerTapRegion;
    public boolean alwaysInTapRegion;
    public DoubleTapListener doubleTapListener;
    public int doubleTapSlopSquare;
    public int doubleTapTouchSquare;
    public float downFocusX;
    public float downFocusY;
    public MotionEvent firstDownEvent;
    public final Handler handler;
    public boolean inDoubleTapGesture;
    public boolean inLongPress;
    public boolean initialized;
    public VelocityTracker velocityTracker;
    public boolean isLongpressEnabled;
    public final GestureListener listener;
    public int maxFlingVelocity;
    public int minFlingVelocity;
    /**
     * Holds a copy of the last up event, not a down; isConsideredDoubleTap uses it as the first
     * tap's up.
     */
    public MotionEvent secondDownEvent;
    public boolean stillDown;
    public int touchSlopSquare;

    public interface GestureListener {
        boolean onDown(MotionEvent e);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onLongPress(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onShowPress(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);

        boolean onUp(MotionEvent e);
    }

    public interface DoubleTapListener {
        boolean onDoubleTap(MotionEvent e);

        boolean onDoubleTapEvent(MotionEvent e);

        boolean onSingleTapConfirmed(MotionEvent e);
    }

    public static class EmptyGestureListener implements GestureListener, DoubleTapListener {
        @Override // app.activity.gesture.GestureDetector.DoubleTapListener
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override // app.activity.gesture.GestureDetector.DoubleTapListener
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override // app.activity.gesture.GestureDetector.DoubleTapListener
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override // app.activity.gesture.GestureDetector.GestureListener
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override // app.activity.gesture.GestureDetector.GestureListener
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override // app.activity.gesture.GestureDetector.GestureListener
        public void onLongPress(MotionEvent e) {
        }

        @Override // app.activity.gesture.GestureDetector.GestureListener
        public boolean onUp(MotionEvent e) {
            return false;
        }

        @Override // app.activity.gesture.GestureDetector.GestureListener
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override // app.activity.gesture.GestureDetector.GestureListener
        public void onShowPress(MotionEvent e) {
        }

        @Override // app.activity.gesture.GestureDetector.GestureListener
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    private class GestureHandler extends Handler {
        /**
         * Binds to the looper of the thread that builds the detector, so that thread must have a
         * Looper.
         */
        public GestureHandler() {
        }

        public GestureHandler(Handler handler) {
            super(handler.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    GestureDetector.this.listener.onShowPress(GestureDetector.this.firstDownEvent);
                    return;
                case 2:
                    GestureDetector.this.dispatchLongPress();
                    return;
                case 3:
                    // A confirmation that fires while the finger is still down is dropped, and no
                    // single tap is reported.
                    if (GestureDetector.this.doubleTapListener != null && !GestureDetector.this.stillDown) {
                        GestureDetector.this.doubleTapListener.onSingleTapConfirmed(GestureDetector.this.firstDownEvent);
                        return;
                    }
                    return;
                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }

    public GestureDetector(Context context, GestureListener listener, Handler handler, boolean isLongpressEnabled) {
        if (handler != null) {
            this.handler = new GestureHandler(handler);
        } else {
            this.handler = new GestureHandler();
        }
        this.listener = listener;
        // A listener that also implements DoubleTapListener gets double-tap callbacks without a
        // separate call.
        if (listener instanceof DoubleTapListener) {
            setDoubleTapListener((DoubleTapListener) listener);
        }
        init(context, isLongpressEnabled);
    }

    public final void init(Context context, boolean isLongpressEnabled) {
        int touchSlop;
        int doubleTapTouchSlop;
        int doubleTapSlop;
        if (this.listener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }
        this.initialized = true;
        this.isLongpressEnabled = isLongpressEnabled;
        // Without a context, unscaled defaults apply and the double-tap slop is a fixed 100 px.
        // With one, values are scaled, but doubleTapTouchSlop is a fixed 18.
        if (context == null) {
            touchSlop = ViewConfiguration.getTouchSlop();
            doubleTapTouchSlop = touchSlop + 2;
            doubleTapSlop = 100;
            this.minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            this.maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        } else {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            doubleTapSlop = configuration.getScaledDoubleTapSlop();
            this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            doubleTapTouchSlop = 18;
        }
        // Squares let distance checks skip the square root; a touch slop of 8 gives 64.
        this.touchSlopSquare = touchSlop * touchSlop;
        this.doubleTapTouchSquare = doubleTapTouchSlop * doubleTapTouchSlop;
        this.doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }

    public void setDoubleTapListener(DoubleTapListener onDoubleTapListener) {
        this.doubleTapListener = onDoubleTapListener;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();
        // Created lazily and fed every event, including the down, so fling velocity covers the
        // whole gesture.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        // The mask drops the pointer index bits of multi-touch actions.
        switch (action & 255) {
            case 0:
                boolean sendTapEvent = false;
                if (this.doubleTapListener != null) {
                    // A pending confirmation means the last up was under DOUBLE_TAP_TIMEOUT ago,
                    // so this down may be a second tap.
                    boolean hadTapMessage = this.handler.hasMessages(3);
                    if (hadTapMessage) {
                        this.handler.removeMessages(3);
                    }
                    if (this.firstDownEvent == null || this.secondDownEvent == null || !hadTapMessage || !isConsideredDoubleTap(this.firstDownEvent, this.secondDownEvent, ev)) {
                        this.handler.sendEmptyMessageDelayed(3, (long) DOUBLE_TAP_TIMEOUT);
                    } else {
                        this.inDoubleTapGesture = true;
                        sendTapEvent = false | this.doubleTapListener.onDoubleTap(this.firstDownEvent) | this.doubleTapListener.onDoubleTapEvent(ev);
                    }
                }
                this.downFocusX = x;
                this.downFocusY = y;
                // The caller's event may be recycled after dispatch, so a private copy is kept and
                // the old copy released.
                if (this.firstDownEvent != null) {
                    this.firstDownEvent.recycle();
                }
                this.firstDownEvent = MotionEvent.obtain(ev);
                this.alwaysInTapRegion = true;
                this.alwaysInBiggerTapRegion = true;
                this.stillDown = true;
                this.inLongPress = false;
                if (this.isLongpressEnabled) {
                    this.handler.removeMessages(2);
                    // Long press fires TAP_TIMEOUT plus LONGPRESS_TIMEOUT after the down; with 100
                    // and 400 ms that is 500 ms.
                    this.handler.sendEmptyMessageAtTime(2, this.firstDownEvent.getDownTime() + ((long) TAP_TIMEOUT) + ((long) LONGPRESS_TIMEOUT));
                }
                this.handler.sendEmptyMessageAtTime(1, this.firstDownEvent.getDownTime() + ((long) TAP_TIMEOUT));
                return sendTapEvent | this.listener.onDown(ev);
            case 1:
                this.stillDown = false;
                MotionEvent currentUpEvent = MotionEvent.obtain(ev);
                boolean handled = false;
                // Each up gets one outcome, checked in this order: double-tap event, long press,
                // tap, fling.
                if (this.inDoubleTapGesture) {
                    handled = false | this.doubleTapListener.onDoubleTapEvent(ev);
                } else if (this.inLongPress) {
                    this.handler.removeMessages(3);
                    this.inLongPress = false;
                } else if (this.alwaysInTapRegion) {
                    handled = this.listener.onSingleTapUp(ev);
                } else {
                    // Velocity in pixels per second, capped at maxFlingVelocity; either axis above
                    // the minimum makes a fling.
                    this.velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
                    float velocityY = this.velocityTracker.getYVelocity();
                    float velocityX = this.velocityTracker.getXVelocity();
                    if (Math.abs(velocityY) > ((float) this.minFlingVelocity) || Math.abs(velocityX) > ((float) this.minFlingVelocity)) {
                        handled = this.listener.onFling(this.firstDownEvent, ev, velocityX, velocityY);
                    }
                }
                // Always runs, and receives the down event rather than the up.
                this.listener.onUp(this.firstDownEvent);
                if (this.secondDownEvent != null) {
                    this.secondDownEvent.recycle();
                }
                this.secondDownEvent = currentUpEvent;
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.inDoubleTapGesture = false;
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                return handled;
            case 2:
                // Moves are ignored during a long press and, with long press enabled, while more
                // than one finger is down.
                if (this.inLongPress || (this.isLongpressEnabled && ev.getPointerCount() > 1)) {
                    return false;
                }
                // Last focus minus current position, so positive when the finger moves left or up.
                float scrollX = this.downFocusX - x;
                float scrollY = this.downFocusY - y;
                if (this.inDoubleTapGesture) {
                    return false | this.doubleTapListener.onDoubleTapEvent(ev);
                }
                if (this.alwaysInTapRegion) {
                    int deltaX = (int) (x - this.firstDownEvent.getX());
                    int deltaY = (int) (y - this.firstDownEvent.getY());
                    int pointerSlopSquare = (deltaX * deltaX) + (deltaY * deltaY);
                    boolean handled2 = false;
                    // Leaving the touch slop starts scrolling and cancels show press, long press
                    // and tap confirmation.
                    if (pointerSlopSquare > this.touchSlopSquare) {
                        handled2 = this.listener.onScroll(this.firstDownEvent, ev, scrollX, scrollY);
                        this.downFocusX = x;
                        this.downFocusY = y;
                        this.alwaysInTapRegion = false;
                        this.handler.removeMessages(3);
                        this.handler.removeMessages(1);
                        this.handler.removeMessages(2);
                    }
                    if (pointerSlopSquare > this.doubleTapTouchSquare) {
                        this.alwaysInBiggerTapRegion = false;
                    }
                    return handled2;
                } else if (Math.abs(scrollX) >= 1.0f || Math.abs(scrollY) >= 1.0f) {
                    boolean handled3 = this.listener.onScroll(this.firstDownEvent, ev, scrollX, scrollY);
                    this.downFocusX = x;
                    this.downFocusY = y;
                    return handled3;
                } else {
                    return false;
                }
            case 3:
                cancel();
                return false;
            case 5:
                // With long press enabled, a second finger cancels the whole gesture.
                if (this.isLongpressEnabled) {
                    cancel();
                    return false;
                }
                return false;
            case 6:
                // From two fingers to one, focus and velocity restart, so the next move is
                // measured from here.
                if (!this.isLongpressEnabled || ev.getPointerCount() != 2) {
                    return false;
                }
                this.downFocusX = ev.getX(ev.getActionIndex() == 0 ? 1 : 0);
                this.downFocusY = ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
                this.velocityTracker.recycle();
                this.velocityTracker = VelocityTracker.obtain();
                return false;
            default:
                return false;
        }
    }

    /**
     * Needs velocityTracker to be non-null; onTouchEvent creates it before any call here.
     */
    public final void cancel() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.velocityTracker.recycle();
        this.velocityTracker = null;
        this.inDoubleTapGesture = false;
        this.stillDown = false;
        if (this.inLongPress) {
            this.inLongPress = false;
        }
    }

    /**
     * firstUp is the previous up. The second down must come within DOUBLE_TAP_TIMEOUT of it and
     * lie closer than doubleTapSlop to the first down. With slop 100, downs 60 and 80 px apart
     * give 10000, which is not below 10000, so this is no double tap.
     */
    public final boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (!this.alwaysInBiggerTapRegion) {
            return false;
        }
        if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
            return false;
        }
        int deltaX = ((int) firstDown.getX()) - ((int) secondDown.getX());
        int deltaY = ((int) firstDown.getY()) - ((int) secondDown.getY());
        if (deltaX * deltaX + deltaY * deltaY < this.doubleTapSlopSquare) {
            return true;
        }
        return false;
    }

    /**
     * Setting inLongPress makes later moves ignored and keeps the up from counting as a tap or
     * fling.
     */
    public final void dispatchLongPress() {
        this.handler.removeMessages(3);
        this.inLongPress = true;
        this.listener.onLongPress(this.firstDownEvent);
    }
}
