/*
 * State machine for a small timer indicator. In state 0 a bar fills over repeated update calls;
 * state 1 shows an icon with the remaining time; state 2 shows a bouncing icon. update advances
 * the fill or the bounce, and draw renders the current state with lazily loaded bitmaps. After
 * drawing, draw moves to state 2 once remainingTime is negative. The initial state of -1 draws
 * nothing.
 */
package game.view.building;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.belleria.war2victorylib.R;

import anim.image.ImageLoader;
import app.ui.util.UiHelper;

public class LegionTimerWidget {

    public Bitmap timerIcon;
    public Bitmap nuclearEmpty;
    public Bitmap nuclearFull;
    public Bitmap creepIcon;

    /**
     * State -1 draws nothing; states 0, 1 and 2 are the fill bar, the time display and the
     * bouncing icon.
     */
    public int state;
    public long remainingTime;
    public int frameTick;
    public int frameIndex;
    public int bounce;
    public int nuclearProgress;
    public int x;
    public int y;
    public Paint paint;

    public LegionTimerWidget() {
        this.frameIndex = 0;
        this.state = -1;
        this.remainingTime = 0L;
        this.frameTick = 0;
        this.bounce = 0;
        this.nuclearProgress = 0;
        this.x = 0;
        this.y = 0;
        this.paint = new Paint();
        this.paint.setColor(-2949375);
        this.paint.setFakeBoldText(true);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(20.0f);
    }

    public final void tick() {
        // Each call adds 30, so the frame advances on every seventh call (7 × 30 = 210 ≥ 200).
        this.frameTick += 30;
        if (this.frameTick < 200) {
            return;
        }
        this.frameTick = 0;
        this.frameIndex++;
        if (this.frameIndex >= 10) {
            this.frameIndex = 0;
        }
        // The ten frames give a y offset of 0, 2, 4, 6, 8, 9, 8, 6, 4, 2, so one bounce cycle
        // takes 70 calls.
        switch (this.frameIndex) {
            case 0:
                this.bounce = 0;
                return;
            case 1:
                this.bounce = 2;
                return;
            case 2:
                this.bounce = 4;
                return;
            case 3:
                this.bounce = 6;
                return;
            case 4:
                this.bounce = 8;
                return;
            case 5:
                this.bounce = 9;
                return;
            case 6:
                this.bounce = 8;
                return;
            case 7:
                this.bounce = 6;
                return;
            case 8:
                this.bounce = 4;
                return;
            case 9:
                this.bounce = 2;
                return;
            default:
                return;
        }
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void draw(Canvas canvas, Paint bitmapPaint) {
        switch (this.state) {
            case 0:
                if (this.nuclearEmpty == null) {
                    this.nuclearEmpty = ImageLoader.loadResourceBitmap(
                            R.drawable.nuclear_per_0);
                }
                if (this.nuclearFull == null) {
                    this.nuclearFull = ImageLoader.loadResourceBitmap(R.drawable.nuclear_per_1);
                }
                canvas.drawBitmap(this.nuclearEmpty, (float) (this.x + 18),
                        (float) (this.y + 8), bitmapPaint);
                int width = this.nuclearFull.getWidth();
                int height = this.nuclearFull.getHeight();
                // Only the left part of the full bar is drawn over the empty one; with width 50
                // and progress 3, filledWidth = 150 / 10 = 15 pixels.
                int filledWidth = (this.nuclearProgress * width) / 10;
                canvas.drawBitmap(this.nuclearFull, new Rect(0, 0, filledWidth, height),
                        new Rect(this.x + 18, this.y + 8, filledWidth + this.x + 18, this.y + 8 + height),
                        bitmapPaint);
                break;
            case 1:
                if (this.creepIcon == null) {
                    this.creepIcon = ImageLoader.loadResourceBitmap(
                            R.drawable.creep_mass);
                }
                canvas.drawBitmap(this.creepIcon, (float) (this.x - 15), (float) (this.y + 2),
                        bitmapPaint);
                // The time text sits under the icon, formatted from milliseconds by
                // UiHelper.formatHms.
                canvas.drawText(UiHelper.formatHms(this.remainingTime), (float) (this.x - 1),
                        ((float) ((this.y + 2) + 18)) + 2.0f, this.paint);
                break;
            case 2:
                if (this.timerIcon == null) {
                    this.timerIcon = ImageLoader.loadResourceBitmap(R.drawable.timer_over);
                }
                // bounce is added to y, so the icon moves up to 9 pixels down and back.
                canvas.drawBitmap(this.timerIcon, (float) (this.x + 23),
                        (float) (this.y - 3) + ((float) this.bounce), bitmapPaint);
                break;
        }
        // Expiry is checked after drawing, so the state-2 icon first appears on the next frame,
        // whatever the current state is.
        checkExpired();
    }

    public int getState() {
        return this.state;
    }

    public long getRemainingTime() {
        return this.remainingTime;
    }

    /**
     * In state 0, progress rises by one per call; the eleventh call pushes it past 10, which
     * resets it and moves to state 1. State 1 never counts down here; its time comes only from
     * setRemainingTime.
     */
    public void update() {
        switch (this.state) {
            case 0:
                this.nuclearProgress++;
                if (this.nuclearProgress > 10) {
                    this.state = 1;
                    this.nuclearProgress = 0;
                    return;
                }
                return;
            case 1:
            default:
                return;
            case 2:
                tick();
                return;
        }
    }

    public void checkExpired() {
        if (this.remainingTime < 0) {
            this.state = 2;
        }
    }

    public void setState(int newState) {
        boolean ignored;
        // Only the change from 0 to 1 is refused, so the fill step can finish only through update.
        if (this.state != 0 || newState != 1) {
            ignored = false;
        } else {
            ignored = true;
        }
        if (!ignored) {
            this.state = newState;
        }
    }
}
