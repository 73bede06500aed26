/*
 * On success the listener gets the logged-in AccountInfo; on failure it gets an error code and its
 * text.
 */
package account.sdk.callback;

import mobile.game.account.model.data.AccountInfo;

/**
 * 登录结果回调: LoginManager reports each login's outcome here.
 */
public interface LoginListener {

    void onLoginSuccessCallBack(AccountInfo account);

    void onLoginFailedCallBack(int errorCode, String errorMessage);
}
