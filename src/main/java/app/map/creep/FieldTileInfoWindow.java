/*
 * Shows the detail window for a wild map tile: a left pane with the tile's icon, name, coordinates
 * and countdown, and a right pane whose layout depends on who occupies the tile. The tile comes
 * from the parent's protocol 15002 data, and player and field data come from protocols 1017 and
 * 15011. createRightView, populateView, bindListeners and applyCommands fill and wire the views,
 * and onRefresh re-reads the tile and repaints them. When the tile carries an atomic countdown,
 * the window observes SecondClock until onHide and ticks the remaining time down.
 */
package app.map.creep;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.battle.intelligence.ArmyMoveWindow;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.AppConfig;
import app.command.army.ArmyDetailCommandData;
import app.command.army.IntelligenceData;
import app.command.map.ArmyEntry;
import app.command.map.FieldInfo;
import app.command.map.FieldTile;
import app.command.map.TileIdRequest;
import app.command.map.TileDetailCommand;
import app.command.map.TileCoordinate;
import app.command.player.PlayerInfo;
import app.event.SecondClock;
import app.norvodex.movecity.MoveCityPanel;
import app.mainui.MainUi;
import app.ui.util.Logger;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import app.ui.window.WindowFrame;

/** 野外地块信息窗口，展示占领状态与驻留军队。 */
@SuppressLint("ViewConstructor")
public class FieldTileInfoWindow extends TileInfoWindow implements CommandListener, Observer {
	public TextView nameText;
	public View areaLine;
	public LinearLayout areaLayout;
	public TextView populationText;
	public TextView statusText;
	public TextView descriptionText;
	public TextView terrainTypeText;

	public ListView armyListView;//军队列表
	public ArmyResidentAdapter armyAdapter;//军队列表适配器

	public ImageView areaIconView;
	public TextView areaNameText;
	public TextView terrainWhiteText;
	public TextView terrainGoldenText;

	/**
	 * Compared with the army id from protocol 19002 in onCmmandFinished before the move window may
	 * open.
	 */
	public long atomicStartTime;

	public TextView atomicTimeText;
	public ImageView lookButton1;//查看按钮1
	public ImageView lookButton2;//查看按钮2

	/**
	 * The window that opened this one; onHide re-shows its current page when it is a TabWindow.
	 */
	public final BaseWindow mapContext;

	/**
	 * The same object as tileInfo, cast to FieldTile; onRefresh re-casts it after the parent
	 * reloads tileInfo.
	 */
	public FieldTile fieldTile;
	public PlayerInfo armyInfo;//玩家信息
	public FieldInfo fieldInfo;
	public FieldTileInfoWindow(BaseWindow context) {
		super(context);
		mapContext = context;
		fieldTile = (FieldTile)this.tileInfo;
		// The clock only needs to drive update() when a countdown exists; onHide deregisters the
		// observer in either case.
		if (fieldTile.hasAtomic == 1) {
			SecondClock.getInstance().addObserver(this);
		}

		// Both objects are read again in updateFieldContent, so the adapter sees fresh counts
		// after a refresh.
		this.armyInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
		this.fieldInfo = (FieldInfo) GameProtocolUtil.getInstance().createProtocol(15011);
		this.armyAdapter = new ArmyResidentAdapter();
		// With an atomic countdown, the terrain name is inserted into the nv01s674 format string;
		// otherwise the plain name is the title.
		this.setTitle((this.fieldTile.hasAtomic == 1)
				? String.format(activity.getString(R.string.nv01s674), getTerrainName())
				: getTerrainName());
	}

	/**
	 * Stores the value and returns it unchanged, so a caller can assign and use it in one
	 * expression.
	 */
	public static long setAtomicStartTime(FieldTileInfoWindow window, long startTime) {
		window.atomicStartTime = startTime;
		return startTime;
	}

	/**
	 * These static accessors give the inner adapter, and code holding only the window, access to
	 * its fields.
	 */
	public static FieldTile getFieldTile(FieldTileInfoWindow window) {
		return window.fieldTile;
	}

	public static GameActivity getActivity(FieldTileInfoWindow window) {
		return window.activity;
	}

	public static WindowFrame getFieldFrame(FieldTileInfoWindow window) {
		return window.frame;
	}

	public static FieldInfo getFieldInfo(FieldTileInfoWindow window) {
		return window.fieldInfo;
	}

	public static PlayerInfo getArmyInfo(FieldTileInfoWindow window) {
		return window.armyInfo;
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
	public void onHide() {
		// The cast fails when the opener is not a TabWindow; the exception is swallowed, so only
		// tab windows get their page re-shown.
		if (mapContext != null) {
			try {
				((TabWindow)mapContext).getCurrentPage().onShow();
			} catch (ClassCastException e) {}
		}

		// Removal is harmless when the window never registered, because the tile had no countdown.
		SecondClock.getInstance().deleteObserver(this);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();

		// super.onRefresh has replaced tileInfo, so the cast copy has to be taken again before
		// anything reads fieldTile.
		fieldTile = (FieldTile)tileInfo;

		updateFieldContent();
		updateTerrainIcon();
	}

	@Override
	public View createRightView() {
		View view = View.inflate(activity, R.layout.dialog_map_occupiedzone_new, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.map_field_enter_into_red);
		LinearLayout detailsLayout = (LinearLayout) view.findViewById(R.id.details_layout);
		detailsLayout.setVisibility(View.VISIBLE);

		// An occupied tile owned by the player lists the resident armies; an occupied tile owned
		// by another party swaps in a different layout with text fields; an unoccupied tile hides
		// the army section.
		if (fieldTile.occupied) {//如果该地被占领
			if(fieldTile.ownerType==AppConfig.selfOwnerType){
				armyListView = (ListView) view.findViewById(R.id.field_army_list);
				// With no armies the list and its container are hidden, so getView is never asked
				// for rows.
				if(fieldInfo.armyCount>0){
					armyListView.setAdapter(armyAdapter);
					layout.setVisibility(View.VISIBLE);
				}else{
					armyListView.setVisibility(View.GONE);
					layout.setVisibility(View.GONE);
				}
				// Disabling the list stops row selection; each row's own buttons carry the
				// actions.
				armyListView.setEnabled(false);
			}else{
				// This replaces the inflated view, so the terrain and area ids looked up below
				// must exist in this layout as well.
				view = View.inflate(activity, R.layout.dialog_map_occupiedzone, null);
				nameText = (TextView)view.findViewById(R.id.dialog_map_occupiedzon_textview1);
				populationText = (TextView)view.findViewById(R.id.dialog_map_occupiedzon_textview2);
				statusText = (TextView)view.findViewById(R.id.dialog_map_occupiedzon_textview3);
				descriptionText = (TextView)view.findViewById(R.id.dialog_map_occupiedzon_textview4);
				terrainTypeText = (TextView)view.findViewById(R.id.dialog_map_occupiedzon_textview5);
				lookButton1 = (ImageView)view.findViewById(R.id.dialog_map_occupiedzon_look1);
				lookButton2 = (ImageView)view.findViewById(R.id.dialog_map_occupiedzon_look2);
				View influence_line = view.findViewById(R.id.influence_line);
				View influence_row = view.findViewById(R.id.influence_row);
				influence_line.setVisibility(View.GONE);
				influence_row.setVisibility(View.GONE);
			}
			// Runs after the text views are bound, because the non-owner branch of
			// updateFieldContent writes into them.
			updateFieldContent();
		}else{
			layout.setVisibility(View.GONE);
		}
		// The white terrain label is the one updateTerrainIcon writes; the golden one starts
		// hidden.
		terrainWhiteText = (TextView)view.findViewById(R.id.map_terrain_white);
		terrainGoldenText = (TextView)view.findViewById(R.id.map_terrain_golden);

		terrainWhiteText.setVisibility(View.VISIBLE);
		terrainGoldenText.setVisibility(View.GONE);

		areaLayout = (LinearLayout)view.findViewById(R.id.linear_area);
		areaLine = view.findViewById(R.id.area_line);
		areaIconView = (ImageView)view.findViewById(R.id.txt_area_icon);
		areaNameText = (TextView)view.findViewById(R.id.textview_area);
		areaLayout.setVisibility(View.VISIBLE);
		areaLine.setVisibility(View.VISIBLE);

		// Runs last because it writes into the area icon, area name and terrain label found just
		// above.
		updateTerrainIcon();

		return view;
	}

	/**
	 * The parent binds the shared buttons first; this adds the abandon, bottomButton7 and
	 * stratagem handlers that the parent leaves unset.
	 */
	@Override
	public void bindListeners() {
		super.bindListeners();

		abandonButton.setOnClickListener(new ArmyScoutListener(this));
		bottomButton7.setOnClickListener(new ArmyAttackListener(this));
		Bitmap selectAnim = GameActivity.GAME_ACT.getSceneManager().getMenuView().getSelectedBitmap();
		tileAnimation.setImageBitmap(selectAnim);
		stratagemButton.setOnClickListener(new ArmyReinforceListener(this));
	}

	/**
	 * Maps terrainType 0–9 to its own name string, for example 4 gives S10292; any other value
	 * falls back to S09870.
	 */
	public String getTerrainName() {
		int nameResId;
		switch (fieldTile.terrainType) {
			case 2:
				nameResId = R.string.S10290;
				break;
			case 3:
				nameResId = R.string.S10291;
				break;
			case 4:
				nameResId = R.string.S10292;
				break;
			case 5:
				nameResId = R.string.S10293;
				break;
			case 6:
				nameResId = R.string.S10294;
				break;
			case 7:
				nameResId = R.string.S10295;
				break;
			case 8:
				nameResId = R.string.S10296;
				break;
			case 9:
				nameResId = R.string.S10297;
				break;
			case 0:
				nameResId = R.string.S10288;
				break;
			case 1:
				nameResId = R.string.S10289;
				break;
			default:
				nameResId = R.string.S09870;
		}
		return activity.getString(nameResId);
	}

	public final void updateTerrainIcon() {
		// Reads the tile from protocol 15002 directly rather than from fieldTile, so it reflects
		// the latest stored tile.
		TileDetailCommand mapData = (TileDetailCommand) GameProtocolUtil.getInstance().createProtocol(15002);
		TileCoordinate mapItem = mapData.tile;
		if (mapItem.areaId > 0) {
			ImageLoader.displayById(mapItem.areaId, ImageCategory.area, areaIconView);
			areaNameText.setText(activity.getString(MoveCityPanel
					.getMoveCityNameRes(mapItem.areaId)));
		}else {
			// With no positive areaId the method stops here, leaving the area icon, area name and
			// terrain text as they were.
			return;
		}
		// terrainType values outside 0–9 leave the white terrain text unchanged.
		switch (fieldTile.terrainType) {
		case 1:
			terrainWhiteText.setText(R.string.nv01s276);
			break;
		case 2:
			terrainWhiteText.setText(R.string.nv01s277);
			break;
		case 3:
			terrainWhiteText.setText(R.string.nv01s278);
			break;
		case 4:
			terrainWhiteText.setText(R.string.nv01s279);
			break;
		case 5:
			terrainWhiteText.setText(R.string.nv01s280);
			break;
		case 6:
			terrainWhiteText.setText(R.string.nv01s281);
			break;
		case 7:
			terrainWhiteText.setText(R.string.nv01s282);
			break;
		case 8:
			terrainWhiteText.setText(R.string.nv01s283);
			break;
		case 9:
			terrainWhiteText.setText(R.string.nv01s284);
			break;
		case 0:
			terrainWhiteText.setText(R.string.nv01s275);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing for an unoccupied tile; createRightView binds no occupant views in that case.
	 */
	public final void updateFieldContent() {
		if (!fieldTile.occupied) {
			return;
		}

		Logger.debug("MapSpaceTileInfoWindow", "updateFieldTileContent  == " + fieldTile.tileId);
		// For the player's own tile, only the data objects are replaced, and notifyDataSetChanged
		// makes the list call getCount and getView again.
		if(fieldTile.ownerType==AppConfig.selfOwnerType){
			this.armyInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
			this.fieldInfo = (FieldInfo) GameProtocolUtil.getInstance().createProtocol(15011);
			armyAdapter.notifyDataSetChanged();
		}else{
			nameText.setText(fieldTile.name);
			populationText.setText(UiHelper.formatGroupedNumber(fieldTile.population));
			// lookButton1 is shown and bound on every refresh; lookButton2 appears only when the
			// status is not the placeholder "--".
			lookButton1.setVisibility(View.VISIBLE);
			lookButton1.setOnClickListener(new RecallArmyListener(this));
			String status = fieldTile.status;
			if(!status.equals("--")){
				lookButton2.setVisibility(View.VISIBLE);
				lookButton2.setOnClickListener(new ArmyDetailListener(this));
			}
			statusText.setText(status);
			descriptionText.setText(fieldTile.description);

			// fieldTile is passed as a TileCoordinate, so the label is chosen by its areaId.
			setTerrainLabel(fieldTile);
		}
	}

	/**
	 * Example: (12, 34) gives "[12,34]".
	 */
	public final String formatCoordinate(int wildernessX, int wildernessY) {
		return "[" + wildernessX + "," + wildernessY + "]";
	}

	/**
	 * Fills the left pane after TileInfoWindow.createLeftView has bound its widgets.
	 */
	@Override
	public void populateView(View view) {
		// A staying army plays an animation, with a separate one for terrain types 8 and 9;
		// otherwise the shared selection bitmap is shown.
		if (fieldTile.stayFlag == 1) {
			if (fieldTile.terrainType == 8
					|| fieldTile.terrainType == 9) {
				tileAnimation.setAnimationData("map_oceanArmyStay", "map");
			} else {
				tileAnimation.setAnimationData("map_armyStay", "map");
			}
		} else {
			Bitmap selectAnim = GameActivity.GAME_ACT.getSceneManager().getMenuView().getSelectedBitmap();
			tileAnimation.setImageBitmap(selectAnim);
		}

		// The countdown title is used only when no army is staying.
		if (fieldTile.hasAtomic == 1 && fieldTile.stayFlag == 0) {
			tileNameText.setText(String.format(activity.getString(R.string.nv01s674),
					getTerrainName()));
		} else {
			tileNameText.setText(getTerrainName());
		}

		coordinateText.setText(formatCoordinate(fieldTile.x, fieldTile.y));

		LinearLayout atomicTimeLayout = (LinearLayout)view.findViewById(R.id.left_atomic_time);
		ImageView atomicTileImg = (ImageView)view.findViewById(R.id.map_atomic_tile);
		// This is the only place atomicTimeText is bound, and update() writes the countdown into
		// it each tick.
		if (fieldTile.hasAtomic == 1) {
			atomicTimeLayout.setVisibility(View.VISIBLE);
			atomicTimeText = (TextView)view.findViewById(R.id.atomic_time_text);
			atomicTimeText.setText(UiHelper.formatHmsText(fieldTile.atomicTime));
			Bitmap atomicTileRes = activity.getSceneManager().getMenuView().atomicBitmap;
			atomicTileImg.setImageBitmap(atomicTileRes);
			atomicTileImg.setVisibility(View.VISIBLE);
		} else {
			atomicTimeLayout.setVisibility(View.GONE);
			atomicTileImg.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses a label by areaId 1–11, for example 3 gives S11594; any other id returns early and
	 * leaves the previous text in place.
	 */
	public final void setTerrainLabel(TileCoordinate mapItem) {
		int typeResourceId;
		switch (mapItem.areaId) {
		case 1:
			typeResourceId = R.string.S11592;
			break;
		case 2:
			typeResourceId = R.string.S11593;
			break;
		case 3:
			typeResourceId = R.string.S11594;
			break;
		case 4:
			typeResourceId = R.string.S11595;
			break;
		case 5:
			typeResourceId = R.string.S11596;
			break;
		case 6:
			typeResourceId = R.string.S11597;
			break;
		case 7:
			typeResourceId = R.string.S11598;
			break;
		case 8:
			typeResourceId = R.string.S11599;
			break;
		case 9:
			typeResourceId = R.string.S11600;
			break;
		case 10:
			typeResourceId = R.string.S11601;
			break;
		case 11:
			typeResourceId = R.string.S11602;
			break;
		default:
			return;
		}

		terrainTypeText.setText(typeResourceId);
	}

	/**
	 * The parent first hides every bar button and shows those whose bits are set; this adds
	 * tile-specific rules on top.
	 */
	@Override
	public void applyCommands(int command) {
		super.applyCommands(command);
		// Bit 32 also shows the abandon button, which is enabled only while collectState is 0.
		if ((command & commandBit32) == commandBit32) {
			bottomButton7.setVisibility(View.VISIBLE);
			abandonButton.setVisibility(View.VISIBLE);

			abandonButton.setEnabled((fieldTile.collectState == 0));
		}

		// Terrain type 7 hides the stratagem button even when bit 8 showed it, for example with
		// command 40 (32 + 8).
		if (fieldTile.terrainType == 7 && stratagemButton != null) {
			stratagemButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Only ids 15009 and 19008 are handled; both dismiss the loading indicator first.
	 */
	@Override
	public void onCmmandFinished(BaseCommand cmd) {

		switch (cmd.commandId) {
		case 15009:
			GameActivity.GAME_ACT.hidenLoading();
			TileIdRequest mapResult = ((TileIdRequest) cmd);
			frame.closeCurrentWindow();
			// The window is already closed at this point, so the result is reported only by a
			// toast: the server message on failure, S09995 on success.
			if (mapResult.resultCode != 1) {
				MainUi.getInstance().animToast.show(cmd.resultMessage);
				break;
			}
			MainUi.getInstance().animToast.show(R.string.S09995);
			break;
		case 19008:
			IntelligenceData data = (IntelligenceData) cmd;
			GameActivity.GAME_ACT.hidenLoading();
			// Stops on a failed result, and also when the current scene's type is 3, without a
			// message.
			if (data.resultCode != 1 || GameActivity.GAME_ACT.getCurrScene().getType() == 3)
				break;

			ArmyDetailCommandData adcData = (ArmyDetailCommandData)GameProtocolUtil.getInstance()
					.createProtocol(19002);
			// The move window opens only when the stored atomicStartTime equals the army id in
			// protocol 19002; otherwise a "not found" toast is shown.
			if (atomicStartTime != adcData.armyId) {
				MainUi.getInstance().animToast.show(R.string.armyInfoNotFound);
				break;
			}
			// Opens the move window for that army with the field's coordinates from fieldInfo.
			ArmyMoveWindow targetSelectWindow = new ArmyMoveWindow(this,
					adcData.armyId, 1, fieldInfo.x, fieldInfo.y, true);

			activity.mGameWindowManager.showWindow(targetSelectWindow);
			break;
		}
	}

	/**
	 * Called by SecondClock; each call lowers atomicTime by 1000 and shows it again, so 5000
	 * becomes 4000.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (fieldTile.hasAtomic == 1) {
			fieldTile.atomicTime -= 1000L;

			atomicTimeText.setText(UiHelper.formatHmsText(fieldTile.atomicTime));
		}
	}

	@Override
	public View getContentView() {
		return super.getContentView();
	}

	/**
	 * Lists the armies in fieldInfo; the row count is read live from fieldInfo, so replacing
	 * fieldInfo and notifying the adapter is enough to refresh it.
	 */
	class ArmyResidentAdapter extends BaseAdapter{
		// lets the listeners created for this adapter reach the window
		public final FieldTileInfoWindow window = FieldTileInfoWindow.this;

		public ArmyResidentAdapter() {}

		@Override
		public int getCount() {
			return getFieldInfo(FieldTileInfoWindow.this).armyCount;
		}

		@Override
		public Object getItem(int position) {
			// Items and ids are just the position; rows read their data from fieldInfo.armies
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
			// only when a row is first inflated.
			ViewHolder holder = null;
			String status = null;
			View view =convertView;
			//没有可复用的视图时新建
			if(convertView ==null){
				view =View.inflate(getActivity(FieldTileInfoWindow.this),R.layout.field_army_resident_item,null);
				holder =new ViewHolder();
				holder.headIcon = (ImageView) view.findViewById(R.id.head_icon);
				holder.officerText = (TextView) view.findViewById(R.id.officer);
				holder.commanderText =(TextView) view.findViewById(R.id.commander);
				holder.lookButton = (ImageView) view.findViewById(R.id.map_field_enter_into_look);
				holder.callbackButton = (ImageView) view.findViewById(R.id.map_field_enter_into_callback);
				view.setTag(holder);
			}else{
				holder =(ViewHolder) view.getTag();
			}
			//根据索引取出军队条目
			ArmyEntry armyDetail  = getFieldInfo(FieldTileInfoWindow.this).armies.get(position);
			// fieldInfo.armies is indexed by position up to armyCount, so it must hold at least
			// armyCount entries.
			ImageLoader.displayById(armyDetail.headIconId, ImageCategory.officer, holder.headIcon);
			// kind 0 and 1 choose the status text shown in brackets after the officer name.
			switch(armyDetail.kind){
				case 0:
					status = getActivity(FieldTileInfoWindow.this).getString(R.string.S11093);
					break;
				case 1:
					status = getActivity(FieldTileInfoWindow.this).getString(R.string.S10272);
					break;
			}
			abandonButton.setEnabled(armyDetail.kind == 0);
			holder.officerText.setText(armyDetail.officerName+"("+status+")");
			holder.commanderText.setText(armyDetail.commanderName);
			// Listeners are created again on each bind, so a recycled row never keeps the army of
			// its previous position.
			holder.lookButton.setOnClickListener(new ArmySwitchListener(this, armyDetail));
			// Only armies whose commander name matches the player's own name get visible buttons,
			// and those are disabled when kind is 1.
			if(getArmyInfo(FieldTileInfoWindow.this).name.equals(armyDetail.commanderName)){
				holder.callbackButton.setVisibility(View.VISIBLE);
				holder.lookButton.setVisibility(View.VISIBLE);
				holder.callbackButton.setEnabled(armyDetail.kind != 1);
				holder.lookButton.setEnabled(armyDetail.kind != 1);
			}else{
				holder.callbackButton.setVisibility(View.INVISIBLE);
				holder.lookButton.setVisibility(View.INVISIBLE);
			}
			holder.callbackButton.setOnClickListener(new ArmyDeployListener(this, armyDetail));
			return view;
		}
		class ViewHolder {
			public ImageView headIcon;//头像icon
			public TextView officerText;//军官名称和状态
			public TextView commanderText;//武将名
			public ImageView lookButton;//查看按钮
			public ImageView callbackButton;//遣返按钮

			public ViewHolder() {}
		}
	}
}
