/*
 * Shows one city entry from the all-cities list in two panes, with an optional bar of actions at
 * the bottom. createContentView copies fields of cityData into an image, an officer icon and five
 * text views: name, location, mayor, total and delta. Red, white and yellow mark the empty and
 * negative cases. Each of the four action listeners gets this panel and reads the activity and
 * entry back through the static accessors. The text views are looked up once, in the view from the
 * first createContentView call, and reused on later calls.
 */
package app.city.form;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.city.TargetEntry;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.ui.util.UiHelper;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

/**
 * Panel showing one city of the all cities list.
 */
public class AllCitiesPanel extends TwoPaneWindow {
	/**
	 * The entry is fixed at construction and read by both createInnerView and createContentView,
	 * so the panel cannot be pointed at another city.
	 */
	public final TargetEntry cityData;

	/**
	 * Filled lazily in the order of textIds: 0 name, 1 location, 2 mayor, 3 total, 4 delta.
	 */
	public TextView[] textViews;
	public int[] textIds;

	/**
	 * Constructs the panel with its parent window and the city entry.
	 * 
	 * @param act Parent window.
	 * @param target City entry.
	 */
	public AllCitiesPanel(BaseWindow act, TargetEntry target) {
		// The shared GameActivity.GAME_ACT is passed as the activity, and act becomes the parent
		// window.
		super(GameActivity.GAME_ACT, act);
		setTitleResource(R.string.S10087);
		cityData = target;
	}

	// Accessors used by the button listeners of this package
	public static GameActivity getActivity(AllCitiesPanel panel) {
		// Returns the activity field inherited from the window base class.
		return panel.activity;
	}

	public static TargetEntry getCityData(AllCitiesPanel panel) {
		return panel.cityData;
	}

	@Override
	public View createLeftView() {
		return View.inflate(activity, R.layout.cityinfo_all_cities_sub_layout_left, null);
	}

	@Override
	public View createRightView() {
		return View.inflate(activity, R.layout.cityinfo_all_cities_sub_layout_right, null);
	}

	@Override
	public View createInnerView() {
		// The action buttons are built only when the entry's ownerId differs from
		// AppConfig.cityId and its status is not 1. Otherwise null is returned and the panel
		// has no bottom view.
		if (AppConfig.cityId != cityData.ownerId && cityData.status != 1) {
			View v = View.inflate(activity, R.layout.all_city_bottom, null);

			// Each button gets its own listener that holds this panel, not the entry alone.
			Button btn = (Button) v.findViewById(R.id.discard);
			btn.setOnClickListener(new OpenCityActionListener(this));

			btn = (Button) v.findViewById(R.id.detach);
			btn.setOnClickListener(new CityDetailListener(this));

			btn = (Button) v.findViewById(R.id.transport);
			btn.setOnClickListener(new CityAlertListener(this));

			btn = (Button) v.findViewById(R.id.enter);
			btn.setOnClickListener(new SwitchCityListener(this));
			return v;
		} else {
			return null;
		}
	}

	@Override
	public View createContentView() {
		// The image and text ids below are searched in the view built by the base class, so they
		// must appear in one of the inflated layouts.
		View v = super.createContentView();
		Resources res = activity.getResources();
		int white = res.getColor(R.color.white);
		int red = res.getColor(R.color.red);
		int yellow = res.getColor(R.color.yellow);
		ImageView iv = (ImageView) v.findViewById(R.id.cityinfo_all_cities_sub_image);
		ImageLoader.displayImage(cityData.iconId, ImageCategory.cityicon, iv);

		if (textIds == null) {
			textIds = new int[] { R.id.cityinfo_all_cities_sub_text0,
					R.id.cityinfo_all_cities_sub_text1, R.id.cityinfo_all_cities_sub_text2,
					R.id.cityinfo_all_cities_sub_text3, R.id.cityinfo_all_cities_sub_text4, };
		}

		int count = textIds.length;

		// Guarded so findViewById runs only on the first build.
		if (null == textViews) {
			textViews = new TextView[count];

			for (int i = 0; i < count; i++) {
				textViews[i] = (TextView) v.findViewById(textIds[i]);
			}
		}

		textViews[0].setText(cityData.name);
		// The location text is wrapped in brackets, for example "[" + text + "]".
		textViews[1].setText("[" + cityData.getLocationText() + "]");
		String text = cityData.mayorName;
		textViews[2].setText(text);

		// "".equals(text) cannot throw when mayorName is null; a null name falls to the white
		// branch. An empty name shows placeholder S10237 in red instead of the name set just
		// above.
		if ("".equals(text)) {
			textViews[2].setTextColor(red);
			textViews[2].setText(R.string.S10237);
		} else {
			textViews[2].setTextColor(white);
			textViews[2].setText(text);
		}

		iv = (ImageView) v.findViewById(R.id.img_mayer);
		ImageLoader.displayImage(cityData.mayorIcon, ImageCategory.officer, iv);

		int number = cityData.total;
		textViews[3].setText(UiHelper.formatGroupedNumber(number));
		number = cityData.delta;
		// The delta is shown ungrouped and coloured by sign: -12 shows as "-12" in red, while 0
		// and 12 are yellow.
		textViews[4].setText("" + number);

		if (number < 0) {
			textViews[4].setTextColor(red);
		} else {
			textViews[4].setTextColor(yellow);
		}

		return v;
	}

	/**
	 * The lifecycle hooks are empty; the panel keeps no state to refresh or release.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onShow() {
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

}
