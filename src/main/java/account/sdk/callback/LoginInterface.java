/*
 * Implemented by LoginManager, which AccountManager.createLoginHandler returns as this interface.
 */
package account.sdk.callback;

/**
 * 登录接口: logs in with a login type (1 e-mail, 4 phone and SMS code), an account and a password.
 */
public interface LoginInterface {

    void login(int loginType, String loginName, String password, AccountEventListener callback);
}
