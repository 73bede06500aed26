/*
 * Shows a confirmation alert for moving the current city to the tile described by the shared
 * TileDetailCommand, and sends the move when the primary button is pressed. The constructor picks
 * a message and a moveType from the tile's move status and the current city's kind. onPrimaryClick
 * then puts that type and the tile coordinates into the shared MoveCityCommand and sends it, with
 * this window as listener. On success the reply handler requests two more protocols and selects
 * the target cell on the map. Once protocol 1005 answers, it refreshes the city view.
 */
package app.map.creep;

import android.content.Context;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.MoveCityCommand;
import app.command.map.TileDetailCommand;
import app.command.map.MoveInfo;
import app.battle.line.MapView;
import app.share.coordinate.AlertView;
import app.city.form.CityCardView;
import app.mainui.MainUi;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

/**
 * 城市移动到一个新地点
 */
public class CityMoveWindow extends AlertView implements CommandListener {

    public final Context context;

    public final MoveCityCommand moveCommand;
    public final MoveInfo moveInfo;
    public byte moveType;

    public CityMoveWindow(Context context) {
        super(context);
        this.context = context;
        moveCommand = (MoveCityCommand) GameProtocolUtil.getInstance()
                .createProtocol(2004);
        final TileDetailCommand mapData = (TileDetailCommand) GameProtocolUtil.getInstance()
                .createProtocol(15002);
        moveInfo = mapData.moveInfo;
        // Status 0 or 5 takes precedence over the city kind and always gives moveType 1.
        if (moveInfo.status == 0
                || moveInfo.status == 5) {
            this.setMessage(context.getText(R.string.S09696).toString()
                    + context.getText(R.string.S09876).toString() + " "
                    + context.getText(R.string.S09895).toString());
            moveType = 1;
        } else {
            switch (CityCardView.currentCity.kind) {
                case 0:
                    this.setMessage(context.getText(R.string.S09696).toString()
                            + context.getText(R.string.S50310).toString() + " "
                            + context.getText(R.string.nv01s203).toString());
                    moveType = 2;
                    break;

                case 1:
                    this.setMessage(context.getText(R.string.S09696).toString()
                            + context.getText(R.string.S09875).toString() + " "
                            + context.getText(R.string.S09894).toString());
                    moveType = 0;
                    break;
                // City kinds other than 0 and 1 return early, so no message is set.
                default:
                    return;
            }
        }
    }

    @Override
    public void onPrimaryClick() {
        moveCommand.setParams(moveType, moveInfo.x, moveInfo.y);
        // This loading overlay is hidden in onCmmandFinished when the 2004 reply arrives, on both
        // the error path and the success path.
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(this,
                new int[]{2004});
    }

    public final void dismissPopup() {
        if (MainUi.getInstance().cityView != null) {
            MainUi.getInstance().cityView.updateCityInfo();
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 2004: {
                GameActivity.GAME_ACT.hidenLoading();
                // A resultCode of -2 shows the server's message and stops there; any other code
                // takes the success path.
                if (command.resultCode == -2) {
                    MainUi.getInstance().animToast.show(command.resultMessage);
                } else {
                    // This window is also the listener for 2001 and 1005, but only 1005 has a case
                    // below, which refreshes the city view.
                    GameProtocolUtil.getInstance().sendRequest(
                            this,
                            new int[]{2001,
                                    1005});
                    final MapView mapView = GameActivity.GAME_ACT
                            .getSceneManager().getMenuView();
                    mapView.selectCellAt(moveCommand.targetX, moveCommand.targetY);
                    MainUi.getInstance().animToast
                            .show(R.string.map_move_to_city_success);
                }
                break;
            }
            case 1005: {
                dismissPopup();
                break;
            }
        }
    }
}
