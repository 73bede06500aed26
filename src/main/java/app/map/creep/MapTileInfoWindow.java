/*
 * Shows the detail pane for a map field tile: the tile's resources, its area, and either the
 * armies stationed there when the player owns it or the occupier's details when another owner
 * holds it, plus a stock counter that advances on every clock tick while collectState is 2. Data
 * comes from tileInfo, cast to FieldTile, and from the objects GameProtocolUtil.createProtocol
 * returns for ids 1017, 15016, 15002 and 19002. createRightView and populateView look up the
 * views, updateFieldTile fills them, and refreshStockText registers or removes the
 * TenthSecondClock observer whose update callback moves the counter; onClose removes it. The two
 * inner adapters and the click listeners reach back into the window through its getters, and
 * onCmmandFinished answers command 19008 by opening an ArmyMoveWindow when the returned army
 * matches lastArmyId.
 */
package app.map.creep;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.framework.view.NoScrollGridView;
import com.belleria.framework.view.NoScrollListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.battle.intelligence.ArmyMoveWindow;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.ArmyDetailCommandData;
import app.command.army.IntelligenceData;
import app.command.map.ArmyEntry;
import app.command.map.ArmyRoster;
import app.command.map.FieldTile;
import app.command.map.TileDetailCommand;
import app.command.map.TileCoordinate;
import app.command.player.PlayerInfo;
import app.event.EventCodes;
import app.event.TenthSecondClock;
import app.norvodex.movecity.MoveCityPanel;
import app.mainui.MainUi;
import app.ui.util.Logger;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MapTileInfoWindow extends TileInfoWindow implements Observer, CommandListener
{
	/**
	 * Window passed to the constructor; onHide treats it as a TabWindow and forwards the
	 * switch-out to that window's current page.
	 */
	public final BaseWindow host;
	public TextView productionTitleText;
	public TextView scoreText;
	/**
	 * speedText and gotText are looked up only for tile type 7 and stay null for other tiles, so
	 * each use of them sits behind a tileType check.
	 */
	public TextView speedText;
	public TextView gotText;
	/**
	 * The superclass's tileInfo cast to FieldTile; onRefresh and createContentView re-read it so
	 * it follows the tile the superclass currently holds.
	 */
	public FieldTile fieldTile;
	public NoScrollGridView resourceGrid;
	public ResourceGridAdapter resourceAdapter;
	public NoScrollListView armyList;
	public ArmyListAdapter armyAdapter;
	public LinearLayout armyLayout;
	public LinearLayout commanderLayout;
	public TextView areaText;
	public ImageView areaIcon;
	public TextView occupiedText1;
	public TextView occupiedText2;
	public TextView occupiedText3;
	public TextView occupiedText4;
	public TextView occupiedText5;
	public ImageView occupiedCopyIcon1;
	public ImageView occupiedLookIcon1;
	public ImageView occupiedLookIcon2;
	public TextView resStockText;
	/**
	 * Reassigned from createProtocol(15016) in updateFieldTile for the player's own tile;
	 * ArmyListAdapter reads it through getArmyRoster on every draw.
	 */
	public ArmyRoster armyRoster;
	public PlayerInfo playerInfo;
	/**
	 * Army id recorded through setLastArmyId; onCmmandFinished opens the move window only when the
	 * returned army detail carries this id.
	 */
	public long lastArmyId;
	
	public MapTileInfoWindow(BaseWindow window)
	{
		super(window);
		
		this.host = window;
		
		// fieldTile must be set before the adapters and the title are built, because
		// ResourceGridAdapter's constructor and buildTitle both read it.
		fieldTile = (FieldTile) tileInfo;
		
		playerInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
		armyRoster = (ArmyRoster) GameProtocolUtil.getInstance().createProtocol(15016);
		
		armyAdapter = new ArmyListAdapter();
		resourceAdapter = new ResourceGridAdapter();
		
		this.setTitle(this.buildTitle());
	}
	
	@Override
	public void onHide()
	{
		try
		{
			if (this.host != null)
			{
				// The cast throws ClassCastException when host is not a TabWindow; the catch
				// swallows it, and onHide then does nothing.
				TabWindow window = (TabWindow) this.host;
				BaseWindow currentPage = window.getCurrentPage();
				if (currentPage != null)
				{
					currentPage.onSwitchOut();
				}
			}
		}
		catch (Exception ex)
		{
			// ignore
		}
	}
	
	@Override
	public void onShow()
	{
	}
	
	@Override
	public void onClose()
	{
		// Stops the clock from calling update once the window is closed; refreshStockText
		// registers under the same code.
		TenthSecondClock.getInstance().removeObserver(EventCodes.CODE_47);
	}
	
	@Override
	public void onSwitchOut()
	{
		//Nothing to do
	}
	
	@Override
	public void onRefresh()
	{
		super.onRefresh();
		
		// Re-read after super.onRefresh so refreshTile works on the tile the superclass holds now.
		fieldTile = (FieldTile) tileInfo;
		
		refreshTile();
		
		// Reuses onHide to send onSwitchOut to the host's current page after each refresh.
		this.onHide();
	}

	@Override
	public View createRightView()
	{
		View view = View.inflate(activity, R.layout.map_field_tile_info_layout_right, null);
		productionTitleText = (TextView) view.findViewById(R.id.production_text_title);
		scoreText = (TextView) view.findViewById(R.id.score_text);
		// The speed and gained-amount rows appear only for tile type 7, and the matching fields
		// are assigned only in this branch.
		if (fieldTile.tileType == 7) {
			view.findViewById(R.id.res_seven_line).setVisibility(View.VISIBLE);
			view.findViewById(R.id.linear_speed).setVisibility(View.VISIBLE);
			view.findViewById(R.id.res_seven_line2).setVisibility(View.VISIBLE);
			view.findViewById(R.id.linear_got).setVisibility(View.VISIBLE);
			speedText = (TextView) view.findViewById(R.id.textview_speed);
			gotText = (TextView) view.findViewById(R.id.textview_got);
		}
		resourceGrid = (NoScrollGridView) view.findViewById(R.id.gridview);
		armyList = (NoScrollListView) view.findViewById(R.id.map_army_list);
		armyLayout = (LinearLayout) view.findViewById(R.id.army_layout);
		commanderLayout = (LinearLayout) view.findViewById(R.id.field_commander_layout);
		
		areaIcon = (ImageView) view.findViewById(R.id.txt_area_icon);
		areaText = (TextView) view.findViewById(R.id.textview_area);
		occupiedText1 = (TextView) view.findViewById(R.id.dialog_map_occupiedzon_textview1);
		occupiedText2 = (TextView) view.findViewById(R.id.dialog_map_occupiedzon_textview2);
		occupiedText3 = (TextView) view.findViewById(R.id.dialog_map_occupiedzon_textview3);
		occupiedText4 = (TextView) view.findViewById(R.id.dialog_map_occupiedzon_textview4);
		occupiedText5 = (TextView) view.findViewById(R.id.dialog_map_occupiedzon_textview5);
		occupiedCopyIcon1 = (ImageView) view.findViewById(R.id.dialog_map_occupiedzon_copy1);
		occupiedLookIcon1 = (ImageView) view.findViewById(R.id.dialog_map_occupiedzon_look1);
		occupiedLookIcon2 = (ImageView) view.findViewById(R.id.dialog_map_occupiedzon_look2);
		
		// Must follow every lookup above, because updateFieldTile writes to these views.
		this.updateFieldTile(this.fieldTile);
		
		resourceGrid.setAdapter(resourceAdapter);
		
		return view;
	}
	
	@Override
	public void bindListeners()
	{
		super.bindListeners();
		
		abandonButton.setOnClickListener(new MarkSetClickListener(this));
		bottomButton7.setOnClickListener(new MarkSelectClickListener(this));
		stratagemButton.setOnClickListener(new MarkShowClickListener(this));
		
		// Applied after the listeners are attached, so the flag-based visibility and enabled state
		// lands on buttons that already have their handlers.
		this.applyCommands(tileInfo.flags);
	}
	
	/**
	 * Grid of the tile's resources; each cell shows the resource icon and a special marker, and
	 * opens TreasureItemPanel through ResourceClickListener.
	 */
	class ResourceGridAdapter extends BaseAdapter 
	{
		// lets listeners created for this adapter reach the window
		public final MapTileInfoWindow owner = MapTileInfoWindow.this;
		
		public ArrayList<FieldTile.FieldResource> items;
		
		public ResourceGridAdapter()
		{
			items = new ArrayList<FieldTile.FieldResource>();
			
			this.loadItems();
		}
		
		public void loadItems()
		{
			// Runs once, from the constructor. With no resources, items stays the empty list;
			// otherwise it becomes the tile's own resources list object, not a copy, so later
			// changes to that list show after notifyDataSetChanged.
			if (MapTileInfoWindow.this.getFieldTile().resources.size() <= 0)
				return;
			
			this.items = MapTileInfoWindow.this.getFieldTile().resources;
		}
		
		@Override
		public int getCount() 
		{
			return this.items.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ResourceViewHolder viewHolder;
			
			// Recycled cells keep their ResourceViewHolder in the view tag, so findViewById runs
			// only when a cell is first inflated.
			if (convertView == null) 
			{
				convertView = LayoutInflater.from(MapTileInfoWindow.this.getResourceActivity()).inflate(R.layout.field_item_gridview_adapter, parent ,false);
				
				viewHolder = new ResourceViewHolder();
				
				viewHolder.iconImage = (ImageView)convertView.findViewById(R.id.icon);
				viewHolder.specialIcon = (ImageView)convertView.findViewById(R.id.icon_specia);
				
				convertView.setTag(viewHolder);
			}
			else 
			{
				viewHolder=(ResourceViewHolder)convertView.getTag();
			}
			
			FieldTile.FieldResource resource = items.get(position);
			
			ImageLoader.displayImage(resource.iconKey, ImageCategory.cimelia, viewHolder.iconImage);
			
			// A new listener is attached on every bind because a recycled cell may now show a
			// different resource.
			convertView.setOnClickListener(new ResourceClickListener(this, resource));
			
			// Both branches are needed because a recycled cell may still carry the marker from the
			// resource it showed before.
			if (resource.special)
				viewHolder.specialIcon.setVisibility(View.VISIBLE);
			else
				viewHolder.specialIcon.setVisibility(View.GONE);
			
			return convertView;
		}
		
		class ResourceViewHolder 
		{
			public ImageView iconImage;
			public ImageView specialIcon;
		}
	}
	
	/**
	 * Rows for the armies in the roster from getArmyRoster. The roster is read on every call, so a
	 * reassigned roster is picked up after notifyDataSetChanged.
	 */
	class ArmyListAdapter extends BaseAdapter 
	{
		// lets the mark listeners created for this adapter reach the window
		public final MapTileInfoWindow panel = MapTileInfoWindow.this;

		@Override
		public int getCount() 
		{
			// Row count comes from armyCount while rows are read from armyEntries, so getView
			// expects armyEntries to hold at least armyCount entries.
			return MapTileInfoWindow.this.getArmyRoster().armyCount;
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}	
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ArmyViewHolder viewHolder;
			
			if (convertView == null) 
			{
				convertView = View.inflate(MapTileInfoWindow.this.getInflateActivity(), R.layout.field_army_resident_item, null);
				
				viewHolder = new ArmyViewHolder();
				
				viewHolder.headIcon = (ImageView)convertView.findViewById(R.id.head_icon);
				viewHolder.officerText = (TextView)convertView.findViewById(R.id.officer);
				viewHolder.commanderText = (TextView)convertView.findViewById(R.id.commander);
				viewHolder.enterLookIcon = (ImageView)convertView.findViewById(R.id.map_field_enter_into_look);
				viewHolder.enterCallbackIcon = (ImageView)convertView.findViewById(R.id.map_field_enter_into_callback);
				
				convertView.setTag(viewHolder);
			}
			else 
			{
				viewHolder = (ArmyViewHolder)convertView.getTag();
			}
			
			ArmyEntry armyEntry = MapTileInfoWindow.this.getArmyRoster().armyEntries.get(position);
			
			ImageLoader.displayImage(armyEntry.headIconKey, ImageCategory.officer, viewHolder.headIcon);
			
			String stateText = null;
			// States 0, 1 and 2 each pick their own string for the parentheses after the officer
			// name. For example, state 2 shows the officer name followed by the S10307 text in
			// parentheses.
			switch (armyEntry.state)
			{
				case 0:
					stateText = MapTileInfoWindow.this.getNoneTextActivity().getString(R.string.S11093);
					break;
				case 1:
					stateText = MapTileInfoWindow.this.getHeroTextActivity().getString(R.string.S10272);
					break;
				case 2:
					stateText = MapTileInfoWindow.this.getBattleTextActivity().getString(R.string.S10307);
					break;
			}
			
			viewHolder.officerText.setText(armyEntry.officerName + "(" + stateText + ")");
			viewHolder.commanderText.setText(armyEntry.commanderName);
			viewHolder.enterLookIcon.setOnClickListener(new MarkConfirmClickListener(this,armyEntry));
			
			// Callback and look icons are offered only on rows whose commanderName equals the
			// player's name.
			String commanderName = MapTileInfoWindow.this.getPlayerInfo().name;
			if (commanderName.equals(armyEntry.commanderName))
			{
				viewHolder.enterCallbackIcon.setVisibility(View.VISIBLE);
				
				// Outside tile type 7 the callback icon is enabled only for state 0; on type 7 it
				// is always enabled. The look icon is disabled for state 1.
				if (MapTileInfoWindow.this.getFieldTile().tileType != 7) {
				
					viewHolder.enterCallbackIcon.setEnabled(armyEntry.state == 0);
					
				} else {
					viewHolder.enterCallbackIcon.setEnabled(true);
				}
				
				
				viewHolder.enterLookIcon.setVisibility(View.VISIBLE);
				viewHolder.enterLookIcon.setEnabled(armyEntry.state != 1);
			}
			else 
			{
				// INVISIBLE rather than GONE keeps the icons' space in the row layout.
				viewHolder.enterCallbackIcon.setVisibility(View.INVISIBLE);
				viewHolder.enterLookIcon.setVisibility(View.INVISIBLE);
			}
			
			// Reattached on every bind so a recycled row acts on the entry it now shows.
			viewHolder.enterCallbackIcon.setOnClickListener(new MarkSendClickListener(this, armyEntry));
			
			return convertView;
		}
		
		class ArmyViewHolder 
		{
			public ImageView headIcon;
			public TextView officerText;
			public TextView commanderText;
			public ImageView enterLookIcon;
			public ImageView enterCallbackIcon;
		}
	}
	
	public final String buildTitle()
	{
		int fixLevel = fieldTile.level;
		
		// The title is the tile name followed by its level, formatted through string S09988.
		String levelFormat = this.activity.getString(R.string.S09988);
		String levelText = String.format(levelFormat, fixLevel);
		
		return fieldTile.name + levelText;
	}
	
	public final void refreshTile()
	{
		updateFieldTile(fieldTile);
		refreshStockText();
	}
	
	public final String formatCoordinate(int x ,int y)
	{
		// For x 12 and y 34 this returns "[12,34]".
		return "[" + x + "," + y + "]";
	}
	
	@Override
	public void populateView(View view)
	{
		tileAnimation.setAnimationData(this.fieldTile.animationData, "map");
		View resStock = view.findViewById(R.id.res_stock_view);
		// The stock row is shown only for tiles other than type 7; type 7 shows its gained amount
		// in the right view instead.
		if (this.fieldTile.tileType != 7) {
			resStock.setVisibility(View.VISIBLE);
		}
		resStockText = ((TextView) view.findViewById(R.id.res_stock_value));
		
		// The treasure icon and its click target are made visible only when hasTreasure is set.
		if(this.fieldTile.hasTreasure)
		{
			ImageView treasurePicView = (ImageView) view.findViewById(R.id.map_restype);
			ImageLoader.displayImage(this.fieldTile.resourceIcon, ImageCategory.cimelia, treasurePicView);
			treasurePicView.setVisibility(View.VISIBLE);
			
			View traesureClickV = view.findViewById(R.id.map_restype_button);
			traesureClickV.setOnClickListener(new MarkWindowClickListener(this));
			traesureClickV.setVisibility(View.VISIBLE);
		}
		
		tileNameText.setText(this.fieldTile.name);
		coordinateText.setText(this.formatCoordinate(this.fieldTile.x, this.fieldTile.y));
	}
	
	public final void updateTileTypeText(TileCoordinate tile) {
		// Area ids 1 to 11 each set their own string on occupiedText5; any other id leaves the
		// previous text in place.
		switch (tile.areaId) {
		case 1: occupiedText5.setText(R.string.S11592);	break;
		case 2: occupiedText5.setText(R.string.S11593);	break;
		case 3: occupiedText5.setText(R.string.S11594);	break;
		case 4: occupiedText5.setText(R.string.S11595);	break;
		case 5: occupiedText5.setText(R.string.S11596);	break;
		case 6: occupiedText5.setText(R.string.S11597);	break;
		case 7: occupiedText5.setText(R.string.S11598);	break;
		case 8: occupiedText5.setText(R.string.S11599);	break;
		case 9: occupiedText5.setText(R.string.S11600);	break;
		case 10: occupiedText5.setText(R.string.S11601);	break;
		case 11: occupiedText5.setText(R.string.S11602);	break;
		}
	}
	
	/**
	 * The area is taken from the current map tile in TileDetailCommand, not from the tile argument.
	 */
	public final void updateFieldTile(FieldTile tile)
	{
		TileDetailCommand mapData = (TileDetailCommand) GameProtocolUtil.getInstance().createProtocol(15002);
		
		byte areaMapId = mapData.tile.areaId;
		
		// Without a positive area id the method returns before touching any other view, so the
		// rest of the pane keeps its previous state.
		if (areaMapId > 0)
		{
			ImageLoader.displayById(areaMapId, ImageCategory.area, areaIcon);
			areaText.setText(this.activity.getString(MoveCityPanel.getMoveCityNameRes(areaMapId)));
			
		} else {
			return;
		}
		
		// Tile type 7 swaps the resource grid for the score row and changes the production
		// heading.
		if (tile.tileType == 7) {
			resourceGrid.setVisibility(View.GONE);
			scoreText.setVisibility(View.VISIBLE);
			productionTitleText.setText(R.string.S10585);
		}
		
		if (tile.occupied)
		{
			if (tile.tileType == 7) {
				// Duration scaled by the level bonus. For example, durationMillis 1000 with
				// levelBonus 25 gives 1000 × (25/125 + 1) = 1200. The 125f keeps the division in
				// floating point.
				int allTime = (int) (tile.durationMillis * (tile.levelBonus / 125f + 1f));
				speedText.setText(String.format(this.activity.getString(R.string.nv01s271), allTime));
			}
			
			Logger.debug("MapTileInfoWindow", "updateFieldTileContent  == " + tile.debugInfo);
			// The player's own tile shows its stationed armies; a tile with any other owner shows
			// the occupier panel.
			if (tile.ownerType == AppConfig.selfOwnerType) 
			{
				commanderLayout.setVisibility(View.GONE);
				// The army list is bound and shown only when the roster has armies and flag bit
				// 0x20 is set.
				if (armyRoster.armyCount > 0 && (tile.flags & 0x20) == 32) {
					armyList.setAdapter(armyAdapter);
					armyLayout.setVisibility(View.VISIBLE);
					armyList.setEnabled(false);
				} else {
					armyLayout.setVisibility(View.GONE);
				}
				// These are re-fetched after the adapter is bound. The adapter reads the roster
				// through getArmyRoster at draw time, so notifyDataSetChanged below redraws from
				// these objects.
				playerInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
				armyRoster = (ArmyRoster) GameProtocolUtil.getInstance().createProtocol(15016);
				
				// move the player's own armies that are not at home to the front
				for (int i = 0; i < armyRoster.armyEntries.size(); i++) {
					// Example: with entries [A own state 0, B own state 2], at i = 1 B is removed
					// and reinserted at index 0, giving [B, A].
					ArmyEntry armyEntry = armyRoster.armyEntries.get(i);
					if (playerInfo.name.equals(armyEntry.commanderName)) {
						if (armyEntry.state != 0) {
							armyRoster.armyEntries.remove(i);
							armyRoster.armyEntries.add(0, armyEntry);
						}
					}
				}
				armyAdapter.notifyDataSetChanged();
				resourceAdapter.notifyDataSetChanged();
			} else {
				// For another owner's tile, the army list is hidden and the occupier rows get the
				// name, the grouped value, the look id and the extra text.
				armyLayout.setVisibility(View.GONE);
				if (tile.occupied) {
					commanderLayout.setVisibility(View.VISIBLE);
				} else {
					commanderLayout.setVisibility(View.GONE);
				}
				occupiedText1.setText(tile.occupierName);
				occupiedText2.setText(UiHelper.formatGroupedNumber(tile.occupiedValue));
				if (tile.ownerType == AppConfig.selfOwnerType) {
					occupiedCopyIcon1.setVisibility(View.VISIBLE);
					occupiedCopyIcon1.setOnClickListener(new CopyTextListener(this));
					occupiedLookIcon1.setVisibility(View.GONE);
				} else {
					occupiedCopyIcon1.setVisibility(View.GONE);
					occupiedLookIcon1.setVisibility(View.VISIBLE);
					occupiedLookIcon1.setOnClickListener(new MarkSaveClickListener(this, tile));
				}
				
				String commonder = tile.occupierLookId;
				// The second look icon is shown and wired only when occupierLookId is not "--".
				if (!commonder.equals("--")) {
					occupiedLookIcon2.setVisibility(View.VISIBLE);
					occupiedLookIcon2.setOnClickListener(new MarkCancelClickListener(this, tile));
				}
				
				occupiedText3.setText(commonder);
				occupiedText4.setText(tile.occupiedExtra);
				
				updateTileTypeText(tile);
			}
		}
	}

	@Override
	public void applyCommands(int flags)
	{
		super.applyCommands(flags);
		// With flag bit 0x20 set, the abandon button is shown and enabled only while collectState
		// is 0; tile type 7 also hides bottomButton7.
		if((flags & 0x20) == 32) 
		{
			this.abandonButton.setVisibility(View.VISIBLE);
			this.abandonButton.setEnabled(fieldTile.collectState == 0);
			if (fieldTile.tileType == 7) {
				this.bottomButton7.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand de)
	{
		// Only command id 19008 is handled. It is read as IntelligenceData, and the loading
		// indicator is hidden whatever the result.
		if (de.commandId == 19008)
		{
			IntelligenceData intelligenceData = (IntelligenceData) de;
			
			GameActivity.GAME_ACT.hidenLoading();
			
			if (intelligenceData.resultCode == 1 && GameActivity.GAME_ACT.getCurrScene().getType() != 3) 
			{
				ArmyDetailCommandData data = (ArmyDetailCommandData) GameProtocolUtil.getInstance().createProtocol(19002);
				// The id-19002 detail is checked against lastArmyId. A mismatch shows the
				// armyInfoNotFound toast; a match opens the move window at the roster's targetX
				// and targetY.
				if(lastArmyId != data.armyId)
				{
					MainUi.getInstance().animToast.show(R.string.armyInfoNotFound);
				}
				else
				{
					ArmyMoveWindow window = new ArmyMoveWindow(this, data.armyId, 1, armyRoster.targetX, armyRoster.targetY, true);
					GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
				}
			}
		}
	}
	
	
	@Override
	public void update(Observable observable, Object data)
	{
		// This is the clock callback registered by refreshStockText, and each call adds 100. For
		// example, durationMillis 7,200,000 gives hour 2.0; with accumulatedTime 1000 and
		// levelBonus 25, costRes = 2 × 1000 × 1.2 = 2400.
		fieldTile.accumulatedTime += 100;
		
		double hour = fieldTile.durationMillis / (60.0 * 60.0) / (1000);                 //得到有多少小时
		// With limitFlag 0 the cap is stockAmount, otherwise the smaller of stockLimit and
		// stockAmount. For example, stockAmount 500, stockLimit 300, limitFlag 1 and costRes 2400
		// show 500 - min(2400, 300) = 200.
		int stockValue = fieldTile.limitFlag == 0 ? fieldTile.stockAmount : Math.min(fieldTile.stockLimit, fieldTile.stockAmount);    
		int costRes = (int) (hour * fieldTile.accumulatedTime * (fieldTile.levelBonus / 125f + 1f));
		// Type 7 tiles show costRes itself, without a cap, in gotText.
		if (fieldTile.tileType != 7) {
			resStockText.setText(Integer.toString(fieldTile.stockAmount - Math.min(costRes, stockValue)));
		} else {
			gotText.setText(String.valueOf(costRes));
		}
	}

	@Override
	public View createContentView()
	{
		View view = super.createContentView();
		// Re-reads fieldTile after the superclass builds the views. refreshStockText writes to
		// resStockText or gotText, so it needs those views looked up first.
		fieldTile = (FieldTile) tileInfo;
		refreshStockText();
		return view;
	}

	public final void refreshStockText() {
		// Unregisters first so the window stays registered only when collectState is 2; the reset
		// text below is what every other state shows.
		TenthSecondClock.getInstance().removeObserver(EventCodes.CODE_47);
		if (fieldTile.tileType != 7) {
			resStockText.setText(Integer.toString(fieldTile.stockAmount));
		} else {
			gotText.setText("0");
		}
		if(fieldTile.collectState == 2)
		{
			// With collectState 2 the starting value is computed once here, with the stock text
			// capped at min(stockLimit, stockAmount); the clock observer then advances it through
			// update.
			double hour = fieldTile.durationMillis / (60.0 * 60.0) / (1000);                 //得到有多少小时
			int stocklimit= Math.min(fieldTile.stockLimit, fieldTile.stockAmount);
			int costRes = (int) Math.min(hour * fieldTile.accumulatedTime * (fieldTile.levelBonus / 125f + 1f), stocklimit);
			if (fieldTile.tileType != 7) {
				resStockText.setText(Integer.toString(fieldTile.stockAmount - costRes));
			} else {
				gotText.setText(String.valueOf((int) (hour * fieldTile.accumulatedTime * (fieldTile.levelBonus / 125f + 1f))));
			}
			TenthSecondClock.getInstance().putObserver(EventCodes.CODE_47, this);
		}
		else
		{
			TenthSecondClock.getInstance().removeObserver(EventCodes.CODE_47);
		}
	}
	
	public FieldTile getFieldTile() {
		return fieldTile;
	}
	
	public PlayerInfo getPlayerInfo()
	{
		return playerInfo;
	}
	
	/**
	 * getNoneTextActivity, getHeroTextActivity, getBattleTextActivity, getInflateActivity,
	 * getResourceActivity and getGameActivity all return the same activity field; the adapters and
	 * listeners use them to reach it.
	 */
	public GameActivity getNoneTextActivity() {
		
		return activity;
	}
	
	public GameActivity getHeroTextActivity() {
		
		return activity;
	}
	
	public GameActivity getBattleTextActivity() {
		
		return activity;
	}
	
	public ArmyRoster getArmyRoster()
	{
		return armyRoster;
	}
	
	public GameActivity getInflateActivity()
	{
		return activity;
	}
	
	public GameActivity getResourceActivity()
	{
		return activity;
	}

	public GameActivity getGameActivity()
	{
		return activity;
	}
	
	public void setLastArmyId(long armyId)
	{
		lastArmyId = armyId;
	}
}
