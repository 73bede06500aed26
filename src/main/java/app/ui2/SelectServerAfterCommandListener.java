/*
 * Command listener that, after its command finishes, asks the owning login UI to request the
 * server selection URL. It does not look at the finished command.
 */
package app.ui2;

import app.command.BaseCommand;
import app.command.CommandListener;

public class SelectServerAfterCommandListener implements CommandListener
{
    /**
     * 登录UI
     */
    public final ServerLogin owner;

    /**
     * 创建一个新的实例 SelectServerAfterCommandListener.
     * @param owner 登录UI
     */
    public SelectServerAfterCommandListener(ServerLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        owner.requestSelectServerUrl();
    }
}
