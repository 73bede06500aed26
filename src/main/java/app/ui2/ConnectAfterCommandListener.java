/*
 * Command listener for the login UI. When its command finishes, it resets the shared protocol
 * socket and then asks the owner to connect to the game data server. The reset comes before the
 * connection.
 */
package app.ui2;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;

public class ConnectAfterCommandListener implements CommandListener
{
    /**
     * 登录UI
     */
    public final ServerLogin owner;

    /**
     * 创建一个新的实例 ConnectAfterCommandListener.
     * @param owner 登录UI
     */
    public ConnectAfterCommandListener(ServerLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        GameProtocolUtil.getInstance().resetSocket();
        owner.connectGameDataServer();
    }
}
