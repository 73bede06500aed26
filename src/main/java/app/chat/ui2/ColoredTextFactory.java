/*
 * Builds views for a ViewSwitcher. Each is inflated from content_text_layout, given the color
 * returned by MiniMessageBar.getColor2 for the owning bar, and kept to one line that ends in an
 * ellipsis when too long.
 */
package app.chat.ui2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class ColoredTextFactory implements ViewSwitcher.ViewFactory
{
	public final MiniMessageBar messageBar;
	
	public ColoredTextFactory(MiniMessageBar messageBar)
	{
		this.messageBar = messageBar;
	}
	
	@Override
	public View makeView()
	{
		TextView tv = (TextView) View.inflate(GameActivity.GAME_ACT, R.layout.content_text_layout, null);
		tv.setTextColor(MiniMessageBar.getColor2(this.messageBar));
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		return tv;
	}
}
