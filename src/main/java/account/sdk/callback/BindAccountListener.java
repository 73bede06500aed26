/*
 * Receives the outcome of a bind: the bound account's name, or an error code and its text.
 */
package account.sdk.callback;

/**
 * 绑定账号结果回调
 */
public interface BindAccountListener {

    void onBindSuccess(String accountName);

    void onBindFailed(int errorCode, String errorMessage);
}
