/*
 * Implemented by the password UI; AccountManager.requestPasswordChange hands it to a new
 * PasswordController.
 */
package account.sdk.callback;

/**
 * Takes the change-password interface that the controller hands over.
 */
public interface ChangePasswordResultListener {

    void bindCallback(ChangePasswordCallback callback);
}
