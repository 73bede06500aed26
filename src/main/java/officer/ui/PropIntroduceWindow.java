/*
 * Shows a static explanation of the item inside a scroll view. The window is titled with string
 * S10095, and its content is inflated from property_introduce_layout.
 */
package officer.ui;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;

/**
 * 道具说明<br/>
 * 由武将信息窗口的道具按钮打开
 */
public class PropIntroduceWindow extends BaseWindow {

	public ScrollView scrollView;

	public PropIntroduceWindow(Context context, BaseWindow parent) {
		super(GameActivity.GAME_ACT, parent);
		this.setTitleResource(R.string.S10095);
	}

	@Override
	public View createInnerView() {
		// Returns null, so this window has no bottom bar.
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

	/**
	 * scrollView is set in createContentView, which must run before this method, or the call
	 * throws.
	 */
	@Override
	public void onRefresh() {
		// 将滚动条置顶
		scrollView.scrollTo(0, 0);
	}


	@Override
	public View createContentView() {
		scrollView = (ScrollView) View.inflate(activity, R.layout.property_introduce_layout, null);
		return scrollView;
	}

}
