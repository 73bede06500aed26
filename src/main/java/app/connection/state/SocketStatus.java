/*
 * Declares the three states only; nothing here moves a connection between them.
 */
package app.connection.state;

/**
 * Where a SocketClient's connection stands.
 */
public enum SocketStatus {
    NOTCONNECTED,
    CONNECTING,
    CONNECTED
}
