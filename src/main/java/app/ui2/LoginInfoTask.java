/*
 * Runnable that asks the owning login UI to request login information whenever it runs.
 */
package app.ui2;

public class LoginInfoTask implements Runnable
{
    /**
     * 登录UI
     */
    public final ServerLogin owner;

    /**
     * 创建一个新的实例 LoginInfoTask.
     * @param owner 登录UI
     */
    public LoginInfoTask(ServerLogin owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestLoginInfo();
    }
}
