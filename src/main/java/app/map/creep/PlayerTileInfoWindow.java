/*
 * Shows a map tile held by a player. createRightView inflates the occupied-zone layout, keeps its
 * views in fields and fills them through updateOccupiedInfo. onRefresh re-reads the superclass
 * tileInfo into tileInfo2 and fills the views again. populateView and applyCommands decide what
 * the city picture and build button show, from mode, level and the tile's emptiness and state. As
 * a CommandListener, the window reacts to command 1012 by showing the server message or a toast
 * and asking the map for the cell again. The static accessors let other classes reach a window's
 * activity, name view, tile and frame.
 */
package app.map.creep;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.map.TileCoordinate;
import app.command.map.TileInfo;
import app.command.player.CityVisitCommand;
import app.command.player.PlayerInfo;
import app.battle.line.MapView;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.util.Logger;
import app.ui.util.UiHelper;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.MapPlayerCityAnimationView;
import com.belleria.war2victorylib.R;

@SuppressLint("ViewConstructor")
public class PlayerTileInfoWindow extends TileInfoWindow implements CommandListener {

    public TextView stateText;
    public TextView nameText;
    public TextView scoreText;
    public TextView ownerText;
    public TextView statusText;
    public TextView rankText;
    public ImageView rowLine;
    public TableRow scoreRow;
    public TextView influenceText;
    public ImageView copyNameButton;
    public ImageView lookButton1;
    public ImageView lookButton2;

    /**
     * The superclass tileInfo cast to TileInfo; every fill method reads this field, not tileInfo.
     */
    public TileInfo tileInfo2;
    /**
     * Decides the city view's form in populateView when mode is 1.
     */
    public int level;
    public byte mode;

    /**
     * type is kept as mode. Only mode 1 shows the city animation, and populateView then picks its
     * form from level.
     */
    public PlayerTileInfoWindow(final BaseWindow parentWindow, final byte type,
                              final int level) {
        super(parentWindow);
        // tileInfo comes from the superclass. It is cast here and cast again on every refresh.
        tileInfo2 = (TileInfo) tileInfo;
        setTitle(tileInfo2.name);
        mode = type;
        this.level = level;
    }

    /**
     * Static accessors handing other classes this window's activity, name view, tile and frame.
     */
    public static GameActivity getActivity(final PlayerTileInfoWindow window) {
        return window.activity;
    }

    public static TextView getNameText(final PlayerTileInfoWindow window) {
        return window.nameText;
    }

    public static TileInfo getTileInfo(final PlayerTileInfoWindow window) {
        return window.tileInfo2;
    }

    public static WindowFrame getController(final PlayerTileInfoWindow window) {
        return window.frame;
    }

    /**
     * The lifecycle hooks below do nothing in this window.
     */
    @Override
    public void onHide() {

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
        // tileInfo is read again after super.onRefresh, so refreshContent sees the field's current
        // value.
        tileInfo2 = (TileInfo) tileInfo;
        refreshContent();
    }

    @Override
    public View createRightView() {
        // Inflated with no parent, so the returned view is placed by the caller.
        final View view = View.inflate(this.activity, R.layout.dialog_map_occupiedzone, null);
        nameText = (TextView) view
                .findViewById(R.id.dialog_map_occupiedzon_textview1);
        scoreText = (TextView) view
                .findViewById(R.id.dialog_map_occupiedzon_textview2);
        ownerText = (TextView) view
                .findViewById(R.id.dialog_map_occupiedzon_textview3);
        stateText = (TextView) view
                .findViewById(R.id.dialog_map_occupiedzon_textview4);
        statusText = (TextView) view
                .findViewById(R.id.dialog_map_occupiedzon_textview5);
        rowLine = (ImageView) view
                .findViewById(R.id.area_row_line);
        scoreRow = (TableRow) view
                .findViewById(R.id.score_row);
        rankText = (TextView) view
                .findViewById(R.id.dialog_map_occupiedzon_textview6);
        influenceText = (TextView)view
                .findViewById(R.id.dialog_map_influence_value);
        copyNameButton = (ImageView) view
                .findViewById(R.id.copy_name);
        lookButton1 = (ImageView) view
                .findViewById(R.id.dialog_map_occupiedzon_look1);
        lookButton2 = (ImageView) view
                .findViewById(R.id.dialog_map_occupiedzon_look2);
        // All views above must be found before this call, which writes to them. It also uses
        // coordinateText, tileNameText and tileAnimation, so those must already exist.
        updateOccupiedInfo(tileInfo2);
        return view;
    }

    @Override
    public void bindListeners() {
        // Bound after super, so these replace any listeners super set on the same buttons.
        super.bindListeners();
        // bottomButton7, bottomButton8 and stratagemButton come from the superclass, and each new
        // listener is given this window.
        bottomButton7.setOnClickListener(new SwitchCityListener(this));
        bottomButton8.setOnClickListener(new PlayerCityListener(this));
        stratagemButton.setOnClickListener(new CityBuildListener(this));
    }

    /**
     * 对话框更新内容
     */
    public final void refreshContent() {
        // Logs the cell type under the tag MapTileInfoWindow, then redraws from tileInfo2. When
        // called from onRefresh, tileInfo2 has just been re-read.
        Logger.debug("MapTileInfoWindow", "updateContent  == " + tileInfo2.cellType);
        this.updateOccupiedInfo(tileInfo2);
    }

    public final String formatCoordinate(final int x, final int y) {
        // For example, (12, 34) gives "[12,34]".
        return "[" + x + "," + y + "]";
    }

    @Override
    public void populateView(final View view) {
        // The city view is looked up in the view passed in. The resource-type button row is always
        // hidden in this window.
        final MapPlayerCityAnimationView map_player_city = (MapPlayerCityAnimationView) view
                .findViewById(R.id.map_player_city_tile);
        final LinearLayout llMapRBtn = (LinearLayout)view.findViewById(R.id.map_restype_button);
        llMapRBtn.setVisibility(View.GONE);
        // Any mode other than 1 hides the city view whatever level is. For example, mode 1 with
        // level 25 animates, and mode 1 with level 40 shows it still.
        if (mode == 1) {
            // Level 40 and up shows a still image, 1 to 39 shows the animation, and 0 or below
            // hides it.
            if (level >= 40) {
                map_player_city.setAnimation(false);
                map_player_city.setVisibility(View.VISIBLE);
            } else if (level >= 1) {
                map_player_city.setAnimation(true);
                map_player_city.setVisibility(View.VISIBLE);
            } else
                map_player_city.setVisibility(View.GONE);
        } else
            map_player_city.setVisibility(View.GONE);
    }

    /**
     * 设置状态
     */
    public final void setStateText(final TileCoordinate tile) {
        // stateType 1 to 11 each map to a text. Any other value leaves statusText as it was.
        switch (tile.stateType) {
            // Each case breaks, so only one text is set. For example, stateType 3 shows S11594.
            // The argument is a TileInfo when called from updateOccupiedInfo, so TileInfo is a
            // TileCoordinate.
            case 1:
                this.statusText.setText(R.string.S11592);
                break;
            case 2:
                this.statusText.setText(R.string.S11593);
                break;
            case 3:
                this.statusText.setText(R.string.S11594);
                break;
            case 4:
                this.statusText.setText(R.string.S11595);
                break;
            case 5:
                this.statusText.setText(R.string.S11596);
                break;
            case 6:
                this.statusText.setText(R.string.S11597);
                break;
            case 7:
                this.statusText.setText(R.string.S11598);
                break;
            case 8:
                this.statusText.setText(R.string.S11599);
                break;
            case 9:
                this.statusText.setText(R.string.S11600);
                break;
            case 10:
                this.statusText.setText(R.string.S11601);
                break;
            case 11:
                this.statusText.setText(R.string.S11602);
                break;
        }

    }

    /**
     * 更新对话框中的领地信息
     */
    public final void updateOccupiedInfo(final TileInfo tile) {
        // All three buttons are hidden first because this runs again on refresh. Only non-empty
        // tiles show them again.
        copyNameButton.setVisibility(View.GONE);
        lookButton1.setVisibility(View.GONE);
        lookButton2.setVisibility(View.GONE);
        // The icon is loaded into tileAnimation from iconUrl for empty and occupied tiles alike.
        ImageLoader.displayImage(tile.iconUrl, ImageCategory.cityicon,
                tileAnimation);
        // For example, a tile at x 5 and y 9 shows [5,9].
        this.coordinateText.setText(this.formatCoordinate(tile.x, tile.y));
        // An empty tile shows "--" in name, score and owner, and the nv01s046 text as state, tile
        // name and title.
        if (tile.empty) {
            this.nameText.setText("--");
            this.scoreText.setText("--");
            this.ownerText.setText("--");
            // 如果是无主之地（没有填充的点）
            this.stateText.setText(R.string.nv01s046);
            tileNameText.setText(R.string.nv01s046);
            setTitleResource(R.string.nv01s046);
        } else {
            this.nameText.setText(tile.playerName);
            this.scoreText.setText(UiHelper.formatGroupedNumber(tile.score));
            tileNameText.setText(tile.name);
            final PlayerInfo player = (PlayerInfo) GameProtocolUtil.getInstance()
                    .createProtocol(1017);
            // 显示复制的按钮
            copyNameButton.setVisibility(View.VISIBLE);
            // setOnClickListener replaces the previous listener, so each refresh attaches fresh
            // listeners that hold this window.
            copyNameButton.setOnClickListener(new CopyNameListener(this));
            lookButton1.setVisibility(View.VISIBLE);
            // The listener keeps this tile object, so a refresh with a new tileInfo binds a new
            // listener for the new tile.
            lookButton1.setOnClickListener(new OpenDetailListener(this, tile));
            // 显示联盟，根据拥有的联盟信息显示
            if (tile.hasArmy) {
                this.ownerText.setText(tile.ownerName);
                lookButton2.setVisibility(View.VISIBLE);
                lookButton2.setOnClickListener(new OpenRelatedListener(this, tile));
            } else
                this.ownerText.setText("--");
            // For example, name "X" becomes "X(" + S09844 text + ")".
            if (tile.hasSuffix)
                this.stateText.setText(new StringBuilder(String
                        .valueOf(tile.name)).append("(")
                        .append(this.activity.getResources().getText(R.string.S09844).toString())
                        .append(")").toString());
            else
                this.stateText.setText(tile.name);
            // The rank row is shown only for ownerType 1 while city status is 1.
            if (tile.ownerType == 1) {
                // Protocol 2001 is read as a CityInfo. The rank row is only made visible here and
                // never hidden, so once shown it stays visible on later refreshes of this window.
                final CityInfo cityInfo = (CityInfo) GameProtocolUtil.getInstance().createProtocol(2001);
                if (cityInfo.scoreMode == 1) {
                    rowLine.setVisibility(View.VISIBLE);
                    scoreRow.setVisibility(View.VISIBLE);
                    rankText.setText(String.valueOf(tile.rank));
                }
            }
        }
        // State and influence are set for empty tiles too.
        setStateText(tile);
        influenceText.setText(String.valueOf(tile.influence));
    }

    @Override
    public void applyCommands(final int commands) {
        super.applyCommands(commands);
        // Empty tiles hide the build button. A non-empty tile shows it only in state 2 and
        // otherwise keeps what super.applyCommands set.
        if (tileInfo2.empty) {
            // stratagemButton may be null, so both branches check it before use. For example, a
            // non-empty tile in state 3 returns early and keeps what super set.
            if (stratagemButton == null)
                return;
            stratagemButton.setVisibility(View.GONE);
        } else {
            if (tileInfo2.state != 2)
                return;
            if (stratagemButton == null)
                return;
            stratagemButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCmmandFinished(final BaseCommand command) {
        // Only command 1012 is handled; any other command id falls through and does nothing.
        switch (command.commandId) {
            case 1012: {
                // The loading indicator is hidden for every 1012 result, whatever its resultCode.
                GameActivity.GAME_ACT.hidenLoading();
                // Only resultCode 1 is handled. Status 1 shows the server message, and its button
                // asks for 1012 again. Other statuses show a toast and request this cell's data
                // again.
                if (command.resultCode == 1) {
                    final CityVisitCommand call = (CityVisitCommand) command;
                    switch (call.status) {
                        case 1:
                            // The dialog's listener is given this window; returning here skips the
                            // toast and the cell request.
                            DialogHelper.showSimpleMessage(call.message, new RefreshTileListener(this));
                            return;
                    }
                    MainUi.getInstance().animToast.show(R.string.S11022);
                    // The map comes from the scene manager's menu view and is asked again for the
                    // cell at tileInfo2's x and y.
                    final MapView map = GameActivity.GAME_ACT.getSceneManager().getMenuView();
                    map.requestCellData(tileInfo2.x, tileInfo2.y);
                }
                break;
            }
        }
    }

    /**
     * Returns the superclass content view unchanged.
     */
    @Override
    public View createContentView() {
        return super.createContentView();
    }
}
