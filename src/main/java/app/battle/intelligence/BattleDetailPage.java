/*
 * Shows the body of one intelligence report as HTML inside a scrolling window with a fixed title.
 * createScrollContent inflates the layout, finds the text view, colours it white and fills it at
 * once. onRefresh fills it again. Both calls go through loadDetailText, which reads the current
 * protocol object 20004 from GameProtocolUtil and renders its content field with Html.fromHtml.
 */
package app.battle.intelligence;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.army.IntelligenceDetailData;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;

public class BattleDetailPage extends ScrollWindow {
	public TextView contentText;

	public BattleDetailPage(BaseWindow parent) {
		super(GameActivity.GAME_ACT, parent);
		setTitleResource(R.string.S11524);
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onRefresh() {
		loadDetailText();
	}

	@Override
	public View createScrollContent() {
		View view = View.inflate(activity,
				R.layout.intelligence_battel_detail_layout, null);

		contentText = (TextView) view.findViewById(R.id.report_content_text);
		int white = activity.getResources().getColor(R.color.white);
		contentText.setTextColor(white);

		// The text is filled while the view is built, so the report shows without waiting for the
		// first onRefresh.
		loadDetailText();

		return view;
	}

	/**
	 * Needs createScrollContent to have run first, because it writes into contentText. Each call
	 * reads the latest 20004 object again, so a refresh shows whatever that object holds now.
	 */
	public final void loadDetailText() {
		IntelligenceDetailData detail = (IntelligenceDetailData) GameProtocolUtil
				.getInstance().createProtocol(20004);
		contentText.setText(Html.fromHtml(detail.content));
	}

}
