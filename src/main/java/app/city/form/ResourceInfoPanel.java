/*
 * Shows the numbers of one resource type and keeps its stock figure live from a per-second clock.
 * createContentView sends each of types 0–3, 4 and 5 to its own bind method. Each bind method
 * reads ResourceProducer, and some also read protocol objects, then caches its views in arrays on
 * the first call. Every clock tick calls update, then onRefresh, which reloads the producer and
 * rewrites only the first text of the array for the current type. onHide removes the observer and
 * sets observerRemoved, which onShow clears again when it re-registers.
 */
package app.city.form;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.city.BourseData;
import app.command.city.PopulationInfo;
import app.command.player.FormationSet;
import app.command.player.OfficerSlot;
import app.ui2.constants.IntelConstants;
import app.event.EventCodes;
import app.event.SecondClock;
import app.game.message.Producible;
import app.game.message.ResourceProducer;
import app.game.message.ProductionStats;
import app.game.message.StatusManager;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.ui.window.WindowFrame;
import app.ui.util.UiHelper;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

/**
 * Panel with the details of one resource type. Types below 4 share one layout, types 4 and 5
 * have their own layouts. The shown amount is refreshed on each clock tick.
 */
public class ResourceInfoPanel extends TwoPaneWindow implements Observer, Producible {
	/**
	 * Indexes IntelConstants.resourceNames and resourceKeys and is the key for every
	 * ResourceProducer getter, so it must be a valid index in both arrays.
	 */
	public final int resourceType;

	/**
	 * Creates the panel for a resource type and registers it at the clock.
	 * 
	 * @param act Parent window.
	 * @param type Resource type that is shown.
	 */
	public ResourceInfoPanel(BaseWindow act, int type) {
		super(GameActivity.GAME_ACT, act);
		resourceType = type;
		setTitleResource(IntelConstants.resourceNames[type]);
		// Registered here. onHide removes the observer and onShow adds it back after a hide.
		SecondClock.getInstance().putObserver(EventCodes.CODE_6, this);
	}

	// Accessors used by the listeners of this package
	public static WindowFrame getFrame(ResourceInfoPanel panel) {
		// Returns the inherited frame, which listeners use to open child windows over this panel.
		return panel.frame;
	}

	/**
	 * Built by bindMarketRow for type 5: 0 people, 1 limit, 2 people rate.
	 */
	public TextView[] marketTexts;
	/**
	 * Increased on each onRefresh and reset to 0 once it passes 30, so it cycles 0 to 30.
	 */
	public int refreshCounter;
	/**
	 * Built by bindRaiseRow for type 4: 0 value, 1 limit, 2 net rate, 3 labor loss, 4–5 bonus
	 * amount and percent, 6 threshold, 7 bourse value, 8 bourse percent.
	 */
	public TextView[] raiseTexts;
	public ImageView trendImage;
	public ImageView raiseIcon;

	// 4项资源结构相同
	public TextView[] valueTexts;
	/**
	 * Like the other icon fields, looked up once and reused.
	 */
	public ImageView resourceIcon;
	public ImageView marketIcon;

	/**
	 * Protocol 2003 is fetched once, when the panel is constructed, and read by the type 4 and
	 * type 5 rows.
	 */
	public final PopulationInfo populationInfo = (PopulationInfo) GameProtocolUtil.getInstance().createProtocol(
			2003);

	/**
	 * The two buttons exist only for type 5 and are set by bindGather and bindRaise.
	 */
	public Button gatherButton;
	public Button raiseButton;

	@Override
	public View createLeftView() {
		View v = View.inflate(activity, R.layout.cityinfo_res_sub_layout1_left, null);
		TextView tv = (TextView) v.findViewById(R.id.value_lable);
		TextView tvTitle = (TextView) v.findViewById(R.id.left_title_text);

		// The value label text depends on the type; type 5 hides the second bottom block of the
		// left pane instead.
		if (resourceType < 4) {
			tv.setText(R.string.S10806);
		} else if (resourceType == 4) {
			tv.setText(R.string.S10798);
		} else {
			v.findViewById(R.id.left_bottom2_layout).setVisibility(View.INVISIBLE);
		}

		tvTitle.setText(IntelConstants.resourceNames[resourceType]);
		return v;
	}

	@Override
	public View createRightView() {
		View v = null;

		// Each layout branch must contain the ids that the matching bind method looks up.
		if (resourceType < 4) {
			v = View.inflate(activity, R.layout.cityinfo_res_sub_layout1_right, null);
		} else if (resourceType == 4) {
			v = View.inflate(activity, R.layout.cityinfo_res_sub_layout2_right, null);
		} else {
			v = View.inflate(activity, R.layout.cityinfo_res_sub_layout3_right, null);
		}

		return v;
	}

	@Override
	public View createContentView() {
		// The base class builds the panes; a type above 5 gets no bind call and its texts stay as
		// inflated.
		View v = super.createContentView();
		Resources res = activity.getResources();
		ResourceProducer data = ResourceProducer.getInstance();
		int golden = res.getColor(R.color.golden);
		int red = res.getColor(R.color.red);

		if (resourceType < 4) {
			bindResourceRow(v, data, golden, red);
		} else if (resourceType == 4) {
			bindRaiseRow(v, data, golden, red);
		} else if (resourceType == 5) {
			bindMarketRow(v, data, golden, red);
		}

		return v;
	}

	/**
	 * Fills the 14 texts for types 0–3: stock, capacity and stock rate first, then the production
	 * breakdown and the threshold. Stock, rate and threshold turn red when negative and golden
	 * otherwise.
	 */
	public final void bindResourceRow(View v, ResourceProducer data, int golden, int red) {
		if (resourceIcon == null) {
			resourceIcon = (ImageView) v.findViewById(R.id.cityinfo_res_sub_image);
		}

		ImageLoader.displayImage(IntelConstants.resourceKeys[resourceType], ImageCategory.other, resourceIcon);

		// Built once from the first view passed in; later calls write into those same TextViews.
		if (valueTexts == null) {
			valueTexts = new TextView[] {
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text0),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text1),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text2),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text3),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text4),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text5),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text6),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text7),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text8),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text9),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text10),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text11),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text12),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text13), };
		}

		long number = data.getValue(resourceType);
		valueTexts[0].setText(UiHelper.formatGroupedNumber(number));

		if (number < 0) {
			valueTexts[0].setTextColor(red);
		} else {
			valueTexts[0].setTextColor(golden);
		}

		// 容量
		number = data.getLimit(resourceType);
		valueTexts[1].setText(UiHelper.formatGroupedNumber(number));
		// 库存速率
		number = data.getRate(resourceType);
		valueTexts[2].setText(UiHelper.formatGroupedNumber(number));

		if (number < 0) {
			valueTexts[2].setTextColor(red);
		} else {
			valueTexts[2].setTextColor(golden);
		}

		// 产出速率
		ProductionStats rs = data.buildStats(resourceType);
		// The flat bonus always gets a leading "+", even for zero.
		valueTexts[3].setText("+" + UiHelper.formatGroupedNumber(rs.flatBonus));

		valueTexts[4].setText(UiHelper.formatGroupedNumber(rs.rateBonusAmount));
		// Each percent is shown as " (n%)" beside its amount; for example, 10 shows as " (10%)".
		valueTexts[5].setText(" (" + rs.rateBonusPercent + "%)");
		valueTexts[6].setText(UiHelper.formatGroupedNumber(rs.capBonusAmount));
		valueTexts[7].setText(" (" + rs.capBonusPercent + "%)");
		valueTexts[8].setText(UiHelper.formatGroupedNumber(rs.extraAmount));
		valueTexts[9].setText(" (" + rs.extraPercent + "%)");
		valueTexts[12].setText(UiHelper.formatGroupedNumber(rs.activeBonusAmount));
		valueTexts[13].setText(" (" + rs.activeBonusPercent + "%)");

		// Only type 0 shows lastTick and the army-used row. Other types set them to GONE, so the
		// layout leaves no gap.
		if (resourceType == 0) {
			valueTexts[10].setText(UiHelper.formatGroupedNumber(data.lastTick));
			valueTexts[10].setVisibility(View.VISIBLE);
			v.findViewById(R.id.cityinfo_res_sub_army_used_view).setVisibility(View.VISIBLE);
			v.findViewById(R.id.cityinfo_res_sub_army_used_line).setVisibility(View.VISIBLE);
		} else {
			valueTexts[10].setVisibility(View.GONE);
			v.findViewById(R.id.cityinfo_res_sub_army_used_view).setVisibility(View.GONE);
			v.findViewById(R.id.cityinfo_res_sub_army_used_line).setVisibility(View.GONE);
		}

		// 阈值
		number = data.getThreshold(resourceType);
		valueTexts[11].setText(UiHelper.formatGroupedNumber(number));

		if (number < 0) {
			valueTexts[11].setTextColor(red);
		} else {
			valueTexts[11].setTextColor(golden);
		}
	}

	@SuppressWarnings("boxing")
	public final void bindRaiseRow(View v, ResourceProducer data, int golden, int red) {
		long number;

		if (raiseIcon == null) {
			raiseIcon = (ImageView) v.findViewById(R.id.cityinfo_res_sub_image);
		}

		ImageLoader.displayImage(IntelConstants.resourceKeys[resourceType], ImageCategory.other, raiseIcon);

		if (raiseTexts == null) {
			raiseTexts = new TextView[] {
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text0),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text1),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text2),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text3),
					(TextView) v.findViewById(R.id.produce_master),
					(TextView) v.findViewById(R.id.produce_master_percent),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text11),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text4),
					(TextView) v.findViewById(R.id.title_add_percent), };
		}

		number = data.getValue(resourceType);
		raiseTexts[0].setText(UiHelper.formatGroupedNumber(number));

		if (number < 0) {
			raiseTexts[0].setTextColor(red);
		} else {
			raiseTexts[0].setTextColor(golden);
		}

		// 人口上限
		number = data.getLimit(resourceType);
		raiseTexts[1].setText(UiHelper.formatGroupedNumber(number));
		// 人口净增
		number = data.getRate(resourceType);
		raiseTexts[2].setText(UiHelper.formatGroupedNumber(number));

		// The rate row is coloured by populationInfo.netGrowth, not by the getRate value shown in
		// it.
		if (populationInfo.netGrowth < 0) {
			raiseTexts[2].setTextColor(red);
		} else {
			raiseTexts[2].setTextColor(golden);
		}

		// 劳力损耗
		raiseTexts[3].setText("-" + UiHelper.formatGroupedNumber(populationInfo.laborLoss));
		raiseTexts[3].setTextColor(red);

		int ratio = 0, efficiency = 0;

		// While state 2 is active, the bonus is netGrowth / 4 with integer division: 103 gives 25,
		// and -7 gives -1. Otherwise both the amount and the percent stay 0.
		if (StatusManager.getInstance().getState(2).isActive()) {
			efficiency = 25;
			ratio = populationInfo.netGrowth / 4; // 资源加成25%
		}

		raiseTexts[4].setText(UiHelper.formatGroupedNumber(ratio));
		raiseTexts[5].setText("(" + efficiency + "%)");

		// 阈值
		number = data.getThreshold(resourceType);
		// The threshold is shown without grouping, unlike the other rows.
		raiseTexts[6].setText("" + number);

		if (number < 0) {
			raiseTexts[6].setTextColor(red);
		} else {
			raiseTexts[6].setTextColor(golden);
		}

		BourseData bourse2 = (BourseData) GameProtocolUtil.getInstance().createProtocol(2026);
		raiseTexts[7].setText(UiHelper.formatGroupedNumber(bourse2.value));
		raiseTexts[7].setTextColor(golden);

		// A zero bourse value forces "(0%)"; the slot scan below can still replace it.
		if (bourse2.value == 0) {
			raiseTexts[8].setText("(0%)");
		}

		FormationSet fs = (FormationSet) GameProtocolUtil.getInstance().createProtocol(1024);

		// Scans the first fs.count slots and stops at the first one with category 10 and effectId
		// 13, showing its percent. If no slot matches, the text from the step above or from the
		// layout remains.
		if (fs.count > 0) {
			for (int i = 0; i < fs.count; i++) {
				OfficerSlot os = fs.slots.get(i);

				if (os.category == 10 && os.effectId == 13) {
					raiseTexts[8].setText("(" + os.percent + "%)");
					break;
				}
			}
		}
	}

	@SuppressWarnings("boxing")
	public final void bindMarketRow(View v, ResourceProducer data, int white, int red) {
		long row[] = new long[] { data.people, data.getLimit(resourceType), data.peopleRate, };

		if (marketIcon == null) {
			marketIcon = (ImageView) v.findViewById(R.id.cityinfo_res_sub_image);
		}

		ImageLoader.displayImage(IntelConstants.resourceKeys[resourceType], ImageCategory.other, marketIcon);

		if (marketTexts == null) {
			marketTexts = new TextView[] {
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text0),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text1),
					(TextView) v.findViewById(R.id.cityinfo_res_sub_text2), };
		}

		marketTexts[0].setText(UiHelper.formatGroupedNumber(data.people));
		marketTexts[1].setText(UiHelper.formatGroupedNumber(data.getLimit(resourceType)));
		marketTexts[2].setText(UiHelper.formatGroupedNumber(data.peopleRate));

		for (int i = 0; i < marketTexts.length; i++) {
			marketTexts[i].setText(UiHelper.formatGroupedNumber(row[i]));

			if (row[i] <= 0) {
				marketTexts[i].setTextColor(red);
			} else {
				if (i == 2) {
					marketTexts[i].setTextColor(activity.getResources().getColor(R.color.blue));
				} else {
					marketTexts[i].setTextColor(white);
				}
			}
		}

		if (trendImage == null) {
			trendImage = (ImageView) v.findViewById(R.id.cityinfo_res_sub_trend_image);
		}

		// A trend of 0 or below shows the down flag.
		if (populationInfo.trend > 0) {
			trendImage.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.flag_up));
		} else {
			trendImage.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.flag_down));
		}
	}

	@Override
	public View createInnerView() {
		// Only type 5 gets the bottom bar. The null checks attach each listener on the first build
		// only.
		if (resourceType == 5) {
			View resView = View.inflate(activity, R.layout.population_bottom, null);

			if (gatherButton == null) {
				bindGather(resView);
			}

			if (raiseButton == null) {
				bindRaise(resView);
			}

			return resView;
		} else {
			return null;
		}
	}

	/**
	 * The gather button opens the charity page in this panel's frame.
	 */
	public final void bindGather(View resView) {
		gatherButton = (Button) resView.findViewById(R.id.population_gather);
		gatherButton.setOnClickListener(new PopulationGatherListener(this));
	}

	/**
	 * The raise button first asks for the buff list; the reply callback opens the raise page.
	 */
	public final void bindRaise(View resView) {
		raiseButton = (Button) resView.findViewById(R.id.population_raise);
		raiseButton.setOnClickListener(new PopulationRaiseListener(this));
	}

	@Override
	public void onRefresh() {
		// Requires that createContentView has already filled the array for the current type.
		ResourceProducer data = ResourceProducer.getInstance();
		data.reload();
		long res = data.getValue(resourceType);
		TextView tv;

		if (resourceType >= 0 && resourceType < 4) {
			tv = valueTexts[0];
		} else if (resourceType == 4) {
			tv = raiseTexts[0];
		} else {
			tv = marketTexts[0];
		}

		tv.setText(UiHelper.formatGroupedNumber(res));
		++refreshCounter;

		if (refreshCounter > 30) {
			refreshCounter = 0;
		}
	}

	/**
	 * True between onHide and the next onShow. Because the constructor already registers, the
	 * first onShow does not register a second time.
	 */
	private boolean observerRemoved;

	@Override
	public void onShow() {
		if (observerRemoved) {
			observerRemoved = false;
			SecondClock.getInstance().putObserver(EventCodes.CODE_6, this);
		}
	}

	@Override
	public void onHide() {
		// Removes this panel from the clock, so no ticks arrive while it is hidden.
		SecondClock.getInstance().deleteObserver(this);
		observerRemoved = true;
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void update(Observable observable, Object data) {
		// Every clock notification refreshes, whatever its arguments.
		onRefresh();
	}
}
