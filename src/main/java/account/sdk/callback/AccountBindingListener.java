/*
 * Receives the outcome of a password change: success, or an error code and its text.
 */
package account.sdk.callback;

/**
 * 修改密码结果回调
 */
public interface AccountBindingListener {

    void onChangePasswordSucceeded();

    void onChangePasswordFailed(int errorCode, String errorMessage);
}
