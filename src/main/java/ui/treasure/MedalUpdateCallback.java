package ui.treasure;

import android.text.Html;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.client.base.util.NumberUtil;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.treasure.MedalProperty;
import app.command.treasure.MedalUpgradeRequest;
import alert.AlertManager;
import app.share.coordinate.AlertView;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;

/**
 * Handles the result of the medal upgrade request. It builds an HTML summary of the current and
 * upgraded property and the required and owned amounts, then shows it in a single-button alert.
 */
public class MedalUpdateCallback implements CommandListener {

    public final UpgradeButtonListener upgradeListener;

    public MedalUpdateCallback(UpgradeButtonListener upgradebuttonlistener) {
        upgradeListener = upgradebuttonlistener;
    }

    @Override
    public void onCmmandFinished(BaseCommand basecommand) {
        // This listener may be told about other commands too; only id 12007, the one
        // UpgradeButtonListener sends, is handled.
        if (basecommand.commandId != 12007) {
            return;
        }
        // The loading indicator is hidden before branching, so it is cleared on success and on
        // failure alike.
        GameActivity.GAME_ACT.hidenLoading();
        // Any result code other than 1 ends in a toast of the command name.
        if (basecommand.resultCode == 1) {
            MedalProperty medalproperty = ((MedalUpgradeRequest) basecommand).getProperty();
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(TreasureDetailPanel.getPriceActivity(upgradeListener.panel).getText(R.string.medal_cur_property));
            stringbuilder.append(medalproperty.current + "<br>");
            stringbuilder.append(TreasureDetailPanel.getPanelActivity(upgradeListener.panel).getText(R.string.medal_updated_property));
            stringbuilder.append(medalproperty.updated + "<br>");
            // Both amounts are normalized and parsed as int so the comparison is numeric; text
            // that does not parse throws NumberFormatException.
            String rs = NumberUtil.normalize(medalproperty.required);
            String rs1 = NumberUtil.normalize(medalproperty.owned);
            String s2;
            // the requirement is shown in red when more is required than owned
            if (Integer.valueOf(rs).intValue() > Integer.valueOf(rs1).intValue()) {
                stringbuilder.append(TreasureDetailPanel.getUseActivity(upgradeListener.panel).getText(R.string.medal_update_required));
                stringbuilder.append("<font color='red'><b>");
                stringbuilder.append(medalproperty.required);
                s2 = "</b></font><br>";
            } else {
                stringbuilder.append(TreasureDetailPanel.getBatchActivity(upgradeListener.panel).getText(R.string.medal_update_required));
                s2 = medalproperty.required + "<br>";
            }
            // The red branch leaves its closing tags in s2, so both branches append s2 before the
            // owned line.
            StringBuilder stringbuilder5 = stringbuilder.append(s2)
                    .append(TreasureDetailPanel.getDetailActivity(upgradeListener.panel).getText(R.string.medal_update_has))
                    .append(medalproperty.owned);
            AlertView alertview = DialogHelper.createAltDialogSingle("", new MedalRequestCallback(this));
            alertview.setSpannedMessage(Html.fromHtml(stringbuilder5.toString()));
            AlertManager.show(TreasureDetailPanel.getParentActivity(upgradeListener.panel), alertview);
            return;
        }
        MainUi.getInstance().animToast.show(basecommand.resultMessage);
    }
}
