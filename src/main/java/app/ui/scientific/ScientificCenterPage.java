/*
 * Shows the cities of the protocol-4001 packet as rows in a WSPullRefreshViewPager fed by
 * ResearchAdapter. Each row shows the city's name, level and icon, plus up to five requirement
 * slots filled from buildItemRows when the city's status is 0. buildItemRows lists unmet building,
 * technique and item requirements; only when all are met does it list the non-zero resource costs,
 * marking each one the player cannot yet afford. Tapping a row goes through ItemClickListener to
 * openDetail, which runs an ItemSelectHandler for that city. The adapter reads researchData.cities
 * live, so the packet's list is shared by getCount, getView and openDetail.
 */
package app.ui.scientific;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.requirement.BuildingLevelInfo;
import app.command.requirement.CimeliaInfo;
import app.command.requirement.RequirementBuilding;
import game.protocol.tech.CityInfo;
import game.protocol.tech.TechListPacket;
import app.game.item.ItemSelectHandler;
import app.ui2.constants.IntelConstants;
import app.game.message.ResourceProducer;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class ScientificCenterPage extends BaseWindow {
	/**
	 * Obtained once in the constructor; every row, count and detail lookup indexes its cities list
	 * by position.
	 */
	public final TechListPacket researchData;
	public WSPullRefreshViewPager pager;
	public final ResearchAdapter adapter;
	/**
	 * Makes onShow call pager.refresh only on the first show; onShow relies on createContentView
	 * having set pager.
	 */
	public boolean firstLoad = true;
	public final TechMainWindow pageManager;
	/**
	 * Maps a position to the view last bound for it; because getView reuses convertView, the same
	 * view object can end up stored under several positions.
	 */
	public final SparseArray<View> itemViews;

	public ScientificCenterPage(TechMainWindow pageManager) {
		super(GameActivity.GAME_ACT);
		setTitleResource(R.string.S10097);
		researchData = (TechListPacket) GameProtocolUtil.getInstance().createProtocol(4001);
		this.pageManager = pageManager;
		adapter = new ResearchAdapter();
		itemViews = new SparseArray<View>();
	}

	@Override
	public View createContentView() {
		pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, adapter);
		pager.setPullEnabled(false);
		// The item count is taken once here, while getCount reads the list size live on every
		// call.
		pager.setItemCount(researchData.cities.size());
		return pager.getContentView();
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
		if (firstLoad) {
			firstLoad = false;
			pager.refresh();
		}
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * 未满足的建筑、科技和宝物条件；都已满足时列出资源消耗
	 */
	public ArrayList<ResearchItem> buildItemRows(CityInfo cityInfo) {
		// Unmet building, technique and item rows come first, in that order. If any exist they are
		// returned alone, so resource rows only appear once every such requirement is met.
		ArrayList<ResearchItem> rows = new ArrayList<ResearchItem>();
		if (cityInfo.buildings != null) {
			for (int i = 0; i < cityInfo.buildings.size(); i++) {
				BuildingLevelInfo buildingLevelInfo = cityInfo.buildings.get(i);
				// Only buildings still below the required level produce a row; e.g. current level
				// 3 against level 5 gives a row whose detail is the lv string followed by 5.
				if (buildingLevelInfo.currentLevel < buildingLevelInfo.level) {
					ResearchItem item = new ResearchItem();
					// Buildings take a drawable resource indexed by building id; getView uses
					// iconRes only for this kind.
					item.iconRes = IntelConstants.buildingIcons[buildingLevelInfo.id];
					item.kind = ImageCategory.building;
					item.label = GameDataStore.getItemName(buildingLevelInfo.id);
					item.detail = activity.getString(R.string.lv) + buildingLevelInfo.level;
					item.lacking = true;
					item.locked = true;
					rows.add(item);
				}
			}
		}
		if (cityInfo.techniques != null) {
			for (int i = 0; i < cityInfo.techniques.size(); i++) {
				RequirementBuilding technic = cityInfo.techniques.get(i);
				if (technic.currentLevel < technic.level) {
					ResearchItem item = new ResearchItem();
					// Techniques and items put their id in name, which getView passes to
					// ImageLoader as the image key.
					item.name = "" + technic.techId;
					item.kind = ImageCategory.tech;
					item.label = GameDataStore.getNameById(technic.techId);
					item.detail = activity.getString(R.string.lv) + technic.level;
					item.lacking = true;
					item.locked = true;
					rows.add(item);
				}
			}
		}
		if (cityInfo.items != null) {
			for (int i = 0; i < cityInfo.items.size(); i++) {
				CimeliaInfo artifact = cityInfo.items.get(i);
				if (artifact.currentCount < artifact.requiredCount) {
					ResearchItem item = new ResearchItem();
					item.name = "" + artifact.id;
					item.kind = ImageCategory.cimelia;
					item.label = artifact.title;
					// Items show only the required count, not the amount held.
					item.detail = "" + artifact.requiredCount;
					item.lacking = true;
					item.locked = true;
					rows.add(item);
				}
			}
		}
		if (rows.size()>0) {
			return rows;
		}
		// Resource rows are added in the order 0, 3, 2, 1, 4, each only when its cost is non-zero.
		// Example: costs of 500 for resource 0 and 200 for resource 2 with 300 of resource 0 held
		// give two rows, the first marked lacking.
		if (cityInfo.resourceCost0 != 0) {
			ResearchItem economsInfo = new ResearchItem();
			economsInfo.name = IntelConstants.resourceKeys[0];
			economsInfo.kind =ImageCategory.other;
			economsInfo.label = GameActivity.GAME_ACT.getString(R.string.S10283);
			economsInfo.detail = cityInfo.resourceCost0 + "";
			// Lacking only when the held amount is strictly below the cost, so holding exactly the
			// cost counts as affordable.
			economsInfo.lacking = ResourceProducer.getInstance().getValue(0) < cityInfo.resourceCost0;
			// Resource rows are never locked, so they never turn on the row's lock icon.
			economsInfo.locked = false;
			rows.add(economsInfo);
		}
		if (cityInfo.resourceCost3 != 0) {
			ResearchItem economsInfo = new ResearchItem();
			economsInfo.name = IntelConstants.resourceKeys[3];
			economsInfo.kind =ImageCategory.other;
			economsInfo.label = GameActivity.GAME_ACT.getString(R.string.S10286);
			economsInfo.detail = cityInfo.resourceCost3 + "";
			economsInfo.lacking = ResourceProducer.getInstance().getValue(3) < cityInfo.resourceCost3;
			economsInfo.locked = false;
			rows.add(economsInfo);
		}
		if (cityInfo.resourceCost2 != 0) {
			ResearchItem economsInfo = new ResearchItem();
			economsInfo.name = IntelConstants.resourceKeys[2];
			economsInfo.label = GameActivity.GAME_ACT.getString(R.string.S10285);
			economsInfo.kind =ImageCategory.other;
			economsInfo.detail = cityInfo.resourceCost2 + "";
			economsInfo.lacking = ResourceProducer.getInstance().getValue(2) < cityInfo.resourceCost2;
			economsInfo.locked = false;
			rows.add(economsInfo);
		}
		if (cityInfo.resourceCost1 != 0) {
			ResearchItem economsInfo = new ResearchItem();
			economsInfo.name = IntelConstants.resourceKeys[1];
			economsInfo.label = GameActivity.GAME_ACT.getString(R.string.S10284);
			economsInfo.kind =ImageCategory.other;
			economsInfo.detail = cityInfo.resourceCost1 + "";
			economsInfo.lacking = ResourceProducer.getInstance().getValue(1) < cityInfo.resourceCost1;
			economsInfo.locked = false;
			rows.add(economsInfo);
		}
		if (cityInfo.resourceCost4 != 0) {
			ResearchItem economsInfo = new ResearchItem();
			economsInfo.name = IntelConstants.resourceKeys[4];
			economsInfo.label = GameActivity.GAME_ACT.getString(R.string.S10287);
			economsInfo.kind =ImageCategory.other;
			economsInfo.detail = cityInfo.resourceCost4 + "";
			economsInfo.lacking = ResourceProducer.getInstance().getValue(4) < cityInfo.resourceCost4;
			economsInfo.locked = false;
			rows.add(economsInfo);
		}
		return rows;
	}

	public void openDetail(int position) {
		// position must index researchData.cities; an out-of-range value throws from the list get.
		CityInfo cityInfo = this.researchData.cities.get(position);
		ItemSelectHandler handler = new ItemSelectHandler(this.pageManager, cityInfo);
		handler.execute();
	}

	public View getItemView(int position) {
		// Returns null when no view has been bound for that position yet.
		return this.itemViews == null ? null : this.itemViews.get(position);
	}

	/**
	 * Builds and rebinds each research row for the pager; ViewHolder keeps the looked-up child
	 * views on the row's tag so recycled rows skip findViewById.
	 */
	class ResearchAdapter implements WSPullRefreshViewPager.PageAdapter {
		// 供点击监听器回到所属页面
		final ScientificCenterPage page = ScientificCenterPage.this;

		@Override
		public int getCount() {
			// Read from the list on every call, unlike the count passed to setItemCount.
			return ScientificCenterPage.this.researchData.cities.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates the layout and wires five requirement slots, each hidden with 4,
			// which is View.INVISIBLE and keeps its layout space.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.scientificresearchcenter_scientific_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.scientific_item_name);
				holder.levelText = (TextView) convertView.findViewById(R.id.scientific_item_level);
				holder.iconView = (ImageView) convertView.findViewById(R.id.scientific_item_icon);
				holder.lockIcon = (ImageView) convertView.findViewById(R.id.scientific_item_lock);
				holder.unusedText = (TextView) convertView.findViewById(R.id.tech_unused);
				convertView.setTag(holder);
				holder.requirementSlots = new ArrayList<RequirementSlot>();
				RequirementSlot slot = new RequirementSlot();
				slot.icon = (ImageView) convertView.findViewById(R.id.require_item_icon_1);
				slot.nameText = (TextView) convertView.findViewById(R.id.require_item_name_1);
				slot.countText = (TextView) convertView.findViewById(R.id.require_item_cnt_1);
				slot.setRowVisibility(4);
				holder.requirementSlots.add(slot);

				slot = new RequirementSlot();
				slot.icon = (ImageView) convertView.findViewById(R.id.require_item_icon_2);
				slot.nameText = (TextView) convertView.findViewById(R.id.require_item_name_2);
				slot.countText = (TextView) convertView.findViewById(R.id.require_item_cnt_2);
				slot.setRowVisibility(4);
				holder.requirementSlots.add(slot);

				slot = new RequirementSlot();
				slot.icon = (ImageView) convertView.findViewById(R.id.require_item_icon_3);
				slot.nameText = (TextView) convertView.findViewById(R.id.require_item_name_3);
				slot.countText = (TextView) convertView.findViewById(R.id.require_item_cnt_3);
				slot.setRowVisibility(4);
				holder.requirementSlots.add(slot);

				slot = new RequirementSlot();
				slot.icon = (ImageView) convertView.findViewById(R.id.require_item_icon_4);
				slot.nameText = (TextView) convertView.findViewById(R.id.require_item_name_4);
				slot.countText = (TextView) convertView.findViewById(R.id.require_item_cnt_4);
				slot.setRowVisibility(4);
				holder.requirementSlots.add(slot);

				slot = new RequirementSlot();
				slot.icon = (ImageView) convertView.findViewById(R.id.require_item_icon_5);
				slot.nameText = (TextView) convertView.findViewById(R.id.require_item_name_5);
				slot.countText = (TextView) convertView.findViewById(R.id.require_item_cnt_5);
				slot.setRowVisibility(4);
				holder.requirementSlots.add(slot);

			} else {
				// A recycled row reuses the holder stored on its tag, so every field below must be
				// set again to clear the previous city's values.
				holder = (ViewHolder) convertView.getTag();
			}

			CityInfo cityInfo = ScientificCenterPage.this.researchData.cities.get(position);
			// 未使用
			if (cityInfo.isOverLimit()) {
				holder.unusedText.setVisibility(View.VISIBLE);
			} else {
				holder.unusedText.setVisibility(View.GONE);
			}

			holder.nameText.setText(cityInfo.name);
			holder.levelText.setText("Lv." + cityInfo.current);
			ImageLoader.displayById(cityInfo.id, ImageCategory.tech, holder.iconView);
			// Requirement slots are reset and filled only when the status is 0; otherwise they are
			// cleared and hidden.
			if (cityInfo.status == 0) {
				for (int i = 0; i < holder.requirementSlots.size(); ++i) {
					RequirementSlot slot = holder.requirementSlots.get(i);
					// Clears images and text left over from a recycled row before the new
					// requirements are written in.
					slot.reset();
				}
				// 锁定
				boolean hasUpgrade = false;
				ArrayList<ResearchItem> requirements = ScientificCenterPage.this.buildItemRows(cityInfo);
				int requirementCount;
				// Only as many slots as there are rows, up to five, are filled; any rows past the
				// fifth are not displayed.
				for (requirementCount = 0; requirementCount < requirements.size()
						&& requirementCount < holder.requirementSlots.size(); ++requirementCount) {
					RequirementSlot slot = holder.requirementSlots.get(requirementCount);
					slot.setRowVisibility(View.VISIBLE);
					ResearchItem item = requirements.get(requirementCount);
					// Building rows use the drawable resource directly, while every other kind is
					// loaded by name and kind.
					if(item.kind==ImageCategory.building){
						slot.icon.setImageResource(item.iconRes);
					}else{
						ImageLoader.displayImage(item.name, item.kind, slot.icon);
					}
					slot.nameText.setText(item.label);
					slot.countText.setText(item.detail);

					// Colors are set in both branches because a recycled row keeps the colors of
					// its previous city.
					if (item.lacking) {
						slot.nameText.setTextColor(activity.getResources().getColor(R.color.red));
						slot.countText.setTextColor(activity.getResources().getColor(R.color.red));
					} else {
						slot.nameText.setTextColor(activity.getResources().getColor(R.color.white));
						slot.countText.setTextColor(activity.getResources().getColor(R.color.grid_bottom_color));
					}
				}
				// The lock check covers every row, including any beyond the five slots; since only
				// building, technique and item rows are locked, the icon shows exactly when one of
				// those is unmet.
				for (int i = 0; i < requirements.size(); ++i) {
					if (requirements.get(i).locked) {
						hasUpgrade = true;
						break;
					}
				}

				holder.lockIcon.setVisibility(hasUpgrade ? View.VISIBLE : View.GONE);
			} else {
				// For any other status, every slot is cleared and made invisible and the lock icon
				// is removed.
				for (int i = 0; i < holder.requirementSlots.size(); ++i) {
					RequirementSlot slot = holder.requirementSlots.get(i);
					slot.reset();
					slot.setRowVisibility(View.INVISIBLE);
				}
				holder.lockIcon.setVisibility(View.GONE);
			}

			// A new listener is attached on each bind so that a recycled row reports its current
			// position, not the one it was created for.
			convertView.setOnClickListener(new ItemClickListener(this, position));
			// Records the view under its current position for getItemView.
			itemViews.put(position, convertView);
			return convertView;
		}

		class ViewHolder {
			public TextView nameText;
			public TextView levelText;
			public ImageView iconView;
			public ImageView lockIcon;
			public TextView unusedText;
			public ArrayList<RequirementSlot> requirementSlots;
		}

		/**
		 * Groups the icon, name and count views of one requirement slot so they are cleared and
		 * shown together.
		 */
		public class RequirementSlot {
			public ImageView icon;
			public TextView nameText;
			public TextView countText;

			public void reset() {
				// Only content is cleared here; visibility is left to setRowVisibility.
				this.icon.setImageBitmap(null);
				this.nameText.setText("");
				this.countText.setText("");
			}

			public void setRowVisibility(int visibility) {
				// Applies the same visibility to all three views of the slot.
				this.icon.setVisibility(visibility);
				this.nameText.setVisibility(visibility);
				this.countText.setVisibility(visibility);
			}
		}
	}

	/**
	 * One requirement row from buildItemRows: iconRes is read for building rows, name is the image
	 * key for other kinds, label and detail fill the slot texts.
	 */
	public class ResearchItem {
		public int iconRes;
		public String name  ;
		public ImageCategory kind ;
		public String label  ;
		public String detail  ;
		/**
		 * lacking turns the slot's texts red, and locked makes getView show the row's lock icon;
		 * both start true and resource rows set them explicitly.
		 */
		public boolean lacking = true;
		public boolean locked = true;
	}
}
