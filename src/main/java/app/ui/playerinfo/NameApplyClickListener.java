/*
 * Checks the name on PlayerNamePage, stores the value to send as the page's pending name, and
 * opens a confirmation alert whose NameChangeTask sends the rename. In random-name mode the stored
 * value is the random id from the 1026 protocol object. In custom mode it is the trimmed text,
 * unless that text has the ID-number form refused below.
 */
package app.ui.playerinfo;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.player.RandomNameRequest;
import app.game.ui.ServerTimeView;
import alert.AlertManager;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

public class NameApplyClickListener implements View.OnClickListener {
    public final DefenseRatioConfig info;
    public final PlayerNamePage host;

    public NameApplyClickListener(PlayerNamePage host, DefenseRatioConfig info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        if (PlayerNamePage.getNameInput(host) != null) {
            String name = PlayerNamePage.getNameInput(host).getText().toString().trim();

            // Blank or whitespace-only input stops here, and no dialog is shown.
            if (name.length() <= 0) {
                return;
            }

            // 随机名
            if (info.mode == 1 || info.nameMode == 1) {
                final RandomNameRequest randomNameRequest = (RandomNameRequest) GameProtocolUtil
                        .getInstance()
                        .createProtocol(1026);

                // A random name whose expireTime has passed on the server clock is refused with a
                // toast, and nothing is stored.
                if (ServerTimeView.getServerTime() > randomNameRequest.expireTime) {
                    MainUi.getInstance().animToast.show(R.string.nv01s779);
                    return;
                }

                // The request carries the random id as a string, not the text shown in the field.
                PlayerNamePage.setPendingName(host, String.valueOf(randomNameRequest.randomId));
            }

            // 自定义名字
            else {
                // Example: "ID_42" gives idTag "ID" and nameID "42", with index 2 skipped; "42" is
                // numeric, so the name is refused. "ID7" gives an empty nameID, which also counts
                // as numeric. Only uppercase "ID" is tested here.
                if (name.length() > 2) {
                    String idTag = name.substring(0, 2);
                    String nameID = name.substring(3);
                    if (idTag.equals("ID")
                            && PlayerNamePage.isValidId(host, nameID)) {
                        MainUi.getInstance().animToast.show(R.string.S09928);
                        return;
                    }
                    PlayerNamePage.setPendingName(host, name);
                } else {
                    PlayerNamePage.setPendingName(host, name);
                }
            }
            // In both modes the alert message shows the trimmed field text.
            AlertManager.show(PlayerNamePage.getActivity(host), new NameChangeTask(
                    this,
                    PlayerNamePage.getActivity(host), String.format(PlayerNamePage
                            .getActivity(host).getResources()
                            .getString(R.string.nv01s791), name)));
        }
    }

}
