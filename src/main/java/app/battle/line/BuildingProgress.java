package app.battle.line;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.util.ScreenMetrics;
import app.ui.util.UiHelper;

/**
 * Draw progress Bitmap of building\generals\war techs..
 *
 */
public class BuildingProgress {

	public ProgressListener listener;
	/**
	 * All three backgrounds are static and reloaded by every constructor, so each new instance
	 * replaces the bitmaps that every other instance draws with.
	 */
	public static Bitmap iconBg;  //the icon of component Bitmap of building
	public static Bitmap progressBg; //the progress bg Bitmap of building
	public static Bitmap textBg; //the text bg Bitmap of building
	public Bitmap progressFill; //component of progress,is differenced for constructing,technology Bitmap, general etc.

	public static Bitmap speedBar1;
	public static Bitmap speedBar2;
	public Bitmap icon;
	public Paint paint;
	public BuildingState state = BuildingState.Hide;
	public long progress = 0; //current progress (ms)
	public long totalTime; //total time (ms)
	/**
	 * Despite the name, draw treats this as the remaining milliseconds: elapsed time is totalTime
	 * minus startTime, and it is also the value shown as text.
	 */
	public long startTime; //remain time (ms)
	public int offsetX, offsetY; //the offset of Bitmap
	public BuildingPhase phase = BuildingPhase.Normal; //the flag of progress to speed up
	public int alpha = 0; //speed up's alpha
	public long speedupEnd; //to speed up end time (ms)
	public long speedStep; //to speed up step per frame(ms)

	public Resources resources = GameActivity.GAME_ACT.getResources();

	/**
	 * all building stat
	 *
	 */
	public enum BuildingState {
		Hide,  //no progress
		Building, //upgrading
		Destroying, //destroying
		FactroyCreating, //generals creating
		TechCreating; //war techs creating
	}

	/**
	 * state of the progress to speed up
	 *
	 */
	public enum BuildingPhase {
		Normal, //noraml display,no speed up
		Speedup, //to speed up
		SpeedupFinished1, //to speed up finish-1
		SpeedupFinished2; //to speed up finish-2
	}

	/**
	 * load the images need
	 */
	public BuildingProgress() {
		iconBg = ImageLoader.loadBitmapPng("building_progress_icon_bg",ImageCategory.building); 
		textBg = ImageLoader.loadBitmapPng("building_progress_text_bg",ImageCategory.building);
		progressBg = ImageLoader.loadBitmapPng("building_progress_bg",ImageCategory.building);
		speedBar1 = ImageLoader.loadBitmapPng("building_progress_speed1",ImageCategory.building);
		speedBar2 = ImageLoader.loadBitmapPng("building_progress_speed2",ImageCategory.building);

		// font size of show the time
		int textSize = 14;
		switch (ScreenMetrics.screenSize) {
		case 1:
		case 2:
			textSize = 20;
			break;
		case 3:
			textSize = 16;
			break;
		default:
			textSize = 14;
			break;
		}
		paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(0xffffffff);
		paint.setAntiAlias(true);

		// Bitmap offset
		offsetX = iconBg.getWidth() * 7 / 10;
		offsetY = iconBg.getHeight() * 7 / 10;
	}

	/**
	 * the iconBg height
	 *
	 * @return iconBg height
	 */
	public int getIconHeight() {
		return iconBg.getHeight();
	}

	/**
	 * total width of the icon bg and the progress bg
	 *
	 * @return total width of the icon bg and the progress bg
	 */
	public int getTotalWidth() {
		return iconBg.getWidth() + progressBg.getWidth();
	}

	/**
	 * to start the speed up, accept the time point to speed up
	 *
	 * @param speedupMs the time point to speed up
	 */
	public void startSpeedup(long speedupMs) {
		// A speedup started while another runs first jumps progress to the previous target, so the
		// new amount stacks on top instead of restarting from a partial value.
		if (phase == BuildingPhase.Speedup)
			progress = speedupEnd;
		phase = BuildingPhase.Speedup;
		speedupEnd = progress + speedupMs;
		// The bar covers speedupMs in 20 draw calls; 4000 ms gives a step of 200 ms per draw.
		speedStep = speedupMs / 20;
	}

	/**
	 * the bitmap drawn, and can speed up play
	 *
	 * @param canvas canvas new Bitmap draw at
	 * @param centerX the center x of the icon, the coordinates of screen
	 * @param centerY the center y of the icon, the coordinates of screen
	 */
	public void draw(Canvas canvas, int centerX, int centerY) {
		if (state == BuildingState.Hide) {
			return;
		}
		// component of icon bitmap
		int left = centerX - iconBg.getWidth() / 2;
		int top = centerY - iconBg.getHeight() / 2;
		canvas.drawBitmap(iconBg, left, top, paint);
		if (icon != null) {
			Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
			Rect dst = new Rect(left, top, left + iconBg.getWidth(),
					top + iconBg.getHeight());
			canvas.drawBitmap(icon, src, dst, paint);
		}

		// component of progress bitmap
		left += iconBg.getWidth();
		top += iconBg.getWidth() / 2 + 3;
		canvas.drawBitmap(progressBg, left, top, paint);

		// below one second the progress counts as complete
		long time = totalTime;
		// With under a second remaining, time stays at totalTime, so the bar draws full and the
		// finished check below can fire.
		if (startTime >= 1000) {
			time = totalTime - startTime;
		}

		// update progress value
		if (phase == BuildingPhase.Normal) {
			progress = time;
		} else if (phase == BuildingPhase.Speedup) {
			// speedupEnd is not read here. The speedup advances until it reaches the real elapsed
			// time, then clamps to it and starts the fade-in.
			progress += speedStep;
			if (progress >= time) {
				progress = time;
				speedStep = 0;
				phase = BuildingPhase.SpeedupFinished1;
			}
		}

		// Width 1 is kept when totalTime is 0, which avoids a division by zero. Multiplying before
		// dividing keeps precision: 30000 of 60000 ms on a 200 px fill gives 100 px.
		int fillWidth = 1;
		if (totalTime != 0)
			fillWidth = (int) (progress * progressFill.getWidth() / totalTime);
		Rect src = new Rect(0, 0, fillWidth, progressFill.getHeight());
		Rect dst = new Rect(left, top, left + fillWidth, top + progressFill.getHeight());
		canvas.drawBitmap(progressFill, src, dst, paint);

		// is to speed up
		if (phase == BuildingPhase.Speedup) {
			src = new Rect(0, 0, fillWidth, speedBar1.getHeight());
			dst = new Rect(left, top, left + fillWidth, top + speedBar1.getHeight());
			canvas.drawBitmap(speedBar1, src, dst, paint);
		}
		// speed up finish-1
		if (phase == BuildingPhase.SpeedupFinished1) {
			// Fade-in adds 30 per draw from 0 and clamps to 255 on the ninth draw. Fade-out then
			// runs in the same draw call, and paint alpha is reset because text and other bitmaps
			// share this paint.
			alpha += 30;
			if (alpha > 255) {
				alpha = 255;
				phase = BuildingPhase.SpeedupFinished2;
			}
			paint.setAlpha(alpha);
			src = new Rect(0, 0, fillWidth, speedBar2.getHeight());
			dst = new Rect(left, top, left + fillWidth, top + speedBar2.getHeight());
			canvas.drawBitmap(speedBar2, src, dst, paint);
			paint.setAlpha(255);
		}
		// speed up finish-2
		if (phase == BuildingPhase.SpeedupFinished2) {
			alpha -= 30;
			if (alpha < 0) {
				alpha = 0;
				phase = BuildingPhase.Normal;
			}
			paint.setAlpha(alpha);
			src = new Rect(0, 0, fillWidth, speedBar2.getHeight());
			dst = new Rect(left, top, left + fillWidth, top + speedBar2.getHeight());
			canvas.drawBitmap(speedBar2, src, dst, paint);
			paint.setAlpha(255);
		}

		// component of time bitmap
		top -= textBg.getHeight() + 2;
		canvas.drawBitmap(textBg, left, top, paint);
		// display the time text
		left = left + 5;
		top = top + textBg.getHeight() / 2 + (int) (paint.getTextSize() / 2) - 1;
		String text = UiHelper.formatHmsText(startTime);
		canvas.drawText(text, left, top, paint);

		// is progress finish ?
		if (progress == totalTime && phase == BuildingPhase.Normal) {
			if (listener != null) {
				listener.onFinished();
			}
		}
	}

	/**
	 * progress listener
	 *
	 */
	public interface ProgressListener {
		public void onFinished();
	}

	/**
	 * create the listener
	 *
	 * @param listener progress listener
	 */
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * set the progress state
	 *
	 * @param state progress state
	 * @param curValue value of current progress
	 * @param maxValue value of max progress
	 * @param rid name of the icon image to show
	 */
	public void setState(BuildingState state, long curValue, long maxValue,
			String rid) {
		// The times update on every call, but the bitmaps reload only when the state changes; a
		// new rid with the same state keeps the old icon.
		startTime = curValue;
		totalTime = maxValue;
		if (this.state == state) {
			return;
		}
		// create the bitmap relative to state
		if (state == BuildingState.Building) {
			progressFill = ImageLoader.loadBitmapPng("building_progress_constust",ImageCategory.building); 
			icon = BitmapFactory.decodeResource(resources,R.drawable.building_progress_constust_icon);
		} else if (state == BuildingState.Destroying) {
			progressFill = ImageLoader.loadBitmapPng("building_progress_destory",ImageCategory.building);	
			icon = BitmapFactory.decodeResource(resources,R.drawable.building_progress_destory_icon);
		} else if (state == BuildingState.FactroyCreating) {
			progressFill = ImageLoader.loadBitmapPng("building_progress_factory",ImageCategory.building); 
			if (rid != "") {
				icon = ImageLoader.loadBitmapPng(rid,ImageCategory.uiarmy);
			}
		} else if (state == BuildingState.TechCreating) {
			progressFill = ImageLoader.loadBitmapPng("building_progress_tech",ImageCategory.building); 
			if (rid != "") {
				icon = ImageLoader.loadBitmapPng(rid,ImageCategory.uitech);
			}
		} else {
			// Any other value, including Hide, ends as Hide; the previous icon and progressFill
			// stay loaded.
			state = BuildingState.Hide;
		}
		this.state = state;
	}
}
