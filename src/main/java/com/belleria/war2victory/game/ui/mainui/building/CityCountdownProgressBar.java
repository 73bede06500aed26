/*
 * Draws a build-progress bar whose filled width is progressTime as a fraction of endTime, and
 * animates progressTime toward targetTime. Until setColor runs, onDraw returns early because color
 * starts at -1. setColor picks the bar and shine bitmaps; setCountdown sets the target. When a new
 * target lies more than a minute ahead, onDraw advances in steps of a tenth of the gap, then
 * flashes the shine bitmap by ramping alpha up with fadeIn and down with fadeOut. Each animation
 * frame is a repost of ticker on handler after 20 ms, and all of this state lives in shared public
 * fields.
 */
package com.belleria.war2victory.game.ui.mainui.building;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.belleria.war2victorylib.R;

import city.building.ui.ProgressInvalidator;
import anim.image.ImageLoader;

/**
 * 建造进度条
 */
public class CityCountdownProgressBar extends View
{
	public int color = -1;

	public long targetTime = -1;

	public long progressTime;

	public Rect srcRect = new Rect();

	public Rect dstRect = new Rect();

	public Bitmap pinkBitmap;

	public Bitmap yellowBitmap;

	public Bitmap grayBitmap;
	
	public Bitmap barBitmap;

	public Bitmap shineBitmap;

	public long endTime;
	
	public int step=200;
	
	public boolean catchingUp = false;
	
	public int alpha = 0;
	
	public boolean flashing = false;
	
	public boolean fadingOut = false;
	
	public Handler handler = new Handler();
	
	public Runnable ticker = new ProgressInvalidator(this);
	
	public Paint paint = new Paint();

	public CityCountdownProgressBar(Context context)
	{
		super(context);
	}

	public CityCountdownProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CityCountdownProgressBar(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * 闪动
	 */
	public void fadeIn() {
		// Each frame adds 30: from 0 alpha reaches 240 after 8 frames, then 270 is clamped to 255
		// on the ninth and the shine switches to fading out.
		alpha += 30;
		if (alpha > 255) {
			alpha = 255;
			fadingOut = true;
		}
	}
	
	/**
	 * 设置倒计时总持续时间ms
	 * 
	 * @param serverTime
	 *            毫秒
	 * @param endTime
	 *            毫秒
	 */
	public void setCountdown(long serverTime, long endTime)
	{
		// A non-positive end time is ignored, so the bar keeps its previous state.
		if(endTime<=0)return;
		
		targetTime = endTime - serverTime;
		//第一次时直接赋值
		if(this.endTime>0){
			long delta = targetTime - progressTime;
			if(delta>60000){
				catchingUp = true;
				step = (int) ((targetTime - progressTime)/10);
				step = step<=100?100:step;
			}else{
				progressTime = targetTime;
			}
		} else {
			progressTime = targetTime;
		}
		this.endTime = endTime;
		
		// Sets the bar's height to the view's height, and collapses its width when there is no end
		// time.
		updateBounds();
		invalidate();
	}
	
	public void drawShine(Canvas c) {
		if (fadingOut) {
			fadeOut();
		} else {
			fadeIn();
		}
		
		paint.setAlpha(alpha);
		c.drawBitmap(shineBitmap, srcRect, dstRect, paint);
	}
	
	
	/**
	 * 消褪
	 */
	public void fadeOut() {
		// From 255, alpha drops below 0 on the ninth frame and is clamped there, which ends the
		// flash until the next catch-up.
		alpha -= 30;
		if (alpha < 0) {
			alpha = 0;
			fadingOut = false;
			flashing = false;
		}
	}

	public final void updateBounds(){
		if(endTime<=0){
			dstRect.right = 0;
		}
		dstRect.bottom = getHeight();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (color < 0)
			return;

		// The product is computed as a long, so a large progressTime does not overflow int. For
		// example, width 300, progress 45000 and end 90000 give right = 150.
		if(endTime!=0)
			dstRect.right = (int) ((getWidth() * progressTime) / endTime);

		// While behind the target, this advances one step per frame (never past targetTime) and
		// posts ticker again after 20 ms so another frame follows.
		if (progressTime < targetTime) {
			progressTime += step;
			if(progressTime > targetTime) 
				progressTime = targetTime;
			handler.postDelayed(ticker, 20);
		}
		
		// The flash starts only when a catch-up run reaches its target, not when the bar snaps.
		if (catchingUp && progressTime >= targetTime) {
			// 到达一个峰值
			catchingUp = false;
			flashing = true;
		}
		
		canvas.drawBitmap(barBitmap, srcRect, dstRect, null);
		if (flashing) {
			drawShine(canvas);
			handler.postDelayed(ticker, 20);
		}
	}

	/**
	 * Bitmaps are cached per color and srcRect is reset to the chosen bitmap's full size. Passing
	 * the current color again does nothing.
	 */
	public void setColor(int newColor)
	{
		if (color == newColor)
			return;

		Bitmap b = null;
		switch (newColor)
		{
		case 0:
			if (pinkBitmap == null) {
				pinkBitmap = ImageLoader.loadResourceBitmap(R.drawable.building_progress_pink);
				shineBitmap = ImageLoader.loadResourceBitmap(R.drawable.building_progress_pink_shine);
			}
			srcRect.set(0, 0, pinkBitmap.getWidth(), pinkBitmap.getHeight());
			b = pinkBitmap;
			barBitmap = b;
			break;

		case 1:
			if (yellowBitmap == null) {
				yellowBitmap = ImageLoader.loadResourceBitmap(R.drawable.building_progress_yellow);
				shineBitmap = ImageLoader.loadResourceBitmap(R.drawable.building_progress_yellow_shine);
			}
			srcRect.set(0, 0, yellowBitmap.getWidth(),
					yellowBitmap.getHeight());
			b = yellowBitmap;
			barBitmap = b;
			break;

		case 3:
			if (grayBitmap == null) {
				grayBitmap = ImageLoader.loadResourceBitmap(R.drawable.building_progress_gray);
				shineBitmap = ImageLoader.loadResourceBitmap(R.drawable.building_progress_gray_shine);
			}
			srcRect.set(0, 0, grayBitmap.getWidth(), grayBitmap.getHeight());
			b = grayBitmap;
			barBitmap = b;
			break;
		}

		color = newColor;

		invalidate();
	}
}
