/*
 * Builds the login tab window: it sets the title and installs a CloseClickListener, then adds a
 * phone-login page and an account-login page in that order, both sharing one ServerLogin and back
 * window.
 */
package account.login.ui;

import com.belleria.war2victory.activity.GameActivity;

import app.ui2.ServerLogin;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

/**
 * 客户端登录选项卡，手机登录，帐号登录
 */
public class LoginTabPage extends TabWindow {

    public LoginTabPage(BaseWindow back, ServerLogin validator) {
        super(back);
        setTitle("登录");
        setExitListener(new CloseClickListener(this, back, validator));
        addPage(new PhoneLoginPage(GameActivity.GAME_ACT, validator, back));
        addPage(new AccountLoginPage(GameActivity.GAME_ACT, validator, back));
    }
}
