/*
 * Update callback that asks the owning login UI to request the server selection URL once the
 * update completes.
 */
package app.ui2;

import app.ui.update.UpdateCallback;

public class ServerSelectCallback implements UpdateCallback
{
    /**
     * 登录UI
     */
    public final ServerLogin owner;

    /**
     * 创建一个新的实例 ServerSelectCallback.
     * @param owner 登录UI
     */
    public ServerSelectCallback(ServerLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.requestSelectServerUrl();
    }
}
