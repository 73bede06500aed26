/*
 * Base class for map tile windows, with a left pane for the tile and a bar of buttons below. The
 * constructor and onRefresh load the tile from protocol 15002, and its command bitmask decides
 * which bar buttons applyCommands shows. createInnerView must build the bar before applyCommands
 * and bindListeners run, because both use the buttons it looks up. Subclasses fill the left pane
 * through populateView and add their own rules by overriding applyCommands and bindListeners and
 * calling super.
 */
package app.map.creep;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.NetAnimationView;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.map.TileDetailCommand;
import app.command.map.TileCoordinate;
import app.command.player.PlayerInfo;
import app.ui.util.Logger;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.ui.window.WindowFrame;

/** 地块信息窗口基类，负责左侧图标与底部按钮。 */
@SuppressLint("ViewConstructor")
public abstract class TileInfoWindow extends TwoPaneWindow {

    /**
     * The current tile, replaced in onRefresh; the tile button listeners read its x, y and
     * cellType when clicked.
     */
    public TileCoordinate tileInfo;

    public TextView tileNameText;

    public NetAnimationView tileAnimation;
    public TextView coordinateText;
    public TextView bottomLeftText;

    public ImageView collectIcon;// 收藏

    public ImageView battleReportIcon;// 战报

    public ImageView shareIcon;// 分享

    public ImageView tagIcon;// 标记

    // 底部按钮
    public Button abandonButton;

    public Button bottomButton2;

    public Button bottomButton5;

    public Button bottomButton3;

    public Button bottomButton4;

    public Button stratagemButton;

    public Button bottomButton7;

    public Button bottomButton8;

    public Button bottomButton9;

    public Button bottomButton10;

    /**
     * Masks for the tile's command field; each set bit makes one button visible in applyCommands.
     */
    public final int commandBit1 = 1;

    public final int commandBit2 = 2;

    public final int commandBit4 = 4;

    public final int commandBit8 = 8;

    public final int commandBit16 = 16;

    public final int commandBit32 = 32;

    public final int commandBit64 = 64;

    public final int commandBit128 = 128;

    public final int commandBit1024 = 0x400;

    public final int commandBit2048 = 0x800;

    public final int commandBit4096 = 0x1000;

    public TileInfoWindow(BaseWindow context) {
        super(GameActivity.GAME_ACT, context);
        // Loaded here so that subclass constructors, which run after this one, can already read
        // the tile.
        tileInfo = ((TileDetailCommand)GameProtocolUtil.getInstance().createProtocol(15002)).tile;

    }

    /**
     * Static accessors that let code holding only the window reach its activity and frame.
     */
    public static GameActivity getActivity(TileInfoWindow window) {
        return window.activity;
    }

    public static WindowFrame getTileFrame(TileInfoWindow window) {
        return window.frame;
    }

    @Override
    public View createInnerView() {
        // The bar has to exist first: applyCommands and bindListeners both use the buttons it
        // binds.
        ViewGroup bottomView = createBottomBar();

        Logger.debug("MapTileInfoWindow", "command == " + tileInfo.command);
        applyCommands(tileInfo.command);

        bindListeners();

        return bottomView;
    }

    @Override
    public void onRefresh() {
        // Reloads the tile and re-applies its command bits, so buttons follow the latest server
        // data.
        tileInfo = ((TileDetailCommand)GameProtocolUtil.getInstance()
                .createProtocol(15002)).tile;

        applyCommands(tileInfo.command);
    }

    @Override
    public View createLeftView() {
        View view = View.inflate(activity, R.layout.dialog_map_tile_left, null);

        tileAnimation = (NetAnimationView) view.findViewById(R.id.map_tile);

        tileNameText = (TextView) view.findViewById(R.id.map_tile_name);
        coordinateText = (TextView) view.findViewById(R.id.coordinate);

        collectIcon = (ImageView) view.findViewById(R.id.map_collect);
        battleReportIcon = (ImageView) view.findViewById(R.id.map_battlereport);
        shareIcon = (ImageView) view.findViewById(R.id.map_share);
        tagIcon = (ImageView) view.findViewById(R.id.map_tag);
        PlayerInfo otherPlayerInfo = (PlayerInfo)GameProtocolUtil.getInstance().createProtocol(1017);

        // 仅当 tagMode 为 0 或 1 时显示标记按钮
        if (otherPlayerInfo.tagMode != 0 && otherPlayerInfo.tagMode != 1) {
            tagIcon.setVisibility(View.GONE);
        }

        // Called after every left-pane widget is bound, so subclasses can fill them in.
        populateView(view);

        return view;
    }

    /**
     * Not every bar button gets a listener here; FieldTileInfoWindow binds abandonButton,
     * bottomButton7 and stratagemButton in its override.
     */
    public void bindListeners() {
        collectIcon.setOnClickListener(new ReturnArmyListener(this));
        battleReportIcon.setOnClickListener(new MoveArmyListener(this));
        shareIcon.setOnClickListener(new ArmyInfoListener(this));
        tagIcon.setOnClickListener(new ArmyRouteListener(this));
        bottomButton2.setOnClickListener(new ArmyChatListener(this));
        bottomButton5.setOnClickListener(new TroopDefendListener(this));
        bottomButton9.setOnClickListener(new TroopRetreatListener(this));
        bottomButton3.setOnClickListener(new TileCommandTwoListener(this));
        bottomButton4.setOnClickListener(new TileCommandThreeListener(this));
        bottomButton10.setOnClickListener(new TroopActionListener(this));
    }

    /**
     * Binds every bar button and the bottom-left text from one inflated layout, which is returned
     * so it can become the inner view.
     */
    public final ViewGroup createBottomBar() {
        ViewGroup bottomView = (ViewGroup) View.inflate(activity,
                R.layout.dialog_map_plain_bottom, null);
        bottomView.setVisibility(View.VISIBLE);

        abandonButton = (Button) bottomView.findViewById(R.id.dialog_map_plain_bottom_abandon);
        bottomButton2 = (Button) bottomView.findViewById(R.id.dialog_map_plain_bottom_button2);
        bottomButton5 = (Button) bottomView.findViewById(R.id.dialog_map_plain_bottom_button5);
        bottomButton3 = (Button) bottomView.findViewById(R.id.dialog_map_plain_bottom_button3);
        bottomButton4 = (Button) bottomView.findViewById(R.id.dialog_map_plain_bottom_button4);
        bottomButton7 = (Button) bottomView.findViewById(R.id.dialog_map_plain_bottom_button7);
        bottomButton8 = (Button) bottomView.findViewById(R.id.dialog_map_plain_bottom_button8);
        bottomButton9 = (Button) bottomView.findViewById(R.id.dialog_map_plain_bottom_button9);
        bottomButton10 = (Button) bottomView.findViewById(R.id.dialog_map_plain_bottom_button10);

        stratagemButton = (Button) bottomView.findViewById(R.id.dialog_map_plain_bottom_stratagem);
        bottomLeftText = (TextView) bottomView.findViewById(R.id.left_bottom_text);

        return bottomView;
    }

    /**
     * Hook that subclasses override to fill the left pane; it does nothing here.
     */
    public void populateView(View view) {
    }

    /**
     * Every button is hidden first, so a refresh whose command has fewer bits also hides buttons
     * shown earlier. Example: 0x405 (1024 + 4 + 1) shows bottomButton2, bottomButton4 and
     * bottomButton5.
     */
    public void applyCommands(int command) {
        Logger.debug("command", "command == " + command);

        abandonButton.setVisibility(View.GONE);
        bottomButton2.setVisibility(View.GONE);
        bottomButton5.setVisibility(View.GONE);
        bottomButton3.setVisibility(View.GONE);
        bottomButton4.setVisibility(View.GONE);
        bottomButton7.setVisibility(View.GONE);
        bottomButton8.setVisibility(View.GONE);
        bottomButton9.setVisibility(View.GONE);
        bottomButton10.setVisibility(View.GONE);
        // The collect icon is shown whatever the command value is.
        collectIcon.setVisibility(View.VISIBLE);

        stratagemButton.setVisibility(View.GONE);

        if ((command & commandBit1) == commandBit1) {
            bottomButton5.setVisibility(View.VISIBLE);
        }
        if ((command & commandBit2) == commandBit2) {
            bottomButton3.setVisibility(View.VISIBLE);
        }
        if ((command & commandBit4) == commandBit4) {
            bottomButton4.setVisibility(View.VISIBLE);
        }
        if ((command & commandBit8) == commandBit8) {
            stratagemButton.setVisibility(View.VISIBLE);
        }

        if ((command & commandBit16) == commandBit16) {
            bottomButton8.setVisibility(View.VISIBLE);
        }
        if ((command & commandBit32) == commandBit32) {
            bottomButton7.setVisibility(View.VISIBLE);
        }
        if ((command & commandBit64) == commandBit64) {
            bottomButton9.setVisibility(View.VISIBLE);
        }
        if ((command & commandBit128) == commandBit128) {
            bottomButton10.setVisibility(View.VISIBLE);
        }

        if ((command & commandBit1024) == commandBit1024) {
            bottomButton2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getContentView() {
        return super.getContentView();
    }
}
