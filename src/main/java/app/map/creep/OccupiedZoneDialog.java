/*
 * Shows an occupied zone, its stationed armies and any collecting march in progress. Tile and
 * garrison data come from cached protocol objects. ArmyListAdapter builds one row per army and
 * attaches ArmyLookListener and ArmyCallbackListener to it. The look listener's request reply
 * returns in onCmmandFinished, which opens the army window. applyCommands starts a countdown for
 * the type-19 march, and update, called on each SecondClock tick, counts it down and then
 * re-enables the bottom buttons.
 */
package app.map.creep;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.battle.intelligence.ArmyMoveWindow;
import app.event.SecondClock;
import app.game.ui.ServerTimeView;
import app.norvodex.movecity.MoveCityPanel;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.ArmyDetailCommandData;
import app.command.army.IntelligenceData;
import app.command.map.ArmyEntry;
import app.command.map.GarrisonInfo;
import app.command.map.TileDetailCommand;
import app.command.map.OccupiedZone;
import app.command.player.MarchList;
import app.command.player.PlayerInfo;
import app.mainui.MainUi;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

/**
 * Dialog for an occupied zone and the armies stationed there.
 */
public class OccupiedZoneDialog extends TileInfoWindow implements Observer, CommandListener {

    public final BaseWindow host;
    /**
     * Refreshed from tileInfo on each onRefresh.
     */
    public OccupiedZone zone;
    public GarrisonInfo garrison;// Army data.
    public PlayerInfo playerInfo;
    public ArmyListAdapter armyAdapter;// Adapter for the army list.
    public long returnCountdown;// Time left of the collecting march, -1 once it ended.
    /**
     * Set by ArmyLookListener and compared in onCmmandFinished with the army id of the details
     * reply.
     */
    public long selectedArmyId;
    // User interface section.
    public TextView stockLabel;
    public TextView stockValue;
    public ListView armyList;

    public ImageView areaIcon;
    public TextView areaNameText;

    public OccupiedZoneDialog(BaseWindow host) {
        super(host);
        this.host = host;
        // Reuses the tile info from the superclass, cast to the occupied-zone type.
        this.zone = (OccupiedZone) tileInfo;
        setTitleResource(R.string.nv01s802);
        playerInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
        garrison = (GarrisonInfo) GameProtocolUtil.getInstance().createProtocol(15018);
        armyAdapter = new ArmyListAdapter();
        // Ticks start at construction; onHide removes this observer and onRefresh adds it again.
        SecondClock.getInstance().addObserver(this);
    }

    @Override
    public void onHide() {
        // Tells the host's current tab page to show itself again, and skips that step when the
        // host is not a tab window.
        if (host != null)
            try {
                ((TabWindow) host).getCurrentPage().onShow();
            } catch (ClassCastException e) {
                // The host is not a tab window.
            }
        SecondClock.getInstance().deleteObserver(this);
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
    public void onRefresh() {
        super.onRefresh();
        zone = (OccupiedZone) tileInfo;
        refreshArmyList();
        // Calling onHide here also refreshes the host page; the per-second ticks it stops are
        // registered again right after.
        onHide();
        SecondClock.getInstance().addObserver(this);
    }

    @Override
    public View createRightView() {
        View ret = View.inflate(activity, R.layout.dialog_map_occupiedzone_new, null);
        LinearLayout mapFieldEnter = (LinearLayout) ret
                .findViewById(R.id.map_field_enter_into_red);

        // With no garrison, the army list is never looked up, so armyList stays null.
        if (zone.garrisonCount > 0) {
            armyList = (ListView) ret.findViewById(R.id.field_army_list);

            // The list and its action row appear only when at least one army is present.
            if (garrison.armyCount > 0) {
                armyList.setAdapter(armyAdapter);
                mapFieldEnter.setVisibility(View.VISIBLE);
            } else {
                armyList.setVisibility(View.GONE);
                mapFieldEnter.setVisibility(View.GONE);
            }
            // Row clicks are not used; actions come through the icon listeners set in getView.
            armyList.setEnabled(false);
            ((LinearLayout) ret.findViewById(R.id.details_layout)).setVisibility(View.VISIBLE);
            ret.findViewById(R.id.map_terrain_white).setVisibility(View.GONE);
            ret.findViewById(R.id.map_terrain_golden).setVisibility(View.GONE);
            ret.findViewById(R.id.linear_area).setVisibility(View.VISIBLE);
            ret.findViewById(R.id.area_line).setVisibility(View.GONE);

            areaIcon = (ImageView) ret.findViewById(R.id.txt_area_icon);
            areaNameText = (TextView) ret.findViewById(R.id.textview_area);
            refreshAreaInfo();
            refreshArmyList();
        } else {
            mapFieldEnter.setVisibility(View.GONE);
            ((LinearLayout) ret.findViewById(R.id.details_layout)).setVisibility(View.VISIBLE);
            ret.findViewById(R.id.map_terrain_white).setVisibility(View.GONE);
            ret.findViewById(R.id.map_terrain_golden).setVisibility(View.GONE);
            ret.findViewById(R.id.linear_area).setVisibility(View.VISIBLE);
            ret.findViewById(R.id.area_line).setVisibility(View.GONE);

            areaIcon = (ImageView) ret.findViewById(R.id.txt_area_icon);
            areaNameText = (TextView) ret.findViewById(R.id.textview_area);
            refreshAreaInfo();
        }
        return ret;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        stratagemButton.setOnClickListener(new TileDialogOpenListener(this));
    }

    public final void refreshAreaInfo() {
        TileDetailCommand mapData = (TileDetailCommand) GameProtocolUtil.getInstance().createProtocol(15002);
        byte areaId = mapData.tile.areaId;
        // With an area id of 0 or below, the icon and area name keep their layout defaults.
        if (areaId <= 0) return;
        ImageLoader.displayById(areaId, ImageCategory.area, areaIcon);
        areaNameText.setText(activity.getString(MoveCityPanel.getMoveCityNameRes(areaId)));
    }

    public final void refreshArmyList() {
        // Reloads player and garrison data and redraws the rows, but only when the zone has a
        // garrison.
        if (zone.garrisonCount <= 0) return;
        playerInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
        garrison = (GarrisonInfo) GameProtocolUtil.getInstance().createProtocol(15018);
        armyAdapter.notifyDataSetChanged();
    }

    public final String formatCoordinate(int x, int y) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(x).append(",").append(y).append("]");
        return sb.toString();
    }

    @Override
    public void populateView(View view) {
        view.findViewById(R.id.res_stock_view).setVisibility(View.VISIBLE);
        stockLabel = (TextView) view.findViewById(R.id.res_stock);
        stockValue = (TextView) view.findViewById(R.id.res_stock_value);
        stockLabel.setText(R.string.unionwar_rank_battleresult_title);
        // Shows the zone's stock under the label set on the line above.
        stockValue.setText(String.valueOf(zone.stock));
        tileAnimation.setAnimationData(zone.imageId, "map");
        tileNameText.setText(R.string.nv01s802);
        coordinateText.setText(formatCoordinate(zone.x, zone.y));
    }

    @Override
    public void applyCommands(int commands) {
        super.applyCommands(commands);

        MarchList list = (MarchList) GameProtocolUtil.getInstance().createProtocol(1015);
        // Only the first march of type 19 is used. It sets the countdown and end-time text, and
        // the loop stops there.
        for (int i = 0; i < list.count; i++) {
            MarchList.MarchEntry march = list.entries.get(i);
            if (march.type != 19L)
                continue;
            returnCountdown = march.endTime - ServerTimeView.getServerTime();
            bottomLeftText.setText(activity.getString(R.string.nv01s803)
                    + UiHelper.formatDateTimeSpaced(march.endTime));
            // Bits in commands choose which buttons are disabled. For example, commands = 6
            // disables both buttons, and 4 disables only bottomButton4.
            if ((commands & 4) == 4) bottomButton4.setEnabled(false);
            if ((commands & 2) == 2) bottomButton3.setEnabled(false);
            return;
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only 19008, the last of the three protocols sent by ArmyLookListener, is handled.
        if (command.commandId != 19008) return;
        IntelligenceData intel = (IntelligenceData) command;
        GameActivity.GAME_ACT.hidenLoading();
        if (intel.resultCode != 1) return;

        // No army window is opened in scene type 3.
        if (GameActivity.GAME_ACT.getCurrScene().getType() == 3) return;

        ArmyDetailCommandData detail = (ArmyDetailCommandData) GameProtocolUtil.getInstance()
                .createProtocol(19002);
        // A window opens only when the reply is for the army the player tapped, and it opens at
        // the garrison position.
        if (selectedArmyId != detail.armyId) {
            MainUi.getInstance().animToast.show(R.string.armyInfoNotFound);
        } else {
            ArmyMoveWindow window = new ArmyMoveWindow(this, detail.armyId, 1, this.garrison.x,
                    this.garrison.y, true);
            activity.mGameWindowManager.showWindow(window);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(Observable observable, Object data) {
        // For example, a countdown of 2500 shows 1500, then 500, then -500 on the following ticks.
        // The next tick after that runs the cleanup once.
        if (returnCountdown > 0) {
            returnCountdown -= 1000;
            bottomLeftText.setText(activity.getString(R.string.nv01s803)
                    + UiHelper.formatHmsText(returnCountdown));
            return;
        }
        // A value of -1 marks the cleanup as done, so later ticks do nothing. A default 0 that
        // applyCommands never set also runs the cleanup once on the first tick.
        if (returnCountdown == -1) return;
        returnCountdown = -1;

        MarchList list = (MarchList) GameProtocolUtil.getInstance().createProtocol(1015);
        for (int i = 0; i < list.count; i++) {
            MarchList.MarchEntry march = list.entries.get(i);
            if (march.type != 19L)
                continue;
            // Removes the first type-19 march from the shared march list, then stops scanning.
            list.entries.remove(i);
            break;
        }

        bottomLeftText.setText("");
        bottomButton4.setEnabled(true);
        bottomButton3.setEnabled(true);
    }

    @Override
    public View createContentView() {
        // Super result.
        View ret = super.createContentView();

        // Finished.
        return ret;
    }

    /**
     * Adapter for the armies stationed in the zone.
     */
    class ArmyListAdapter extends BaseAdapter {
        /**
         * Exposes the dialog to the row listeners, which read its garrison and selectedArmyId.
         */
        final OccupiedZoneDialog dialog = OccupiedZoneDialog.this;

        @Override
        public int getCount() {
            // The row count follows armyCount, and getView reads rows from garrison.armies by
            // position.
            return garrison.armyCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArmyViewHolder holder = null;
            // Inflates and caches the row views in a holder only for new rows; reused rows take
            // their holder from the view tag.
            if (convertView == null) {
                convertView = View.inflate(activity,
                        R.layout.field_army_resident_item, null);
                holder = new ArmyViewHolder();
                holder.headIcon = (ImageView) convertView.findViewById(R.id.head_icon);
                holder.officerText = (TextView) convertView.findViewById(R.id.officer);
                holder.commanderText = (TextView) convertView.findViewById(R.id.commander);
                holder.lookIcon = ((ImageView) convertView
                        .findViewById(R.id.map_field_enter_into_look));
                holder.callbackIcon = ((ImageView) convertView
                        .findViewById(R.id.map_field_enter_into_callback));
                convertView.setTag(holder);
            } else {
                holder = (ArmyViewHolder) convertView.getTag();
            }
            ArmyEntry army = garrison.armies.get(position);

            ImageLoader.displayById(army.headIconId, ImageCategory.officer, holder.headIcon);

            String status = null;
            // State 0 and state 1 each pick a status string that is shown next to the officer
            // name.
            switch (army.state) {
                case 0:
                    status = activity.getString(R.string.S11093);
                    break;
                case 1:
                    status = activity.getString(R.string.S10272);
                    break;
            }
            // Handles the abandon button.
            abandonButton.setEnabled(army.state == 0);

            holder.officerText.setText(army.officerName + "(" + status + ")");
            holder.commanderText.setText(army.commanderName);
            holder.lookIcon.setOnClickListener(new ArmyLookListener(this, army));

            // Icons are shown only for armies commanded by the player, and they are disabled while
            // an army is in state 1. Other players' armies keep the row layout but hide both
            // icons.
            if (playerInfo.name.equals(army.commanderName)) {
                holder.callbackIcon.setVisibility(View.VISIBLE);
                holder.callbackIcon.setEnabled(army.state != 1);
                holder.lookIcon.setVisibility(View.VISIBLE);
                holder.lookIcon.setEnabled(army.state != 1);
            } else {
                holder.callbackIcon.setVisibility(View.INVISIBLE);
                holder.lookIcon.setVisibility(View.INVISIBLE);
            }

            /* Sets the listeners. */
            holder.callbackIcon.setOnClickListener(new ArmyCallbackListener(this, army));

            return convertView;
        }

        class ArmyViewHolder {
            public ImageView headIcon;
            public TextView officerText;
            public TextView commanderText;
            public ImageView lookIcon;
            public ImageView callbackIcon;
        }
    }
}
