/*
 * Runs the splash scene: a fading logo, then a background with ten sprites (eight of them tweened
 * sideways), a loading spinner, status text and a title while the game loads. onEnter loads the
 * bitmaps and the tick timer and centres the background, and initialize builds the paint and
 * enters state 1. Both must run before draw, tick or touches, which read those fields without null
 * checks. tick moves the state field from 1 through 3 and 4 to 5, draw chooses what to paint from
 * it, and update advances the sprite tweens. Layout uses the scale that fits a 1280x720 design and
 * the origin of the centred background.
 */
package splash;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.service.SplashCallbacks;
import app.ui.util.BitmapUtils;
import app.ui.util.ScreenMetrics;
import app.ui.util.UiHelper;
import anim.image.ImageLoader;
import util.timer.TickListener;
import util.timer.TickTimer;

import java.io.IOException;
import java.io.InputStream;

/**
 * The game splash scene.
 */
public class SplashScreen extends ScreenBase implements TickListener 
{
	/**
	 * Logo opacity from 0 to 255, stepped by tick; draw applies it only to the logo in state 1.
	 */
	public int alpha;
	
	public Bitmap ageTip;
	
	public TickTimer ticker;
	public final Handler handler;
	public float rotation;
	public Paint paint;
	/**
	 * Eight spinner frames, each shown for two consecutive draws.
	 */
	public Bitmap[] loadingFrames;
	public SplashSprite[] sprites;
	// 1: logo, 3: animation, 4: fading out, 5: game shown
	public int state;
	
	public long startTime;
	public long fadeStartTime;
	public Bitmap titleImage;

	/**
	 * Fit factor for a 1280x720 layout: 1920x1080 gives 1.5, and 2400x1080 gives min(1.875, 1.5) =
	 * 1.5, so the tighter side wins.
	 */
	public final float scale;

	/**
	 * Top-left of the centred background; it is negative when the background is larger than the
	 * screen.
	 */
	public int originX;

	public static AssetManager assets;

	public Bitmap background;

	public int loadingY;

	public int loadingX;

	/**
	 * Counts 0 to 15; half of it indexes loadingFrames.
	 */
	public int loadingFrame;

	public Bitmap brandLogo;

	public boolean hidden;
	
	/**
	 * -1 until the first spinner draw computes where the status text goes.
	 */
	public int textX = -1; 
	public int textY = -1;
	
	public int originY;
	
	public SplashScreen(SplashCallbacks host)
	{
		super(host);
		this.assets = GameActivity.GAME_ACT.getAssets();
		handler = new Handler();
		rotation = 0;
		scale = Math.min(ScreenMetrics.width / 1280f, ScreenMetrics.height / 720f);
	}

	/**
	 * Decodes splash/<name>.png, scaling it unless scale is exactly 1 and recycling the unscaled
	 * decode afterwards; returns null when the asset cannot be opened.
	 */
	public final Bitmap loadImage(String name) {
		Bitmap image = null;
		try {
			InputStream is = assets.open("splash/" + name +  ".png");
			if (scale != 1) {
				Bitmap tmp = BitmapFactory.decodeStream(is, null, BitmapUtils.getDecodeOptions(false));
				image = BitmapUtils.scale(tmp, scale, scale);
				tmp.recycle();
			}
			else {
				image = BitmapFactory.decodeStream(is, null, BitmapUtils.getDecodeOptions(false));					
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	@Override
	public void release()
	{
		// ticker is created in loadResources, so release needs onEnter to have run.
		ticker.stop();
		UiHelper.recycleBitmap(brandLogo);
		UiHelper.recycleBitmap(background);
		UiHelper.recycleBitmaps(loadingFrames);
		loadingFrames = null;
		if (sprites != null) {
			for (int i = 0; i < sprites.length; i++) {
				sprites[i].release();
			}
			sprites = null;
		}
	}

	/**
	 * Only the first change out of state 1 lays out the sprites and starts the ticker. Requesting
	 * 3 stores it and posts the host callback; 4 falls through to case 1 to be stored.
	 */
	public void setState(int state) {
		switch (state) {
		case 3:
		case 4:
		case 5:
			if (this.state == 1) {
				// Arguments are design-space pixels: y, then one to three x positions, which
				// moveTo scales and offsets by the background origin.
				sprites[0].moveTo(scale, originX, originY, 52, 45, 105);
				sprites[1].moveTo(scale, originX, originY, 67, 170, 156, 223);
				sprites[2].moveTo(scale, originX, originY, -9, 153, 92, 122);
				sprites[3].moveTo(scale, originX, originY, 292, 0, -34);
				sprites[4].moveTo(scale, originX, originY, 351, 578, 498);
				sprites[5].moveTo(scale, originX, originY, 276, 0);
				sprites[6].moveTo(scale, originX, originY, 297, 700, 715);
				sprites[7].moveTo(scale, originX, originY, 0, 0);
				sprites[8].moveTo(scale, originX, originY, 172, 69, 599, 679);
				sprites[9].moveTo(scale, originX, originY, 85, 2, 10);
				ticker.start();
			}
			if (state == 3) {
				this.state = state;
				scheduleCallback();
				break;
			}
			if (state != 4)
				break;
		case 1:
			this.state = state;
			break;		
		}
	}

	public final void drawBackground(Canvas canvas)
	{
		canvas.drawBitmap(background, originX, originY, paint);
	}

	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		GameActivity act = GameActivity.GAME_ACT;

		// Alpha is reset every frame because drawLogo may have left the shared paint translucent.
		this.paint.setAlpha(255);
		canvas.drawColor(Color.BLACK);
		
		if (hidden)
            return;
		
		// Everything after this, footer lines included, is clipped to the background rectangle.
		canvas.clipRect(originX, originY, originX + background.getWidth(), originY + background.getHeight());
		
		switch (state) {
		case 1:
            drawLogo(canvas);
            break;
        case 3:
        case 4:
        case 5:
    		drawBackground(canvas);
        	for (int i = 0; i < sprites.length; i++) {
        		sprites[i].draw(canvas, this.paint);
        	}
            // The spinner and status text stop once the game window is showing.
            if (!GameActivity.GAME_ACT.mGameWindowManager.isShown()) {
            	drawLoadingAnimation(canvas);
            	drawStatusText(canvas, act);
            }
            // The title bitmap is loaded on first use and reused afterwards.
            if (titleImage == null) titleImage = loadImage("title");
        	canvas.drawBitmap(titleImage, originX + 32 * scale + ScreenMetrics.extraWidth, 32 * scale, this.paint);
        }
		
		String[] strs = act.getResources().getString(R.string.nv01s686).split("\n");
		
		this.paint.setColor(Color.WHITE);
		this.paint.setTextSize(15 * scale);
		this.paint.setTextAlign(Paint.Align.CENTER);
		
		for (int j = strs.length - 1; j >= 0; --j) {
			canvas.drawText(strs[j], ScreenMetrics.width / 2, ScreenMetrics.height - 10 - (strs.length - 1 - j) * 20 * scale, this.paint);			
		}
		
		// Restores the larger size that the status text uses on the next frame.
		this.paint.setTextSize(35 * scale);
		// The age tip sits 100 px left of the background's right edge and 102 px above its bottom,
		// without originY; onTouchEvent tests the same box.
		if (state != 1)
			canvas.drawBitmap(ageTip, originX + background.getWidth() - 100 - ageTip.getWidth(), background.getHeight() - 102 - ageTip.getHeight(), this.paint);
	}
	
	public String errorTip;

	public void drawText(Canvas canvas, Paint paint, String text, int x, int y)
	{
		// Overrides the paint colour; the footer sets white again on each frame.
		paint.setColor(Color.rgb(217, 244, 231));
	    canvas.drawText(text, x, y, paint);
	}
	
	public final void drawStatusText(Canvas canvas, GameActivity act)
	{
		String statusText = null;
		// Picks one string once the game has been entered and errorTip otherwise. Both use textX
		// and textY from drawLoadingAnimation, which draw calls first.
		if (GameActivity.hasEnterGame) {
			statusText = act.getResources().getString(R.string.S09918);
			drawText(canvas, paint, statusText, textX, textY);
        }
        else {
        	errorTip = act.getString((R.string.net_error_tip0));
        	drawText(canvas, paint, errorTip, textX, textY);
        }
	}

	@Override
	public void onEnter() 
	{
		// Resources load first because centerBackground reads the background size.
		loadResources();
		centerBackground(); 
		
	}

	@Override
	public void onScroll(int i, int j) {
	}

	@Override
	public void onLeave()
	{
	}

	@Override
	public void onTap(int x, int y)
	{
	}

	public void drawLoadingAnimation(Canvas canvas)
	{
		// The counter is halved, so frames advance every second draw: counter 5 shows frame 2.
		Bitmap bitmap = this.loadingFrames[this.loadingFrame >> 1];
		if (textX == -1) {
			// The spinner sits 32 design pixels in from the background's left and bottom edges;
			// the position is computed once and kept.
			this.loadingX = (int) (originX + 32 * scale);
			this.loadingY = (int) (originY + background.getHeight() - bitmap.getHeight() - 32 * scale);
			
			// Text starts two frame widths right of the spinner, with its baseline half the
			// current text size below the frame's centre.
			this.textX = loadingX + bitmap.getWidth() * 2;
	        this.textY = this.loadingY + bitmap.getHeight() / 2 + (int) paint.getTextSize() / 2;
		}
        canvas.drawBitmap(bitmap, this.loadingX, this.loadingY, this.paint);
        this.loadingFrame++;
		if (loadingFrame >= 16)
		    this.loadingFrame = 0;
	}

	public void drawLogo(Canvas canvas)
	{
		if (!BitmapUtils.isValid(brandLogo))
            return;
		paint.setAlpha(alpha);
		// The logo is scaled by width alone, pivoting on the screen centre.
		float scaleX =  (float) ScreenMetrics.width / 1280;
	    canvas.scale(scaleX, scaleX, ScreenMetrics.width >> 1, ScreenMetrics.height >> 1);
	    // Shift binds looser than subtraction, so this is (width - logoWidth) / 2: width 1280 and
	    // a 400 px logo give 440.
	    int w = ScreenMetrics.width - brandLogo.getWidth() >> 1;
	    int h = ScreenMetrics.height - brandLogo.getHeight() >> 1;
	    canvas.drawBitmap(brandLogo, w, h, paint);
	}

	@Override
	public void tick()
	{
		switch (state) {
		case 1:
			// The first tick only records the start. After that the logo fades in by 25 per tick
			// for 1 s and holds until 2.5 s. It then fades out by 50 per tick until 3 s and moves
			// to state 3 with alpha back at 255.
			long time = System.currentTimeMillis();
			if (startTime == 0)
			{
				startTime = time;
				return;
			}
			if (time - startTime < 1000) {
				alpha += 25;
				if (alpha > 255) alpha = 255;
			}
			else if (time - startTime < 2500) {
				alpha = 255;
			}
			else if (time - startTime < 3000) {
				alpha -= 50;
				if (alpha < 0) alpha = 0;
			}
			else {
				alpha = 255;
				setState(3);
			}
			break;
		case 3:
			// Waits for the game to be entered; clearing fadeStartTime makes state 4 start its own
			// clock.
			if (GameActivity.hasEnterGame)
			{
				alpha = 255;
				fadeStartTime = 0L;
				setState(4);
			}
			break;
		case 4:
			// The first tick records the time. Under 50 ms alpha stays 255, and up to 550 ms it
			// drops by 20 per tick but not below 180. After that the game is shown and state
			// becomes 5.
			time = System.currentTimeMillis();
			if (fadeStartTime == 0L) {
				fadeStartTime = time;
				return;
			}
			if (time - fadeStartTime >= 50) {
				if (time - fadeStartTime < 550) {
					alpha -= 20;
					if (alpha < 180) {
						alpha = 180;
					}
				}
				else {
				    GameActivity.GAME_ACT.showGameAndStartTip();
					state = 5;
				}
			}
			else {
				alpha = 255;
			}
			break;
		}
		// Cycles 0, 10 … 350, except on ticks that return early after recording a start time.
		rotation += 10;
		if (rotation >= 360) rotation = 0;
	}

	@Override
	public void initialize() 
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create("SANS_SERIF", Typeface.ITALIC));
		paint.setColor(0xffd9f4e7);
		paint.setTextSize(35 * scale);
		
        state = 0;
        // A zero startTime makes the first state-1 tick record a fresh start.
        startTime = 0L;
        hidden = false;
		setState(1);
	}
    
	public void scheduleCallback()
    {
        // The host is notified through the handler, on the looper thread it was created on, not
        // inside tick.
        handler.post(new SplashCallback(this));
    }

	public final void centerBackground()
	{
		// Integer centring: a 1400 px wide background on a 1280 px screen gives -60.
		originX = (ScreenMetrics.width - background.getWidth()) / 2;
		originY = (ScreenMetrics.height - background.getHeight()) / 2;
	}
	
	public void loadResources()
	{
		brandLogo = loadImage("belleria");
		background = loadImage("bg");
		// Frames come from eight drawable ids counted up from loading1, so this relies on those
		// ids being consecutive.
		loadingFrames = new Bitmap[8];
		for (int i = 0; i < 8; i++)
		{
			if (scale != 1) {
				Bitmap bitmap = ImageLoader.loadResourceBitmap(R.drawable.loading1 + i);
				loadingFrames[i] = BitmapUtils.scale(bitmap, scale, scale);
				bitmap.recycle();
			}
			else {
				loadingFrames[i] = ImageLoader.loadResourceBitmap(R.drawable.loading1 + i);
			}
		}
		this.sprites = new SplashSprite[10];
		for (int i = 0; i < sprites.length; i++) {
			// Sprite bitmaps are the assets named 1 to 10, matching sprites[0] to sprites[9] in
			// setState.
			sprites[i] = new SplashSprite(loadImage(Integer.toString(i + 1)));
		}
		// The timer has period argument 20 and this as listener; setState starts it, not this
		// method.
		this.ticker = new TickTimer(20, this);
		this.ageTip = ImageLoader.loadResourceBitmap(R.drawable.age_tip);
	}
	
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Touches are ignored during the logo, and none are ever consumed.
		if (state == 1)
			return false;
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		// The hit box matches where draw places the age tip; a touch inside it opens a web page
		// through an ACTION_VIEW intent.
		int minX = originX + background.getWidth() - 100 - ageTip.getWidth();
		int maxX = originX + background.getWidth() - 100;
		int minY = background.getHeight() - 102 - ageTip.getHeight();
		int maxY = background.getHeight() - 102;
		
		if (x >= minX && x <= maxX
				&& y >= minY && y <= maxY) {
			String url = "http://publisher.example/about/age_notice.html";
			Uri uri = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			GameActivity.GAME_ACT.startActivity(intent);
		}
		return false;
	}

	@Override
	public void update(int millis) 
	{
		// sprites is null before onEnter and after release, so updates at those times are skipped.
		if (sprites == null)
			return;
		for (int i = 0; i < sprites.length; i++) {
			sprites[i].update(millis);
		}
	}

}
