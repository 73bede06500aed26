/*
 * Name search dialog that, when its primary button is pressed, hands the typed name to one
 * registered page and sends that page's request. The mode picks which pair of targets applies: 0
 * serves the medal page or the alliance treasure list, and 1 serves the slot equipment list or the
 * city treasure list. Targets are public fields set through setters after construction, and within
 * each mode the first non-null target wins.
 */
package app.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.medal.manage.MedalPage;
import app.officer.equipment.SlotEquipmentListPage;
import app.share.coordinate.AlertView;
import ui.treasure.TreasureListFragment;

public class FindByNameView extends AlertView {

    public final EditText nameInput;
    public SlotEquipmentListPage queryTarget;
    public MedalPage playerTarget;
    public TreasureListFragment cityTarget;
    public TreasureListFragment allianceTarget;
    /**
     * Only 0 and 1 start a search; any other value makes the primary click do nothing.
     */
    public int mode;

    public FindByNameView(Context context, int mode) {
        super(context);
        this.mode = mode;
        contentView = View.inflate(context, R.layout.find_by_name_layout, null);
        nameInput = (EditText) contentView.findViewById(R.id.name_input);
    }

    public void setQueryTarget(SlotEquipmentListPage queryTarget) {
        this.queryTarget = queryTarget;
    }

    public void setPlayerTarget(MedalPage playerTarget) {
        this.playerTarget = playerTarget;
    }

    public void setCityTarget(TreasureListFragment cityTarget) {
        this.cityTarget = cityTarget;
    }

    public void setAllianceTarget(TreasureListFragment allianceTarget) {
        this.allianceTarget = allianceTarget;
    }

    @Override
    public void onPrimaryClick() {
        // ignore empty input
        if (nameInput.getText().toString().equals("")) return;
        String inputName = nameInput.getText().toString();
        switch (mode) {
            case 0:
                activity.showLoading();
                // When both targets are set, the medal page takes the request and the alliance
                // list is ignored.
                if (playerTarget != null) {
                    playerTarget.setTitle2(inputName);
                    GameProtocolUtil.getInstance().sendRequest(playerTarget, new int[]{12012});
                } else if (allianceTarget != null) {
                    allianceTarget.search(inputName);
                    GameProtocolUtil.getInstance().sendRequest(allianceTarget, new int[]{12005});
                }
                break;
            case 1:
                activity.showLoading();
                if (queryTarget != null) {
                    // The name is passed to the target first, and then the request goes out with
                    // that same target as its listener.
                    queryTarget.showTitle(inputName);
                    GameProtocolUtil.getInstance().sendRequest(queryTarget, new int[]{11044});
                } else if (cityTarget != null) {
                    cityTarget.search(inputName);
                    GameProtocolUtil.getInstance().sendRequest(cityTarget, new int[]{12001});
                }
                break;
        }

    }
}
