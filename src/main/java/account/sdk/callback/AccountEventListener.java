/*
 * Implemented by the caller of AccountManager.startLogin, which passes it on to LoginManager with
 * the first login attempt.
 */
package account.sdk.callback;

/**
 * 登录界面回调: asked to show the login interface when the saved session does not log in by
 * itself; the handler passed in takes the account and password that the user gives.
 */
public interface AccountEventListener {

    void showLoginInterface(LoginInterface loginHandler);

    void forceShowLoginInterface(LoginInterface loginHandler);
}
