/*
 * Callback contract for socket connected, connection-failed and interrupted events, with no
 * arguments.
 */
package app.command;

public interface SocketStateListener {
    /**
     * 网络连接成功。
     */
    void onSocketConnected();

    /**
     * 网络连接失败。
     */
    void onSocketConnectionFailed();

    /**
     * 网络连接断开。
     */
    void onSocketInterruption();
}
