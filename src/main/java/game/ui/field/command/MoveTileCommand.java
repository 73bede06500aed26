/*
 * Loads detail for one map tile (15002) and opens the window that fits its cell type. execute
 * shows loading and sends 15002, and onCmmandFinished hands the reply's cellType to
 * dispatchSpaceAction. Camp and field tiles with flag bit 0x20 set, and every stronghold, first
 * send a follow-up request whose own listener opens the window. Creep tiles request a drop list
 * (15017), whose reply comes back to this command. Other camp and field tiles, and player tiles,
 * open their window at once.
 */
package game.ui.field.command;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.map.ArmyRoster;
import app.command.map.CellType;
import app.command.map.DropListCommand;
import app.command.map.CreepTile;
import app.command.map.FieldInfo;
import app.command.map.GarrisonInfo;
import app.command.map.TileDetailCommand;
import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.map.creep.CreepPanel;
import app.map.creep.FieldTileInfoWindow;
import app.map.creep.MapTileInfoWindow;
import app.map.creep.PlayerTileInfoWindow;

public class MoveTileCommand extends CommandBase {
	public final int targetX;
	public final int targetY;
	public final BaseWindow owner;
	/**
	 * 1 << 5 is 32, or 0x20, the same bit that dispatchSpaceAction tests on tile.flags.
	 */
	public final int mask = 1 << 5;
	public byte moveType;
	public int moveParam;

	/**
	 * Without an owner, every window this command opens gets a null parent.
	 */
	public MoveTileCommand(int to_map_x, int to_map_y) {
		this(to_map_x, to_map_y, null);
	}

	public MoveTileCommand(int to_map_x, int to_map_y, BaseWindow owner) {
		this.targetX = to_map_x;
		this.targetY = to_map_y;
		this.owner = owner;
	}

	@Override
	public void execute() {
		super.execute();
		TileDetailCommand mapProtocol = (TileDetailCommand) commandManager
				.createProtocol(15002);
		mapProtocol.requestTile(targetX, targetY);
		activity.showLoading();
		commandManager.sendRequest(this,
				new int[] { 15002 });
	}


	/**
	 * moveType and moveParam are read only for PLAYER tiles, where they go to PlayerTileInfoWindow.
	 * Set them before the 15002 result arrives.
	 */
	public void setMove(byte type, int param) {
		moveType = type;
		moveParam = param;
	}

	/**
	 *处理Map信息结果
	 * @param tileType 地块类型
	 */
	public final void dispatchSpaceAction(CellType tileType) {
		switch (tileType) {
			case SPACE://露营地
				TileDetailCommand mapProtocol = (TileDetailCommand) GameProtocolUtil.getInstance().
						createProtocol(15002);
				// With bit 0x20 set, a follow-up request goes first. Flags 0x21 gives 0x20, which
				// equals 32, so the request is sent; flags 0x01 gives 0, so the info window opens
				// at once.
				if ((mapProtocol.tile.flags & 0x20) == 32) {// 有部队
					FieldInfo param = (FieldInfo) GameProtocolUtil.getInstance()
							.createProtocol(15011);
					param.setTarget(mapProtocol.tile.x, mapProtocol.tile.y);
					// OpenFieldTileListener receives these replies and opens FieldTileInfoWindow
					// when the 15011 reply arrives.
					commandManager.sendRequest(new OpenFieldTileListener(this),new int[]{15011,1017} );
				} else {
					FieldTileInfoWindow panel = new FieldTileInfoWindow(owner);
					GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
				}
				break;
			case FIELDD://野外
				TileDetailCommand protocol = (TileDetailCommand) GameProtocolUtil
						.getInstance().createProtocol(
								15002);
				if ((protocol.tile.flags & 0x20) == 32) {// 有部队:
					ArmyRoster param = (ArmyRoster) GameProtocolUtil
							.getInstance().createProtocol(
									15016);
					param.requestForTile(protocol.tile.x, protocol.tile.y);
					commandManager.sendRequest(new OpenPanelListener(this), new int[] {
							15016,1017 });
				} else {
					MapTileInfoWindow infoWindow = new MapTileInfoWindow(owner);
					GameActivity.GAME_ACT.mGameWindowManager
							.showWindow(infoWindow);
				}
				break;

			case SPCREEP:
			case CREEP:
			case TSPCREEP://普通/特殊资源点野怪
				TileDetailCommand cData = (TileDetailCommand) commandManager
						.createProtocol(15002);
				DropListCommand param = (DropListCommand) commandManager
						.createProtocol(15017);
				// For these three creep types, the tile object must be a CreepTile, or this cast
				// throws.
				CreepTile creepTile = (CreepTile) cData.tile;
				param.setCreepId(creepTile.creepId);
				// This command is the listener, so the 15017 reply reaches onCmmandFinished, which
				// opens CreepPanel.
				commandManager.sendRequest(this,new int[] { 15017 });
				break;

			case STRONGHOLD://据点
				mapProtocol = (TileDetailCommand) GameProtocolUtil.getInstance().
						createProtocol(15002);

				GarrisonInfo garrison = (GarrisonInfo) GameProtocolUtil.getInstance().
						createProtocol(15018);
				// Strongholds always request the garrison, with no flag test.
				garrison.requestForTile(mapProtocol.tile.x, mapProtocol.tile.y);
				commandManager.sendRequest(
						new OpenOccupiedZoneListener(this),
						new int[] { 15018,1017 });
				break;
			case PLAYER://玩家
				// moveType and moveParam are 0 unless setMove was called.
				PlayerTileInfoWindow cityInfo = new PlayerTileInfoWindow(owner, moveType, moveParam);
				GameActivity.GAME_ACT.mGameWindowManager.showWindow(cityInfo);
				break;
			default:
				break;
		}
		// Loading is hidden right after dispatch, even in branches that have just sent a follow-up
		// request.
		activity.hidenLoading();
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
		case 15002:
			TileDetailCommand protocol=(TileDetailCommand)cmd;
				this.dispatchSpaceAction(protocol.tile.cellType);
			break;
		case 15017:
				// CreepPanel gets the coordinates this command was built with, not the tile's own
				// x and y.
				CreepPanel panel = new CreepPanel(owner, targetX, targetY);
				GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
			break;
		default:
			break;
		}
	}

	/**
	 * OpenFieldTileListener, OpenOccupiedZoneListener and OpenPanelListener use this to parent
	 * their windows to the command's owner.
	 */
	public static BaseWindow getOwnerPanel(MoveTileCommand command) {
		return command.owner;
	}

}
