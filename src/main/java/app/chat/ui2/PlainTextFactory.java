/*
 * Supplies a ViewSwitcher with text views inflated from content_text_layout, kept to one line that
 * ends in an ellipsis when too long; unlike ColoredTextFactory, it sets no text color.
 */
package app.chat.ui2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class PlainTextFactory implements ViewSwitcher.ViewFactory {
	public final MiniMessageBar messageBar;

	public PlainTextFactory(MiniMessageBar messageBar) {
		this.messageBar = messageBar;
	}

	@Override
	public View makeView() {
		TextView tv = (TextView) View.inflate(GameActivity.GAME_ACT, R.layout.content_text_layout, null);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		return tv;
	}
	
}
