/*
 * Click handler that starts the user login on the login UI it was built with. Each click calls
 * userLogin again.
 */
package app.ui2;

import android.view.View;

public class LoginClickListener implements View.OnClickListener
{
    /**
     * 登录UI
     */
    public final ServerLogin owner;

    /**
     * 创建一个新的实例 LoginClickListener.
     * @param owner 登录UI
     */
    public LoginClickListener(ServerLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.userLogin();
    }
}
