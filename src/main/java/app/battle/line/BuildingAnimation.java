/*
 * Plays a looping building animation for one Army, picking frames and anchor offsets from the
 * owner's task type. The constructor loads the frames and a random start delay. advance() is
 * called once per tick and draw() once per render, and they share the frame counter. For task type
 * 7, a single image is drawn at two corner offsets. Other types play a six-image sequence forward,
 * hold, then backward.
 */
package app.battle.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.util.UiHelper;

public class BuildingAnimation {

	public Army owner;

	public Bitmap[] frames;
	public int frame = 0;

	public int anchorX;
	public int anchorY;

	public int anchorX2;
	public int anchorY2;

	public int anchorX3;
	public int anchorY3;

	public boolean hidden = false;
	public int delay = 0;


	public BuildingAnimation(Army owner) {
		this.owner = owner;

		// Delay
		Random rand = new Random();
		// Random delay of 0 to 39 ticks, so animations created together do not start in step.
		int value = rand.nextInt(40);
		delay = value;

		// Anims
		frames = new Bitmap[6];
		if (owner.task.type == 1) {
			frames[0] = ImageLoader
					.loadBitmapPng("s_building_anim1",ImageCategory.anim);
			frames[1] = ImageLoader
					.loadBitmapPng("s_building_anim2",ImageCategory.anim);
			frames[2] = ImageLoader
					.loadBitmapPng("s_building_anim3",ImageCategory.anim);
			frames[3] = ImageLoader
					.loadBitmapPng("s_building_anim4",ImageCategory.anim);
			frames[4] = ImageLoader
					.loadBitmapPng("s_building_anim5",ImageCategory.anim);
			frames[5] = ImageLoader
					.loadBitmapPng("s_building_anim6",ImageCategory.anim);
			anchorX = UiHelper.getCornerOffsetX(1);
			anchorY = UiHelper.getCornerOffsetY(1);
		} else if (owner.task.type == 7) {
			frames[0] = ImageLoader
					.loadBitmapPng("c_building_anim",ImageCategory.anim);

			anchorX2 = UiHelper.getCornerOffsetX(2);
			anchorY2 = UiHelper.getCornerOffsetY(2);

			anchorX3 = UiHelper.getCornerOffsetX(3);
			anchorY3 = UiHelper.getCornerOffsetY(3);
		} else {
			frames[0] = ImageLoader
					.loadBitmapPng("building_anim1",ImageCategory.anim);
			frames[1] = ImageLoader
					.loadBitmapPng("building_anim2",ImageCategory.anim);
			frames[2] = ImageLoader
					.loadBitmapPng("building_anim3",ImageCategory.anim);
			frames[3] = ImageLoader
					.loadBitmapPng("building_anim4",ImageCategory.anim);
			frames[4] = ImageLoader
					.loadBitmapPng("building_anim5",ImageCategory.anim);
			frames[5] = ImageLoader
					.loadBitmapPng("building_anim6",ImageCategory.anim);
			anchorX = UiHelper.getCornerOffsetX(0);
			anchorY = UiHelper.getCornerOffsetY(0);
		}
	}

	/**
	 * Maps an image index onto a ping-pong cycle: 0-5 play forward, 6-8 hold the last image, 9-14
	 * play back (9→5, 14→0), and 15-49 hold the first image.
	 */
	public final Bitmap frameAt(int index) {
		if (index < 6)
			return frames[index];

		if (index < 9)
			return frames[5];

		if (index < 15)
			return frames[5 - (index - 9)];
		
		if (index < 50)
			return frames[0];
		
		// At index 50 or more the shared counter restarts, so the cycle repeats every 150 ticks of
		// frame.
		frame = 0;
		return frameAt(frame);
		
	}

	public void advance() {
		if (delay > 0) {
			--delay;
			return;
		}

		++frame;
	}

	public void draw(Canvas canvas, int centerX, int centerY) {
		if (hidden)
			return;

		int curX = 0;
		int curY = 0;
		int ndx = 0;

		// Type 7 ignores frame and draws image 0 at both the corner-2 and corner-3 anchors.
		if (owner.task.type == 7) {
			curX = centerX - anchorX2;
			curY = centerY - anchorY2;
			canvas.drawBitmap(frameAt(0), curX, curY, null);

			curX = centerX - anchorX3;
			curY = centerY - anchorY3;
			ndx = 0;
		} else {
			curX = centerX - anchorX;
			curY = centerY - anchorY;
			// Each image lasts three ticks; for example, frame 30 gives index 10, which is
			// frames[4].
			ndx = frame / 3;
		}

		Bitmap bitmap = frameAt(ndx);
		canvas.drawBitmap(bitmap, curX, curY, null);
	}
}
