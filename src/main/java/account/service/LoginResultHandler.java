/*
 * Turns the Messages queued by LoginManager.handleLoginResult into listener calls on the Looper
 * this handler was created on. what -2 and what -1 carry an int result in obj and report failures.
 * what 1 copies the stored AccountInfo into the shared SessionInfo and reports success. what 3
 * decides which login interface the pending callback shows. Every message ends in Handler's
 * default handling.
 */
package account.service;

import android.os.Handler;
import android.os.Message;

import account.error.ErrorMessages;
import mobile.game.account.model.data.AccountInfo;
import account.remote.api.SessionStore;
import account.remote.api.UserInfo;
import account.sdk.SdkConfig;
import account.util.SessionPrefs;

/**
 * 负责处理账号登录接收响应信息
 */
public class LoginResultHandler extends Handler {

    /** 登录管理类 */
    public final LoginManager manager;

    /**
     * 构造函数
     *
     * @param manager 登录管理类
     */
    public LoginResultHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        SessionInfo session = AccountManager.getSessionInfo();
        switch (msg.what) {
            case -2: {
                // obj is the boxed Integer from obtainMessage. Only -100, -2 and -1 arrive here
                // from LoginManager.
                int errorCode = (int) msg.obj;
                switch (errorCode) {
                    case -2:
                        // 登录失败
                        if (Integer.parseInt(SessionStore.getLastResult().getCode()) == 20005) {
                            errorCode = 20005;
                        }
                        LoginManager.getListener(manager).onLoginFailedCallBack(errorCode, SessionStore.getLastResult().getMessage());
                        break;
                    case -100:
                        // -100 uses the generic -7 message but still reports -100 as the code.
                        LoginManager.getListener(manager).onLoginFailedCallBack(errorCode, ErrorMessages.getMessage(-7));
                        break;
                    case -1:
                        // After the -1 report, control falls into the empty default, which only
                        // breaks.
                        LoginManager.getListener(manager).onLoginFailedCallBack(errorCode, SessionStore.getLastResult().getMessage());
                    default:
                        break;
                }
                break;
            }
            case -1: {
                int errorCode = (int) msg.obj;
                // Only 10004 and 10005 produce a callback. Any other code in a what -1 message
                // gets no callback.
                switch (errorCode) {
                    case 10004:
                        // 连接服务器失败
                        LoginManager.getListener(manager).onLoginFailedCallBack(errorCode, ErrorMessages.getMessage(10004));
                        break;
                    case 10005:
                        // 加载用户信息失败
                        LoginManager.getListener(manager).onLoginFailedCallBack(errorCode, ErrorMessages.getMessage(10005));
                        break;
                    default:
                        break;
                }
                break;
            }
            // 登录成功
            case 1:
                // The session is filled and the belleria id is persisted before the listener runs,
                // so the listener sees the updated session.
                AccountInfo account = SessionStore.getAccountInfo();
                session.setEmail(account.getEmail());
                session.setLoginType(account.getLoginType());
                session.setBelleriaId(account.getBelleriaId());
                // The stored flag is an int, where 1 means a bound account.
                session.setBindAccount(account.getIsBindAccount() == 1);
                session.setSpUserList(account.getSpUserList());
                SessionPrefs.saveBelleriaId(SdkConfig.getContext(), account.getBelleriaId());
                LoginManager.getListener(manager).onLoginSuccessCallBack(account);
                break;
            // 显示登录界面
            case 3:
                boolean showBindInterface = false;
                // User info takes priority, and account info is used only when no user info is
                // stored. With neither present, the session email becomes empty.
                UserInfo userInfo = SessionStore.getUserInfo();
                AccountInfo accountInfo = SessionStore.getAccountInfo();
                String email = "";
                if (null != userInfo) {
                    email = userInfo.getEmail();
                    // UserInfo keeps its login type as a string, so that string must parse as an
                    // integer.
                    session.setLoginType(Integer.valueOf(userInfo.getLoginType()));
                    // Example: resultType 0 with login type "4" forces the interface, while login
                    // type "2" or a nonzero resultType shows the normal one.
                    if (userInfo.getResultType() == 0 && ("1".equals(userInfo.getLoginType()) || "4".equals(userInfo.getLoginType()))) {
                        showBindInterface = true;
                    }
                } else if (null != accountInfo) {
                    email = accountInfo.getEmail();
                    session.setLoginType(accountInfo.getLoginType());
                    if ((accountInfo.getLoginType() == 1 || accountInfo.getLoginType() == 4)
                            && accountInfo.getResultType() == 0) {
                        showBindInterface = true;
                    }
                }
                session.setEmail(email);
                if (showBindInterface) {
                    // pendingCallback is set only by LoginManager.startLogin, so what 3 needs that
                    // call to have happened first.
                    LoginManager.getPendingCallback(manager).forceShowLoginInterface(manager);
                } else {
                    LoginManager.getPendingCallback(manager).showLoginInterface(manager);
                }
                break;
            default:
                // An unknown what value is reported as -7.
                LoginManager.getListener(manager).onLoginFailedCallBack(-7, ErrorMessages.getMessage(-7));
                break;
        }
        super.handleMessage(msg);
    }
}
