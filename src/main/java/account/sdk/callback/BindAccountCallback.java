/*
 * Called with the user's input to start binding the logged-in account.
 */
package account.sdk.callback;

/**
 * 绑定账号接口
 */
public interface BindAccountCallback {

    void bindAccount(String username, String password, String confirmPassword, String bindCode);
}
