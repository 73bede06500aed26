/*
 * Two-pane detail page for one running technology upgrade. The left pane shows the name, current
 * level, icon and remaining time; the right pane shows the next-level text. createRightView
 * subscribes the page to SecondClock under CODE_16, and on each tick update rewrites the remaining
 * time from techTask.duration. Because update writes to finishTimeText, which createLeftView sets,
 * both panes must exist before the first tick. The page unsubscribes when the duration goes
 * negative or when it is closed.
 */
package app.ui.scientific;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import game.protocol.tech.CityInfo;
import game.protocol.tech.TechItem;

import java.util.Observable;
import java.util.Observer;

public class TechUpgradePage extends TwoPaneWindow implements Observer {
	public final CityInfo tech;
	public final TechItem techTask;
	public TextView nextLevelInfoText;
	public TextView curLevelInfoText;
	public TextView finishTimeText;
	public final SecondClock techManager;

	public TechUpgradePage(BaseWindow baseWindow, CityInfo technology, TechItem techTask) {
		super(GameActivity.GAME_ACT,baseWindow);
		this.tech = technology;
		this.techTask = techTask;
		// 通用时钟
		techManager = SecondClock.getInstance();
		setTitle(tech.name);
		setTabIndex(8);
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
		techManager.deleteObserver(this);
	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public View createLeftView() {
		View contentView = View.inflate(activity, R.layout.creating_tech_left_layout, null);
		TextView name = (TextView) contentView.findViewById(R.id.txt_tech_name);
		name.setText(tech.name);

		TextView level = (TextView) contentView.findViewById(R.id.txt_tech_level);
		level.setText(String.format(activity.getString(R.string.S09988), tech.current));

		ImageView img = (ImageView) contentView.findViewById(R.id.img_tech_image);

		ImageLoader.displayById(tech.id, ImageCategory.tech, img);

		finishTimeText = (TextView) contentView.findViewById(R.id.building_finishtime);
		String time = UiHelper.formatHmsText(techTask.duration);
		finishTimeText.setText(time);
		return contentView;
	}

	@Override
	public View createRightView() {
		View contentView = View.inflate(activity, R.layout.creating_tech_right_layout, null);

		View notice = contentView.findViewById(R.id.notice);
		// Category 0 tasks show the notice; any other category removes it from the layout.
		if (techTask.category == 0) {
			notice.setVisibility(View.VISIBLE);
		} else {
			notice.setVisibility(View.GONE);
		}

		// 不显示进度条
		contentView.findViewById(R.id.building_level_info_layout).setVisibility(View.GONE);

		TextView lv = (TextView) contentView.findViewById(R.id.txt_next_level);
		lv.setText(R.string.nv01s112);
		curLevelInfoText = (TextView) contentView.findViewById(R.id.txt_cur_level_info);

		String format = activity.getString(R.string.tech_info);
		// The first placeholder receives an empty string, and the level shown is current + 1, so a
		// technology at level 3 is described at level 4.
		curLevelInfoText.setText(String.format(format, "", tech.name, tech.current + 1));

		nextLevelInfoText = (TextView) contentView.findViewById(R.id.building_nextlevel_info);
		nextLevelInfoText.setText(tech.text);

		LinearLayout techConditionsLayout = (LinearLayout) contentView.findViewById(R.id.building_conditions);

		techConditionsLayout.setVisibility(View.GONE);

		// 注册事件
		techManager.putObserver(EventCodes.CODE_16, this);

		return contentView;
	}

	@Override
	public void update(Observable obserable, Object data) {
		// A negative duration is clamped to 0 so the display stops at zero, and the page stops
		// observing. A duration of exactly 0 keeps it subscribed.
		if (techTask.duration < 0) {
			techTask.duration = 0;
			techManager.deleteObserver(this);
		}
		String time = UiHelper.formatHmsText(techTask.duration);
		finishTimeText.setText(time);
	}

}
