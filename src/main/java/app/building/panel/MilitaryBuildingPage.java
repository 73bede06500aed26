/*
 * Shows military buildings as pages in a pull-refresh pager with pulling disabled. The inner
 * adapter loads building data from protocol 17009 once, at construction. Each row shows the name
 * and icon, a lock with a gray icon, a finish time, and up to five requirement slots that
 * bindRequirements fills. viewCache maps each building id to the row view currently bound to it,
 * so getVisibleItemView can find an on-screen row. onClose releases the list, the cache and the
 * pager.
 */
package app.building.panel;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.battle.line.Army;
import app.battle.line.SceneMarker;
import app.command.AppConfig;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.building.BuildingInfo;
import app.command.requirement.BuildingLevelInfo;
import app.command.requirement.CimeliaInfo;
import app.command.military.MilitaryInfo;
import app.command.requirement.RequirementBuilding;
import app.command.city.CityInfo;
import app.command.city.TargetEntry;
import app.command.player.PlayerInfo;
import app.game.message.ResourceProducer;
import app.share.coordinate.AlertView;
import app.ui.util.DialogHelper;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui2.constants.IntelConstants;
import anim.image.ImageCategory;
import anim.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 军事建筑页
 * 
 */
public class MilitaryBuildingPage extends BaseWindow implements SceneMarker
{
	/**
	 * These are parallel arrays: slot k uses ICON_IDS[k], NAME_IDS[k] and COUNT_IDS[k], so a row
	 * shows at most five requirement or cost entries.
	 */
	private static final int[] ICON_IDS =
	{ R.id.img_item_icon_1, R.id.img_item_icon_2, R.id.img_item_icon_3, R.id.img_item_icon_4, R.id.img_item_icon_5 };

	private static final int[] NAME_IDS =
	{ R.id.txt_item_name_1, R.id.txt_item_name_2, R.id.txt_item_name_3, R.id.txt_item_name_4, R.id.txt_item_name_5 };

	private static final int[] COUNT_IDS =
	{ R.id.txt_item_count_1, R.id.txt_item_count_2, R.id.txt_item_count_3, R.id.txt_item_count_4, R.id.txt_item_count_5 };

	// 建筑列表数据
	private ArrayList<BuildingInfo> m_Buildings;
	private final Army m_Army;
	private WSPullRefreshViewPager pager;
	private final MilitaryBuildingAdapter adapter;
	/**
	 * Keys are building ids and values are the row views last bound to them; getView keeps one id
	 * per view.
	 */
	private SparseArray<View> viewCache;

	public MilitaryBuildingPage(final Army army)
	{
		super(GameActivity.GAME_ACT,null);
		this.m_Army = army;
		viewCache = new SparseArray<>();
		adapter = new MilitaryBuildingAdapter();
		setTitleResource(R.string.S10846);
	}

	@Override
	public View createContentView()
	{
		pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, adapter);
		// The page count comes from militaryInfo.buildingCount, read once when the content view is
		// built.
		pager.setItemCount(adapter.getCount());
		pager.setPullEnabled(false);
		return pager.getContentView();
	}

	@Override
	public View createInnerView()
	{
		return null;
	}

	@Override
	public void onClose()
	{
		// After these fields are nulled, getVisibleItemView returns null, because it checks
		// viewCache for null.
		if (null != m_Buildings)
		{
			m_Buildings.clear();
			m_Buildings = null;
		}
		if (null != viewCache)
		{
			viewCache.clear();
			viewCache = null;
		}
		if (null!=pager)
		{
			pager.destroy();
			pager=null;
		}
	}

	@Override
	public void onHide()
	{
	}

	@Override
	public void onShow()
	{
	}

	@Override
	public void onSwitchOut()
	{
	}

	/**
	 * 删除确认
	 *
	 */
	public void confirmDelete(int id)
	{
		// The message is the nv01s085 format filled with the item's name. ConfirmDeleteListener
		// receives this page and the id.
		String out_msg = String.format(activity.getString(R.string.nv01s085), GameDataStore.getItemName(id));
		final AlertView delete_confirm_dialog = DialogHelper.createConfirmDialogSingle(out_msg, new ConfirmDeleteListener(this, id));
		delete_confirm_dialog.setPrimaryButtonState(R.string.nv01s089);
		delete_confirm_dialog.setDangerButtonState(R.string.nv01s090);

		AlertManager.show(activity, delete_confirm_dialog);
	}

	/**
	 * 根据ID获得可见Item
	 */
	public View getVisibleItemView(int id)
	{
		// A view cached under this id may be scrolled off or hidden, so it is returned only while
		// isShown is true.
		if (viewCache != null && viewCache.indexOfKey(id) >= 0)
		{
			View itemView = viewCache.get(id);
			if (itemView.isShown())
			{
				return itemView;
			}
		}

		return null;
	}

	@Override
	public void onRefresh()
	{
	}

	class MilitaryBuildingAdapter implements WSPullRefreshViewPager.PageAdapter
	{

		private MilitaryInfo militaryInfo;

		public MilitaryBuildingAdapter()
		{
			load();
		}

		private void load()
		{
			// getView indexes m_Buildings by position while getCount reports buildingCount, so the
			// two are expected to agree.
			militaryInfo = (MilitaryInfo) GameProtocolUtil.getInstance().createProtocol(17009);

			// 建筑列表数据
			m_Buildings = militaryInfo.buildings;

		}

		class MilitaryBuildingViewHolder
		{
			public TextView nameText;
			public ImageView iconView;
			public ImageView lockIcon;
			public TextView finishTime;
			public ImageView helpIcon;
			public ViewGroup needLayout;
		}

		/**
		 * 填充建造条件，返回资源是否不足
		 */
		private boolean bindRequirements(BuildingInfo buildingInfo, ViewGroup parent)
		{
			// Slots fill in a fixed order: sea-city notice, rank, building levels, techs, cimelia,
			// the sixth resource, and finally the four basic resource costs. index is the next
			// free slot. The method returns true only when resource costs are shown and at least
			// one exceeds the current stock.
			boolean needShow = false;
			int index = 0;

			for (int k = 0; k < COUNT_IDS.length; k++)
			{
				// Rows are recycled and the sea-city notice hides its count view, so every count
				// is made visible again first.
				parent.findViewById(COUNT_IDS[k]).setVisibility(View.VISIBLE);
			}

			if (buildingInfo.type == 1)
			{
				CityInfo cityProtocol = (CityInfo) GameProtocolUtil.getInstance().createProtocol(2001);
				TargetEntry target = cityProtocol.getCity(AppConfig.cityId);

				// No bound check is needed here because index is still 0.
				if (target != null && target.status == 0)
				{
					ImageView icon = (ImageView) parent.findViewById(ICON_IDS[index]);
					icon.setImageResource(R.drawable.sea_city);

					TextView name = (TextView) parent.findViewById(NAME_IDS[index]);
					name.setTextColor(activity.getResources().getColor(R.color.red));
					name.setText(R.string.S10600);

					TextView count = (TextView) parent.findViewById(COUNT_IDS[index]);
					count.setVisibility(View.INVISIBLE);

					index++;
				}
			}

			// 获取玩家信息
			PlayerInfo player = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);

			// 军衔要求
			if (buildingInfo.requiredRank != -1)
			{
				if (buildingInfo.requiredRank > player.rank)
				{
					ImageView img = (ImageView) parent.findViewById(ICON_IDS[index]);
					ImageLoader.displayById(buildingInfo.requiredRank, ImageCategory.rank, img);

					TextView name = (TextView) parent.findViewById(NAME_IDS[index]);
					name.setTextColor(activity.getResources().getColor(R.color.red));
					name.setText(R.string.S50314);

					TextView count = (TextView) parent.findViewById(COUNT_IDS[index]);
					count.setTextColor(activity.getResources().getColor(R.color.red));
					count.setText(GameActivity.GAME_ACT.getString(IntelConstants.rankNames[buildingInfo.requiredRank]));

					index++;
				}
			}



			for (int i = 0; i < buildingInfo.buildingRequirements.size(); i++)
			{
				BuildingLevelInfo info = buildingInfo.buildingRequirements.get(i);

				// The index < ICON_IDS.length check stops writing after five slots; further unmet
				// requirements are not shown.
				if (info.currentLevel < info.level && index < ICON_IDS.length)
				{
					ImageView img = (ImageView) parent.findViewById(ICON_IDS[index]);
					img.setImageBitmap(ImageLoader.loadResourceBitmap(IntelConstants.buildingIcons[info.id]));

					TextView name = (TextView) parent.findViewById(NAME_IDS[index]);
					name.setTextColor(activity.getResources().getColor(R.color.red));
					name.setText(info.name);

					TextView count = (TextView) parent.findViewById(COUNT_IDS[index]);
					count.setTextColor(activity.getResources().getColor(R.color.red));
					count.setText(String.format(activity.getString(R.string.S10701), info.level));

					index++;
				}
			}

			for (int i = 0; i < buildingInfo.techRequirements.size(); i++)
			{
				RequirementBuilding requirement = buildingInfo.techRequirements.get(i);

				if (requirement.currentLevel < requirement.level && index < ICON_IDS.length)
				{
					ImageView img = (ImageView) parent.findViewById(ICON_IDS[index]);
					// A cached bitmap is set at once. Otherwise the net_img_default placeholder is
					// set, and the same ImageView is handed to TechIconLoadCallback.
					Bitmap callCache = ImageLoader.fetchBitmap(requirement.techId, ImageCategory.tech, new TechIconLoadCallback(this, img));

					if (null != callCache)
					{
						img.setImageBitmap(callCache);
					}
					else
					{
						img.setImageResource(R.drawable.net_img_default);
					}

					TextView name = (TextView) parent.findViewById(NAME_IDS[index]);
					name.setTextColor(activity.getResources().getColor(R.color.red));
					name.setText(requirement.title);

					TextView count = (TextView) parent.findViewById(COUNT_IDS[index]);
					count.setTextColor(activity.getResources().getColor(R.color.red));
					count.setText(String.format(activity.getString(R.string.S10701), requirement.level));

					index++;
				}
			}

			// 宝物
			for (int i = 0; i < buildingInfo.cimeliaRequirements.size(); i++)
			{
				CimeliaInfo requirement = buildingInfo.cimeliaRequirements.get(i);
				// Only entries whose current count is below the required count are shown, and the
				// count text shows the required number alone.
				if (requirement.currentCount < requirement.requiredCount && index < ICON_IDS.length)
				{
					ImageView img = (ImageView) parent.findViewById(ICON_IDS[index]);
					Bitmap callCache = ImageLoader.fetchBitmap(requirement.id, ImageCategory.cimelia, new CimeliaIconLoadCallback(this, img));

					if (null != callCache)
					{
						img.setImageBitmap(callCache);
					}
					else
					{
						img.setImageResource(R.drawable.net_img_default);
					}

					TextView name = (TextView) parent.findViewById(NAME_IDS[index]);
					name.setTextColor(activity.getResources().getColor(R.color.red));
					name.setText(requirement.title);

					TextView count = (TextView) parent.findViewById(COUNT_IDS[index]);
					count.setTextColor(activity.getResources().getColor(R.color.red));
					count.setText(requirement.requiredCount + "");

					index++;
				}
			}

			// This compares the sixth resource, index 5 in the icon and name tables, against
			// producer value 5.
			if (buildingInfo.sixthResourceCost > ResourceProducer.getInstance().getValue(5) && index < ICON_IDS.length)
			{
				ImageView img = (ImageView) parent.findViewById(ICON_IDS[index]);
				img.setImageBitmap(ImageLoader.loadResourceBitmap(IntelConstants.resourceIcons[5]));

				TextView name = (TextView) parent.findViewById(NAME_IDS[index]);
				name.setTextColor(activity.getResources().getColor(R.color.red));
				name.setText(IntelConstants.resourceNames[5]);

				TextView count = (TextView) parent.findViewById(COUNT_IDS[index]);
				count.setTextColor(activity.getResources().getColor(R.color.red));
				count.setText(buildingInfo.sixthResourceCost + "");

				index++;
			}

			// Resource costs appear only when no other requirement took a slot. Example: if the
			// rank is too low, index is 1, the resources are never checked, and the method returns
			// false even if the player has too little of a resource.
			if (index == 0)
			{
				// 资源
				List<Integer> consumeRess = new ArrayList<>();
				consumeRess.add(buildingInfo.firstResourceCost);
				consumeRess.add(buildingInfo.secondResourceCost);
				consumeRess.add(buildingInfo.thirdResourceCost);
				consumeRess.add(buildingInfo.fourthResourceCost);

				boolean flag = false;

				List<Long> ress = new ArrayList<>();
				ress.add(ResourceProducer.getInstance().getValue(0));
				ress.add(ResourceProducer.getInstance().getValue(1));
				ress.add(ResourceProducer.getInstance().getValue(2));
				ress.add(ResourceProducer.getInstance().getValue(3));

				for (int i = 0; i < consumeRess.size(); i++)
				{
					Integer consume = consumeRess.get(i);

					// Zero costs are skipped. With at most four costs and index starting at 0,
					// index stays below five, so no bound check is needed.
					if (consume > 0)
					{
						ImageView img = (ImageView) parent.findViewById(ICON_IDS[index]);
						img.setImageBitmap(ImageLoader.loadResourceBitmap(IntelConstants.resourceIcons[i]));

						TextView name = (TextView) parent.findViewById(NAME_IDS[index]);
						name.setText(IntelConstants.resourceNames[i]);

						TextView count = (TextView) parent.findViewById(COUNT_IDS[index]);
						// The stored Long and the Integer cost are unboxed and compared
						// numerically. Example: a stock of 300 against a cost of 500 turns the
						// count red and sets flag; 800 against 500 shows it in white.
						if (ress.get(i) < consumeRess.get(i))
						{
							flag = true;
							count.setTextColor(activity.getResources().getColor(R.color.red));
						}
						else
						{
							count.setTextColor(activity.getResources().getColor(R.color.white));
						}
						count.setText(consumeRess.get(i) + "");
						index++;
					}
				}
				needShow = flag;
			}

			return needShow;
		}

		@Override
		public int getCount()
		{
			return militaryInfo.buildingCount;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			MilitaryBuildingViewHolder holder;

			if (convertView == null)
			{
				convertView = LayoutInflater.from(activity).inflate(R.layout.military_building_list_item, null);
				holder = new MilitaryBuildingViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.military_building_list_item_text0);
				holder.iconView = (ImageView) convertView.findViewById(R.id.building_image);
				holder.lockIcon = (ImageView) convertView.findViewById(R.id.lock);
				holder.helpIcon = (ImageView) convertView.findViewById(R.id.ihelp);
				holder.finishTime = (TextView) convertView.findViewById(R.id.building_finishtime);
				holder.needLayout = (ViewGroup) convertView.findViewById(R.id.build_need_layout);
				convertView.setTag(holder);
			}
			else
			{
				holder = (MilitaryBuildingViewHolder) convertView.getTag();
			}

			final BuildingInfo buildingInfo = m_Buildings.get(position);
			String itemName = GameDataStore.getItemName(buildingInfo.id);
			holder.nameText.setText(itemName);
			holder.iconView.setImageResource(IntelConstants.buildingIcons[buildingInfo.id]);
			// State 0 means locked. A saturation of 0 turns the icon gray.
			final boolean isLock = buildingInfo.state == 0;
			holder.lockIcon.setVisibility(isLock ? View.VISIBLE : View.GONE);

			if (isLock)
			{
				// The recycled view may still show another building's time, so the text is
				// cleared.
				holder.finishTime.setText("");

				ColorMatrix grayMatrix = new ColorMatrix();
				grayMatrix.setSaturation(0);
				ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(grayMatrix);
				holder.iconView.setColorFilter(grayFilter);
			}
			else
			{
				holder.finishTime.setText(UiHelper.formatHmsText(buildingInfo.finishTime));
				// The filter is cleared because a recycled view may still carry the gray filter
				// from a locked building.
				holder.iconView.clearColorFilter();
			}
			holder.helpIcon.setOnClickListener(new HelpClickListener(this, buildingInfo));
			// The shortage result is passed with the lock state to the click listener, so a tap
			// can react to either.
			final boolean isLack = bindRequirements(buildingInfo, holder.needLayout);
			convertView.setOnClickListener(new ItemClickListener(this, isLock, isLack, itemName, buildingInfo));
			// A recycled view may still be cached under a previous building's id. Dropping that
			// entry before the put keeps each view mapped to one id, and the put replaces any
			// older view for this id.
			int staleIndex = viewCache.indexOfValue(convertView);
			if (staleIndex >= 0)
			{
				viewCache.removeAt(staleIndex);
			}
			viewCache.put(buildingInfo.id, convertView);

			return convertView;
		}
	}
}
