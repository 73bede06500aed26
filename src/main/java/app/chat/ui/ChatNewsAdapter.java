/*
 * Lists system broadcast notices from the ChatData protocol object for id 13002, one text row per
 * notice.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.chat.ChatData;
import app.ui.util.ScreenMetrics;

/**
 * 系统喇叭适配器
 */
public class ChatNewsAdapter extends BaseAdapter {

	public final Context context;
	public final ChatData newsData;

	public ChatNewsAdapter(Context context) {
		this.context = context;
		this.newsData = (ChatData) GameProtocolUtil.getInstance().createProtocol(13002);
	}

	@Override
	public int getCount() {
		// The row count comes from newsData.count while getView reads notices by position, so
		// count must not exceed the size of the notices list.
		return newsData.count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the notice.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		View childView = null;
		// Rows are sized to the screen width minus 70, applied only when positive; a width of 720
		// gives 650.
		int afterW = ScreenMetrics.width - 70;
		if (view == null) {
			childView = View.inflate(context, R.layout.chat_news_item, null);
			TextView textView = (TextView) childView.findViewById(R.id.chat_news_text);
			// The tag holds the TextView directly, so recycled rows skip the lookup.
			childView.setTag(textView);
		} else {
			childView = view;
		}

		TextView news = (TextView) childView.getTag();
		if (afterW > 0) {
			news.setWidth(afterW);
		}

		news.setText(newsData.notices.get(position).text);
		childView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

		return childView;
	}

}
