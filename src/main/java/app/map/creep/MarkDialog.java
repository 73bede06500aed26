/*
 * Scroll window for choosing a mark for map tile (tileX, tileY). The scrolling body offers six
 * name options and six icon options, each a group of checkboxes, and the bottom bar holds the
 * action buttons. Mode 0 shows one save button wired to SubmitRequestListener; any other mode
 * shows a save button wired to TileRequestListener and a delete button wired to
 * MarkDeleteClickListener. Both option lists come from the protocol object with id 6, and the
 * first entry of each is preset as markName and markImage. If either list's count is not 6, that
 * mode's buttons are disabled.
 */
package app.map.creep;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;
import app.ui.window.WindowFrame;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class MarkDialog extends ScrollWindow {
	/**
	 * Tile coordinates of the mark; MarkDeleteClickListener sends them, and MarkDeleteCallback
	 * refocuses the map on them after a successful reply.
	 */
	public int tileX;
	public int tileY;
	/**
	 * 0 selects title nv01s806 and the single save button; any other value selects title nv01s807
	 * and the save and delete pair.
	 */
	public int mode;
	/**
	 * Root of the scrolling content, set by createScrollContent; createInnerView looks up every
	 * checkbox, label and icon inside it, so it must already be inflated when that method runs.
	 */
	public View markRootView;
	/**
	 * Set only in mode 0; stays null in every other mode.
	 */
	public Button saveButton;
	/**
	 * deleteButton and alertSaveButton are set only when mode is not 0 and stay null in mode 0.
	 */
	public Button deleteButton;
	public Button alertSaveButton;
	/**
	 * Current name and icon choice; they keep their initial values when the matching list count is
	 * not 6, and the buttons are disabled in that case.
	 */
	public String markName = "";
	public String markImage = "";

	public BaseWindow parentScene;

	/**
	 * The title is picked from mode here, while the buttons are picked from mode in
	 * createInnerView.
	 */
	public MarkDialog(GameActivity gameactivity, BaseWindow basewindow, int tileX, int tileY, int mode) {
		super(gameactivity, basewindow);
		this.tileX = tileX;
		this.tileY = tileY;
		this.mode = mode;
		setTitleResource(mode == 0 ? com.belleria.war2victorylib.R.string.nv01s806
				: com.belleria.war2victorylib.R.string.nv01s807);
		parentScene = basewindow;
	}

	@Override
	public View createInnerView() {
		// The bottom bar comes from its own layout; only its buttons are used, while all option
		// views come from markRootView.
		View view = View.inflate(activity, R.layout.add_lieutanent_bottom, null);
		if (mode == 0) {
			saveButton = (Button) view.findViewById(R.id.btn_save);
			saveButton.setBackgroundResource(R.drawable.button_selector_alert_yellow);
			saveButton.setText(com.belleria.war2victorylib.R.string.nv01s809);
			saveButton.setOnClickListener(new SubmitRequestListener(this));
			// Delete is hidden in mode 0, so deleteButton stays null; the disabling code below
			// checks mode before touching it.
			Button button = (Button) view.findViewById(R.id.btn_delete);
			button.setVisibility(View.GONE);
		} else {
			alertSaveButton = (Button) view.findViewById(R.id.btn_save);
			alertSaveButton.setBackgroundResource(R.drawable.button_selector_alert_red);
			alertSaveButton.setText(com.belleria.war2victorylib.R.string.S10619);
			alertSaveButton.setOnClickListener(new TileRequestListener(this));
			deleteButton = (Button) view.findViewById(R.id.btn_delete);
			deleteButton.setBackgroundResource(R.drawable.button_selector_normal);
			deleteButton.setText(com.belleria.war2victorylib.R.string.S09660);
			deleteButton.setOnClickListener(new MarkDeleteClickListener(this));
		}
		// Each name row mark_text_1 to mark_text_6 holds a flag_btn checkbox and a flag_text
		// label, so the same child ids are looked up inside each row.
		CheckBox checkBox = (CheckBox) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_1))
				.findViewById(com.belleria.war2victorylib.R.id.flag_btn);
		CheckBox checkBox2 = (CheckBox) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_2))
				.findViewById(com.belleria.war2victorylib.R.id.flag_btn);
		CheckBox checkBox3 = (CheckBox) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_3))
				.findViewById(com.belleria.war2victorylib.R.id.flag_btn);
		CheckBox checkBox4 = (CheckBox) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_4))
				.findViewById(com.belleria.war2victorylib.R.id.flag_btn);
		CheckBox checkBox5 = (CheckBox) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_5))
				.findViewById(com.belleria.war2victorylib.R.id.flag_btn);
		CheckBox checkBox6 = (CheckBox) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_6))
				.findViewById(com.belleria.war2victorylib.R.id.flag_btn);
		TextView textView = (TextView) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_1))
				.findViewById(com.belleria.war2victorylib.R.id.flag_text);
		TextView textView2 = (TextView) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_2))
				.findViewById(com.belleria.war2victorylib.R.id.flag_text);
		TextView textView3 = (TextView) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_3))
				.findViewById(com.belleria.war2victorylib.R.id.flag_text);
		TextView textView4 = (TextView) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_4))
				.findViewById(com.belleria.war2victorylib.R.id.flag_text);
		TextView textView5 = (TextView) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_5))
				.findViewById(com.belleria.war2victorylib.R.id.flag_text);
		TextView textView6 = (TextView) (markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_text_6))
				.findViewById(com.belleria.war2victorylib.R.id.flag_text);

		// Icon checkboxes mark1 to mark6, paired by index with the images mark_icon_1 to
		// mark_icon_6 below.
		CheckBox markBox1 = (CheckBox) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark1);
		CheckBox markBox2 = (CheckBox) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark2);
		CheckBox markBox3 = (CheckBox) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark3);
		CheckBox markBox4 = (CheckBox) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark4);
		CheckBox markBox5 = (CheckBox) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark5);
		CheckBox markBox6 = (CheckBox) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark6);

		ImageView markIcon1 = (ImageView) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_icon_1);
		ImageView markIcon2 = (ImageView) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_icon_2);
		ImageView markIcon3 = (ImageView) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_icon_3);
		ImageView markIcon4 = (ImageView) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_icon_4);
		ImageView markIcon5 = (ImageView) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_icon_5);
		ImageView markIcon6 = (ImageView) markRootView.findViewById(com.belleria.war2victorylib.R.id.mark_icon_6);

		// Both blocks below read entries 0 to 5 only after the matching count equals 6.
		DefenseRatioConfig markList = (DefenseRatioConfig) GameProtocolUtil.getInstance().createProtocol(6);
		// the icon choices are only wired when all six icons are present
		if (markList.markIconCount == 6) {
			// Icon 0 is the preset choice, matching markBox1 being checked below.
			markImage = (markList.markIcons.get(0));
			ImageLoader.displayImage(markList.markIcons.get(0), ImageCategory.bigmark, markIcon1);
			ImageLoader.displayImage(markList.markIcons.get(1), ImageCategory.bigmark, markIcon2);
			ImageLoader.displayImage(markList.markIcons.get(2), ImageCategory.bigmark, markIcon3);
			ImageLoader.displayImage(markList.markIcons.get(3), ImageCategory.bigmark, markIcon4);
			ImageLoader.displayImage(markList.markIcons.get(4), ImageCategory.bigmark, markIcon5);
			ImageLoader.displayImage(markList.markIcons.get(5), ImageCategory.bigmark, markIcon6);

			// markBox1 is checked before any listener is attached, so this first check fires no
			// listener.
			markBox1.setChecked(true);
			// Each icon listener gets this dialog, the other five boxes and the list; box 1 takes
			// the slot of the box the listener belongs to, e.g. box 3's listener gets boxes 2, 1,
			// 4, 5, 6 in that order.
			markBox1.setOnCheckedChangeListener(new FirstIconCheckListener(this, markBox2, markBox3, markBox4, markBox5,
					markBox6, markList));
			markBox2.setOnCheckedChangeListener(new SecondIconCheckListener(this, markBox1, markBox3, markBox4, markBox5,
					markBox6, markList));
			markBox3.setOnCheckedChangeListener(new ThirdIconCheckListener(this, markBox2, markBox1, markBox4, markBox5,
					markBox6, markList));
			markBox4.setOnCheckedChangeListener(new FourthIconCheckListener(this, markBox2, markBox3, markBox1, markBox5,
					markBox6, markList));
			markBox5.setOnCheckedChangeListener(new FifthIconCheckListener(this, markBox2, markBox3, markBox4, markBox1,
					markBox6, markList));
			markBox6.setOnCheckedChangeListener(new SixthIconCheckListener(this, markBox2, markBox3, markBox4, markBox5,
					markBox1, markList));
		} else {
			// With an icon count other than 6, the buttons of the current mode are disabled; mode
			// decides which button fields are non-null.
			if (mode == 0)
				saveButton.setEnabled(false);
			else {
				deleteButton.setEnabled(false);
				alertSaveButton.setEnabled(false);
			}
		}

		// the name choices are only wired when all six names are present
		if (markList.markNameCount == 6) {
			textView.setText(markList.markNames.get(0));
			textView2.setText(markList.markNames.get(1));
			textView3.setText(markList.markNames.get(2));
			textView4.setText(markList.markNames.get(3));
			textView5.setText(markList.markNames.get(4));
			textView6.setText(markList.markNames.get(5));
			// Name 0 is preset, and its checkbox is checked before any listener is attached, as
			// with the icons.
			markName = (markList.markNames.get(0));
			checkBox.setChecked(true);
			// Name listeners follow the same swap pattern: each receives the other five
			// checkboxes, with checkBox placed in the slot of the box it belongs to.
			checkBox.setOnCheckedChangeListener(new CollectTypeListener(this, checkBox2, checkBox3, checkBox4,
					checkBox5, checkBox6, markList));
			checkBox2.setOnCheckedChangeListener(new OwnerCheckListener(this, checkBox, checkBox3, checkBox4,
					checkBox5, checkBox6, markList));
			checkBox3.setOnCheckedChangeListener(new AlternateCheckListener(this, checkBox2, checkBox, checkBox4,
					checkBox5, checkBox6, markList));
			checkBox4.setOnCheckedChangeListener(new PresetOneCheckListener(this, checkBox2, checkBox3, checkBox,
					checkBox5, checkBox6, markList));
			checkBox5.setOnCheckedChangeListener(new PresetTwoCheckListener(this, checkBox2, checkBox3, checkBox4,
					checkBox, checkBox6, markList));
			checkBox6.setOnCheckedChangeListener(new PresetThreeCheckListener(this, checkBox2, checkBox3, checkBox4,
					checkBox5, checkBox, markList));
		} else {
			// Same disabling as for icons; if both counts differ from 6, the buttons are simply
			// disabled twice.
			if (mode == 0)
				saveButton.setEnabled(false);
			else {
				deleteButton.setEnabled(false);
				alertSaveButton.setEnabled(false);
			}
		}

		// Only the bottom bar view is returned; the option views already live in markRootView.
		return view;
	}

	@Override
	public View createScrollContent() {
		// Must run before createInnerView, which dereferences markRootView.
		markRootView = View.inflate(activity, R.layout.mark_target_layout, null);
		return markRootView;
	}

	/**
	 * The lifecycle hooks are left empty; all setup happens while the views are built.
	 */
	@Override
	public void onClose() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onSwitchOut() {

	}

	/**
	 * getActivity and getFrame expose the inherited activity and frame fields;
	 * MarkDeleteClickListener and MarkDeleteCallback use them to show and hide loading, refocus
	 * the map and close the window.
	 */
	public static GameActivity getActivity(MarkDialog view) {
		return view.activity;
	}

	public static WindowFrame getFrame(MarkDialog view) {
		return view.frame;
	}

}
