/*
 * Sends a paired building-list and building-detail request for a legion, then acts on the detail
 * reply. Depending on the stored mode and the reply status, it opens a rebuild window, shows a
 * toast, or refreshes legion data and enters the suburbs view. Both request methods store mode and
 * targetId before sending because handleResponse reads them later, when the reply arrives.
 */
package game.view.building;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.map.CapitalCell;
import app.command.legion.BuildingDataResponse;
import app.command.legion.BuildingListResponse;
import app.command.legion.LegionData;
import app.legion.capital.CapitalRebuildWindow;
import app.mainui.MainUi;

public class LegionBuildingRequest implements CommandListener {

    /**
     * Action code chosen by the caller; modes 0 and 2 share one branch in handleResponse, and
     * LegionSuburbsScene treats the same two values as build mode.
     */
    public int mode;
    public int targetId;

    public void request(int id, int action) {
        mode = action;
        targetId = id;
        BuildingDataResponse detail =
            (BuildingDataResponse) GameProtocolUtil.getInstance().createProtocol(14009);
        detail.setLegionId(id);
        BuildingListResponse list =
            (BuildingListResponse) GameProtocolUtil.getInstance().createProtocol(14010);
        list.setLegionId(id);
        GameActivity.GAME_ACT.showLoading();
        // Both shared protocol objects are given the legion id before the send, so the server
        // request carries it; only the 14009 reply is handled below.
        GameProtocolUtil.getInstance().sendRequest(this,
            new int[]{14010, 14009});
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        if (cmd.commandId == 14009) {
            handleResponse((BuildingDataResponse) cmd);
        }
    }

    public void handleResponse(BuildingDataResponse response) {
        // In modes 0 and 2, status 2 or 3 opens the rebuild window and status 1 toasts
        // resultMessage; other statuses fall through. In any other mode, statuses 1 to 5 toast
        // getStatusText().
        if (mode == 0 || mode == 2) {
            if (response.status == 2 || response.status == 3) {
                GameActivity.GAME_ACT.hidenLoading();
                CapitalRebuildWindow w = new CapitalRebuildWindow();
                GameActivity.GAME_ACT.mGameWindowManager.showWindow(w);
                return;
            }
            if (response.status == 1) {
                GameActivity.GAME_ACT.hidenLoading();
                MainUi.getInstance().animToast.show(response.resultMessage);
                return;
            }
        } else if (response.status == 1 || response.status == 2 || response.status == 3
                   || response.status == 4 || response.status == 5) {
            GameActivity.GAME_ACT.hidenLoading();
            MainUi.getInstance().animToast.show(response.getStatusText());
            return;
        }
        // Only replies that no branch consumed reach this point; loading stays visible here and is
        // hidden by LegionSuburbsScene.enterSuburbs.
        LegionData legion =
            (LegionData) GameProtocolUtil.getInstance().createProtocol(14008);
        legion.refresh();
        GameActivity.GAME_ACT.sceneManager.getCacheView().enterSuburbs(targetId, mode);
    }

    /**
     * Same send sequence as request, but the mode and legion id come from the capital cell.
     */
    public void requestFromEvent(CapitalCell cell) {
        mode = cell.mode;
        targetId = cell.legionId;
        BuildingDataResponse detail =
            (BuildingDataResponse) GameProtocolUtil.getInstance().createProtocol(14009);
        detail.setLegionId(targetId);
        BuildingListResponse list =
            (BuildingListResponse) GameProtocolUtil.getInstance().createProtocol(14010);
        list.setLegionId(targetId);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(this,
            new int[]{14010, 14009});
    }
}
