/*
 * Handles the reply to the medal upgrade request sent by UpgradeButtonListener and ignores replies
 * with any other command id. On resultCode 1 it builds an HTML message with the current and
 * upgraded properties and the required and owned amounts. That message goes into a single-button
 * alert whose callback is a MedalRequestCallback wrapping this object. Any other result code shows
 * the reply's message as a toast.
 */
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

public class MedalUpdateCallback implements CommandListener {

    public final UpgradeButtonListener upgradeListener;

    public MedalUpdateCallback(UpgradeButtonListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        if (command.commandId != 12007) {
            return;
        }
        // The loading indicator is hidden before the result code is checked, so both success and
        // failure clear it.
        GameActivity.GAME_ACT.hidenLoading();
        if (command.resultCode == 1) {
            MedalProperty property = ((MedalUpgradeRequest) command).getProperty();
            StringBuilder message = new StringBuilder();
            message.append(TreasureDetailPanel.getActivity(upgradeListener.panel).getText(R.string.medal_cur_property));
            message.append(property.current + "<br>");
            message.append(TreasureDetailPanel.getActivity(upgradeListener.panel).getText(R.string.medal_updated_property));
            message.append(property.updated + "<br>");
            // Both amounts are normalized and then parsed back to int for the comparison, so they
            // must normalize to plain digits or Integer.valueOf throws NumberFormatException.
            String required = NumberUtil.normalize(property.required);
            String owned = NumberUtil.normalize(property.owned);
            String requiredEnd;
            // the requirement is shown in red when more is required than owned
            if (Integer.valueOf(required).intValue() > Integer.valueOf(owned).intValue()) {
                // For example, with required 30 and owned 20, the test 30 > 20 takes this red
                // branch; equal amounts take the plain branch.
                message.append(TreasureDetailPanel.getActivity(upgradeListener.panel).getText(R.string.medal_update_required));
                message.append("<font color='red'><b>");
                message.append(property.required);
                requiredEnd = "</b></font><br>";
            } else {
                message.append(TreasureDetailPanel.getActivity(upgradeListener.panel).getText(R.string.medal_update_required));
                requiredEnd = property.required + "<br>";
            }
            // The red branch leaves its closing tags in requiredEnd, so both branches append it before the
            // owned line.
            StringBuilder html = message.append(requiredEnd)
                    .append(TreasureDetailPanel.getActivity(upgradeListener.panel).getText(R.string.medal_update_has))
                    .append(property.owned);
            AlertView alert = DialogHelper.createAltDialogSingle("", new MedalRequestCallback(this));
            // Html.fromHtml turns the br and font tags into spans, so the markup is rendered
            // instead of being shown as text.
            alert.setSpannedMessage(Html.fromHtml(html.toString()));
            AlertManager.show(TreasureDetailPanel.getActivity(upgradeListener.panel), alert);
            return;
        }
        MainUi.getInstance().animToast.show(command.resultMessage);
    }
}
