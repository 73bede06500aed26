/*
 * List adapter for a training dialog's requirement rows. rebuildItems turns an ArmyInfo's
 * building, tech and cimelia requirements and its nonzero resource costs into ConditionItems, each
 * with a label, icon, unmet flag and name text, then sorts unmet rows first. getView inflates or
 * reuses a row, and bindRow colours it red with an unavailable icon when unmet, or white and
 * golden when met. Unmet building, tech and resource names carry click spans, which reach back to
 * this adapter and its ArmyTrainingDialog host through ConditionItem.getAdapter. setMultiplier
 * scales resource costs and rebuilds once data is present.
 */
package app.factory.view;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.GradientTextView;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.army.ArmyListRequest.ArmyInfo;
import app.command.city.CityInfo;
import app.command.city.TargetEntry;
import app.command.requirement.BuildingLevelInfo;
import app.command.requirement.CimeliaInfo;
import app.command.requirement.RequirementBuilding;
import app.game.message.ToggleSettings;
import app.ui2.constants.IntelConstants;
import app.ui.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 队列进行时需满足的条件列表适配器
 */
public class ConditionsListAdapter extends BaseAdapter {
	
	/**
	 * Last ArmyInfo given to rebuildItems, and null before the first call; setMultiplier only
	 * rebuilds once both this and availability are set.
	 */
	public ArmyInfo condition;
	public ArrayList<ConditionItem> items;
	/**
	 * Copied from the protocol in rebuildItems; getItem splits positions among buildings, techs
	 * and cimelias by these counts.
	 */
	public int reqCount;
	public int techCount;
	public int cimeliaCount;
	public ToggleSettings availability;
	public final GameActivity activity;
	/**
	 * One-shot flag: while it is true, the next getCount returns 0 and resets it, so only that
	 * single call reports an empty list.
	 */
	public boolean pendingRefresh;
	/**
	 * Scales every resource cost. It stays 0 until setMultiplier runs, so costs rebuilt before
	 * then show as 0.
	 */
	public long multiplier;

	// 颜色值
	public final int goldenColor;
	public final int whiteColor;
	public final int redColor;
	public final ArmyTrainingDialog host;

	public ConditionsListAdapter(ArmyTrainingDialog parent) {
		host = parent;
		activity = GameActivity.GAME_ACT;
		goldenColor = activity.getResources().getColor(R.color.golden);
		redColor = activity.getResources().getColor(R.color.red);
		whiteColor= activity.getResources().getColor(R.color.white);
	}

	public static ArmyTrainingDialog getHost(ConditionsListAdapter adapter) {
		return adapter.host;
	}

	/**
	 * Rebuilds from the stored protocol so that resource labels follow the new multiplier; for
	 * example, foodCost 500 with multiplier 3 is shown as the grouped form of 1500.
	 */
	public void setMultiplier(final long multiplier) {
		this.multiplier = multiplier;
		if(this.condition != null && this.availability != null){
			this.rebuildItems(this.condition, availability);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * position indexes the sorted items list built by rebuildItems.
	 */
	public void bindItem(ConditionViewHolder holder, int position){
		ConditionItem item = items.get(position);
		holder.iconView.setImageBitmap(item.icon);
		holder.iconView.setBackgroundResource(R.drawable.list_item_num_bg);
		bindRow(holder, item.text, item.label, item.unmet);
	}
	
	class ConditionViewHolder {
		public TextView nameView;
		public GradientTextView infoView;
		public ImageView iconView;
		public ImageView availableView;
	}
	
	/**
	 * Both branches set the name colour and the availability icon because getView recycles rows,
	 * and a reused row must not keep its last state.
	 */
	public final void bindRow(ConditionViewHolder holder,
			final SpannableStringBuilder span, final String info, final boolean unmet) {
		holder.nameView.setText(span);
		holder.infoView.setText(info);

		if (unmet) {
			holder.nameView.setTextColor(redColor);
			holder.availableView.setImageResource(R.drawable.icon_unavailable);
			holder.infoView.setColor(1);
		} else {
			holder.infoView.setTextColor(goldenColor);
			holder.nameView.setTextColor(whiteColor);
			holder.availableView.setImageResource(R.drawable.icon_available);
			holder.infoView.setColor(0);
		}
	}

	public void rebuildItems(final ArmyInfo protocol, final ToggleSettings availability) {
		condition = protocol;
		this.availability = availability;
		reqCount = protocol.buildingCount;
		techCount = protocol.techCount;
		cimeliaCount = protocol.cimeliaCount;
		// Each call replaces the whole list, so items from an earlier protocol never linger.
		items = new ArrayList<ConditionsListAdapter.ConditionItem>();
		
		if (reqCount != 0) {
			for (int i = 0; i < reqCount; i++) {
				BuildingLevelInfo info = protocol.buildings.get(i);
				ConditionItem item = new ConditionItem(ConditionItem.TYPE_BUILDING, info.id);
				item.label = activity.getString(R.string.lv)
						+ info.level;
				// unmet is set before setLabelSpan in every branch below, because setLabelSpan
				// attaches a click span only to unmet items.
				item.unmet = info.level > info.currentLevel;
				CityInfo cvm = (CityInfo) GameProtocolUtil.getInstance()
						.createProtocol(2001);
				TargetEntry target = cvm
						.getCity(AppConfig.cityId);
				// Building 19's name is a link only when the current city's target has state 1;
				// the name of any other building is always a link.
				if (info.id == 19) {
					if (target != null) {
						if (target.state != 1) {
							item.setLabelSpan(GameDataStore.getItemName(info.id), false);
						} else {
							item.setLabelSpan(GameDataStore.getItemName(info.id), true);
						}
					}
				} else {
					item.setLabelSpan(GameDataStore.getItemName(info.id), true);
				}
				
				// The building id indexes buildingIcons directly, so it must lie within that
				// array.
				item.setIconRes(IntelConstants.buildingIcons[info.id]);
				items.add(item);
			}
		}
		if (techCount != 0) {
			for (int i = 0; i < techCount; i++) {
				RequirementBuilding bi = protocol.techs.get(i);
				ConditionItem item = new ConditionItem(ConditionItem.TYPE_TECH, bi.techId);				
				item.label = activity.getString(R.string.lv) + bi.level;
				item.unmet = bi.level > bi.currentLevel;
				// 科技名称
				item.setLabelSpan(bi.title, true);
				// 图标
				item.setIconWithType(bi.techId, ImageCategory.tech);
				items.add(item);
			}
		}
		if (cimeliaCount != 0) {
			for (int i = 0; i < cimeliaCount; i++) {
				CimeliaInfo cm = protocol.cimelias.get(i);
				// Cimelia items use the no-argument constructor with kind 0, so setLabelSpan falls
				// to its default case and their names never get a span. Their label stays empty.
				ConditionItem item = new ConditionItem();
				item.label = "";
				item.unmet = cm.requiredCount > cm.currentCount;
				item.setLabelSpan(cm.title, true);
				item.setIconWithType(cm.id, ImageCategory.cimelia);
				items.add(item);
			}
		}
		// Each nonzero cost adds one resource row. Its unmet flag comes from the matching
		// availability flag rather than from comparing amounts here.
		if (protocol.foodCost != 0) {
			ConditionItem item = new ConditionItem(ConditionItem.TYPE_RESOURCE, 0);
			item.unmet = availability.lackFood;
			item.label = UiHelper.formatGroupedNumber(protocol.foodCost * multiplier);
			item.setLabelSpan(activity.getString(IntelConstants.resourceNames[0]), true);
			item.setIconByName(IntelConstants.resourceKeys[0], ImageCategory.other);
			items.add(item);
		}
		if (protocol.woodCost != 0) {
			ConditionItem item = new ConditionItem(ConditionItem.TYPE_RESOURCE, 0);
			item.unmet = availability.lackWood;
			item.label = UiHelper.formatGroupedNumber(protocol.woodCost * multiplier);
			item.setLabelSpan(activity.getString(IntelConstants.resourceNames[1]), true);
			item.setIconByName(IntelConstants.resourceKeys[1], ImageCategory.other);
			items.add(item);
		}
		if (protocol.stoneCost != 0) {
			ConditionItem item = new ConditionItem(ConditionItem.TYPE_RESOURCE, 0);
			item.unmet = availability.lackStone;
			item.label = UiHelper.formatGroupedNumber(protocol.stoneCost * multiplier);
			item.setLabelSpan(activity.getString(IntelConstants.resourceNames[2]), true);
			item.setIconByName(IntelConstants.resourceKeys[2], ImageCategory.other);
			items.add(item);
		}
		if (protocol.ironCost != 0) {
			ConditionItem item = new ConditionItem(ConditionItem.TYPE_RESOURCE, 0);
			item.unmet = availability.lackIron;
			item.label = UiHelper.formatGroupedNumber(protocol.ironCost * multiplier);
			item.setLabelSpan(activity.getString(IntelConstants.resourceNames[3]), true);
			item.setIconByName(IntelConstants.resourceKeys[3], ImageCategory.other);
			items.add(item);
		}
		if (protocol.nucCost != 0) {
			ConditionItem item = new ConditionItem(ConditionItem.TYPE_RESOURCE, 0);
			item.unmet = availability.lackNuc;
			item.label = UiHelper.formatGroupedNumber(protocol.nucCost * multiplier);
			item.setLabelSpan(activity.getString(R.string.S50374), true);
			item.setIconByName(IntelConstants.resourceKeys[6], ImageCategory.other);
			items.add(item);
		}
		// Collections.sort is stable, so unmet rows move to the top while each group keeps the
		// order buildings, techs, cimelias, resources.
		Collections.sort(items, new ConditionsComparator());
	}

	@Override
	public int getCount() {
		if(this.pendingRefresh){
			this.pendingRefresh = false;
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (position < reqCount) {
			return condition.buildings.get(position);
		} else if (position < reqCount + techCount) {
			return condition.techs.get(position - reqCount);
		} else {
			return condition.cimelias.get(position - reqCount - techCount);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConditionViewHolder holder = null;
		View view = null;
		// A fresh row looks up its views once and stores them as the view's tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.conditions_list_item, null);
			holder = new ConditionViewHolder();
			holder.nameView = (TextView) view
					.findViewById(R.id.item_conditions_name);
			holder.infoView = (GradientTextView) view
					.findViewById(R.id.item_conditions_info);
			holder.iconView = (ImageView) view
					.findViewById(R.id.item_conditions_icon);
			holder.availableView = (ImageView) view
					.findViewById(R.id.item_conditions_available);

			// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans
			// in its text.
			holder.nameView.setMovementMethod(LinkMovementMethod.getInstance());

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ConditionViewHolder) view.getTag();
		}
		bindItem(holder, position);
		return view;
	}
	
	public class ConditionsComparator implements Comparator<ConditionItem>{

		@Override
		public int compare(ConditionItem lh, ConditionItem rh) {
			// Met counts as 1 and unmet as 0. An unmet left item against a met right item gives 0
			// - 1 = -1 and sorts first; equal states give 0.
			int i = (!lh.unmet ? 1 : 0) - (!rh.unmet ? 1 : 0);
			if(i != 0){
				return i;
			}
			return 0;
		}
	}
	
	class ConditionItem {
		private static final int TYPE_BUILDING = 1;
		private static final int TYPE_TECH = 2;
		private static final int TYPE_RESOURCE = 3;
		public String label;
		public Bitmap icon;
		public boolean unmet;
		public SpannableStringBuilder text;
		/**
		 * 0 for cimelia items; otherwise one of the three TYPE constants.
		 */
		public int kind = 0;
		/**
		 * Building id for building rows, tech id for tech rows and 0 for resource rows;
		 * ActionClickSpan and DetailClickSpan read it.
		 */
		public int value;
		
		public ConditionItem() {
			super();
			this.kind = 0;
		}

		public ConditionItem(int type, int value) {
			super();
			this.kind = type;
			this.value = value;
		}

		/**
		 * Lets the click spans reach the enclosing adapter, and through getHost its
		 * ArmyTrainingDialog.
		 */
		ConditionsListAdapter getAdapter() {
			return ConditionsListAdapter.this;
		}
		
		public void setIconRes(int icon){
			this.icon = ImageLoader.loadResourceBitmap(icon);
		}
		
		public void setIconWithType(int imageId, ImageCategory category){
			this.icon = ImageLoader.loadBitmapById(imageId, category, null);
		}
		
		public void setIconByName(String imageName, ImageCategory category){
			this.icon = ImageLoader.loadBitmapWithCache(imageName, category, null);
		}

		public void setLabelSpan(final String text, final boolean clickable) {
			// Null or empty text yields an empty builder with no span.
			if (TextUtils.isEmpty(text)) {
				this.text = new SpannableStringBuilder("");
				return;
			} else {
				this.text = new SpannableStringBuilder(text);
			}
			// The span covers the whole name; met items keep plain text.
			if (unmet) { // 点击
				switch (kind) {
				case TYPE_RESOURCE: {
					this.text.setSpan(new HelpClickSpan(ConditionItem.this), 0,
							text.length(), 0);
					break;
				}
				case TYPE_TECH: {
					this.text.setSpan(new DetailClickSpan(ConditionItem.this), 0,
							text.length(), 0);
					break;
				}
				case TYPE_BUILDING: {
					this.text.setSpan(new ActionClickSpan(ConditionItem.this, clickable), 0,
							text.length(), 0);
					break;
				}
				default:
					return;
				}
			}
		}
	}
}
