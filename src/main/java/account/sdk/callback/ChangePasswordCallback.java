/*
 * Called with the user's input to start a password change.
 */
package account.sdk.callback;

/**
 * 修改密码接口
 */
public interface ChangePasswordCallback {

    void changePassword(String account, String oldPassword, String newPassword, String confirmation);
}
