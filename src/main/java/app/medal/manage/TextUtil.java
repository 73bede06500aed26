/*
 * Sets a TextView's colour from a medal quality byte.
 */
package app.medal.manage;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class TextUtil {

	/**
	 * Read once when the class loads. GameActivity.GAME_ACT must be set before first use.
	 */
	public static Context appContext = GameActivity.GAME_ACT;
	
	public static final void applyQualityColor(TextView view, byte quality) {				
		int colorId;
		// Qualities 1 to 5 map to white, green, blue, violet and orange; for example, quality 3
		// gives blue. Any other value, such as 0 or 6, falls back to white.
		switch (quality) {
			case 1:
				colorId = R.color.white;
				break;
			case 2:
				colorId = R.color.green;
				break;
			case 3:
				colorId = R.color.blue;
				break;
			case 4:
				colorId = R.color.violet;
				break;
			case 5:
				colorId = R.color.orienge;
				break;
			default:
				colorId = R.color.white;
		}
		Resources res = appContext.getResources();
		view.setTextColor(res.getColor(colorId));
	}
}
