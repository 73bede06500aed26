/*
 * Logs the player in through the Baidu game SDK after two events: the game calls login, and the
 * SDK's init result reaches onResponse. Each event calls doLogin. The first call only sets
 * canLogin; the second checks initResult, starts the SDK login and registers the account-switch
 * and session-invalid listeners. A successful login or account switch stores the SDK uid in
 * BD_USERID and builds AppConfig.accountId from it. Failures show a message whose button exits the
 * game.
 */
package app.baidu.session;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.belleria.war2victory.R;
import com.belleria.war2victory.activity.GameActivity;

import app.baidu.splash.CountdownPanel;
import app.command.AppConfig;
import app.ui2.ServerLogin;
import app.service.LoginCallbacks;
import app.ui.util.DialogHelper;

public class BaiduLoginManager extends ServerLogin implements IResponse<Void>
{
    /**
     * Static so BaiduPayment can pass it as the CP uid. Each login response first clears it and
     * refills it only on code 0.
     */
    public static String BD_USERID;

    /**
     * Gate for the two-event start; it stays false until the first doLogin call.
     */
    public boolean canLogin = false;

    // SDK init result; anything but 0 makes the login fail
    public int initResult = -10;

    public static final int LOGIN_SUCCESS = 1;

    public static final int LOGIN_CANCELED = -1;

    public LoginCallbacks.LoginFinishListener loginFinish;

    public CountdownPanel baiduSplash;

    public BaiduLoginManager(CountdownPanel baiduSplash)
    {
        this.baiduSplash = baiduSplash;
    }

    @Override
    public void login(LoginCallbacks.LoginFinishListener loginFinish)
    {
        this.loginFinish = loginFinish;

        doLogin();
    }

    private void doLogin()
    {
        // Whichever comes first, login or the init callback, only opens the gate; the second does
        // the work. For example, init replies 0 first and sets canLogin, and then login reaches
        // the SDK call.
        if (canLogin)
        {
            if (initResult != 0)
            {
                showLoginFaile(R.string.retry_login_game);
            }
            else
            {
                BDGameSDK.login(new LoginResponse());

                // These listeners are registered again on every pass that reaches the SDK login,
                // including re-logins from SessionInvalidResponse.
                BDGameSDK.setSuspendWindowChangeAccountListener(GameActivity.GAME_ACT, new SwitchAccountResponse());

                BDGameSDK.setSessionInvalidListener(new SessionInvalidResponse());
            }
        }
        else
        {
            canLogin = true;
        }
    }

    private void showLoginFaile(int msgId)
    {
        DialogHelper.showMessageRes(msgId, new ExitGameClickListener(this));
    }

    /* (non-Javadoc)
     * @see com.baidu.gamesdk.IResponse#onResponse(int, java.lang.String, java.lang.Object)
     */
    @Override
    public void onResponse(int resultCode, String resultDesc, Void extraData)
    {
        // Stored before doLogin, so the call that arrives second sees the real code and not the
        // -10 default.
        initResult = resultCode;

        baiduSplash.refreshTimer();

        doLogin();
    }
    
	@Override
	public void showLoginGameOkTip()
	{
		super.showLoginGameOkTip();
		// After the base tip, the SDK is asked for the player's authentication state;
		// AuthStateResponse receives it.
		BDGameSDK.queryLoginUserAuthenticateState(GameActivity.GAME_ACT, new AuthStateResponse());
	}



    public class LoginResponse implements IResponse<Void>
    {

        /* (non-Javadoc)
         * @see com.baidu.gamesdk.IResponse#onResponse(int, java.lang.String,java.lang.Object)
         */
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData)
        {
            BD_USERID = "";

            // -20 exits the game. Every other non-zero code shows the retry message, whose button
            // also exits.
            switch (resultCode) {
            case 0:
                BD_USERID = BDGameSDK.getLoginUid();
                // The account key goes in accountId, e.g. uid 123 gives "baiduduoku_123".
                // BaiduPayment passes it into every pay request.
                AppConfig.accountId = "baiduduoku_" + BD_USERID;
                loginFinish.onLoginFinish();
                BDGameSDK.showFloatView(GameActivity.GAME_ACT);
                break;
            case -20:
                GameActivity.GAME_ACT.exitGame();
                break;
            default:
                showLoginFaile(R.string.retry_login_game);
                break;
            }
        }
    }

    public class SwitchAccountResponse implements IResponse<Void>
    {

        /* (non-Javadoc)
         * @see com.baidu.gamesdk.IResponse#onResponse(int, java.lang.String, java.lang.Object)
         */
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData)
        {
            switch (resultCode) {
            case 0:// 切换帐号成功
                // A successful switch rebuilds accountId the same way as login, then tells the
                // server agent to switch account.
                BD_USERID = BDGameSDK.getLoginUid();
                AppConfig.accountId = "baiduduoku_" + BD_USERID;
                GameActivity.GAME_ACT.serverAgent.switchAccount("");
                break;
            case -20: // 退出游戏
                GameActivity.GAME_ACT.exitGame();
                showLoginFaile(R.string.retry_login_game);
                break;
            default:
                showLoginFaile(R.string.retry_login_game);
                break;
            }
        }

    }

	public class AuthStateResponse implements IResponse<Integer>
	{
		@Override
		public void onResponse(int resultCode, String resultDesc, Integer extraData)
		{
			if (resultCode == 0)
			{
				int state = extraData.intValue();
				if (state != 0)
				{
				}
			}
		}
	}

    public class SessionInvalidResponse implements IResponse<Void>
    {

        /* (non-Javadoc)
         * @see com.baidu.gamesdk.IResponse#onResponse(int, java.lang.String, java.lang.Object)
         */
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData)
        {
            // Only code 0 acts. canLogin is already true by then, so doLogin goes straight to the
            // init check and the SDK login.
            switch (resultCode) {
            case 0:
                GameActivity.GAME_ACT.hidenLoading();
                doLogin();
                break;
            }

        }
    }
}
