/*
 * Implemented by the bind UI; AccountManager.bindAccount hands it to a new BindController.
 */
package account.sdk.callback;

/**
 * Takes the bind interface that the controller hands over.
 */
public interface BindApiConsumer {

    void bindCallback(BindAccountCallback callback);
}
