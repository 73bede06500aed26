/*
 * Receives a bitmap from ImageLoader and sets it on the TreasureWindow's icon, invalidating the
 * icon so it redraws; the url argument is not used.
 */
package app.map.creep;

import android.graphics.Bitmap;

import anim.image.ImageLoader;

public class TreasureImageCallback implements ImageLoader.ImageLoadListener
{
	public final TreasureWindow treasureWindow;
	
	public TreasureImageCallback(TreasureWindow treasureWindow)
	{
		this.treasureWindow = treasureWindow;
	}
	
	@Override
	public void imageLoaded(Bitmap image, String url)
	{
		this.treasureWindow.getTreasureIcon().setImageBitmap(image);
		this.treasureWindow.getTreasureIcon().invalidate();
	}
}
