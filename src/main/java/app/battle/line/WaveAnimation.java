/*
 * Cycles four wave bitmaps and draws the current one at a given point. Every nextFrame call counts
 * up, and every sixth one moves to the next image, wrapping from the fourth back to the first.
 * unloadFrames evicts the four images by name.
 */
package app.battle.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import anim.image.ImageCategory;
import anim.image.ImageLoader;

public class WaveAnimation {

    public Bitmap[] frames;

    public int frameIndex = 0;

    public int frameCounter = 0;

    public WaveAnimation() {
        frames = new Bitmap[4];
        frames[0] = ImageLoader.loadBitmapPng("wave_001", ImageCategory.anim);
        frames[1] = ImageLoader.loadBitmapPng("wave_002", ImageCategory.anim);
        frames[2] = ImageLoader.loadBitmapPng("wave_003", ImageCategory.anim);
        frames[3] = ImageLoader.loadBitmapPng("wave_004", ImageCategory.anim);
    }

    public int getFrameHeight() {
        return frames[0].getHeight();
    }

    public void draw(Canvas canvas, Paint paint, int x, int y) {
        canvas.drawBitmap(frames[frameIndex], x, y, paint);
    }

    public int getFrameWidth() {
        return frames[0].getWidth();
    }

    public void nextFrame() {
        frameCounter++;
        // Starting from 0, the sixth call lifts the counter to 6 and advances the frame, so each
        // image lasts six calls.
        if (frameCounter > 5) {
            frameIndex++;
            frameIndex = frameIndex > 3 ? 0 : frameIndex;
            frameCounter = 0;
        }
    }

    public void unloadFrames() {
        ImageLoader.evictBitmap("wave_001");
        ImageLoader.evictBitmap("wave_002");
        ImageLoader.evictBitmap("wave_003");
        ImageLoader.evictBitmap("wave_004");
    }
}
