/*
 * Callbacks a SocketClient reports to, each passing that client so one listener can serve several
 * connections.
 */
package app.connection;

public interface ConnectionListener
{
	public abstract void onConnectionFailed(SocketClient target);
	public abstract void onReceive(SocketClient target, byte[] buffer);
	public abstract void onDataReceived(SocketClient target, byte[] buffer, int length);
	public abstract void onConnected(SocketClient target);
	public abstract void onSendResult(SocketClient target, byte[] buffer);
	public abstract void onInterrupted(SocketClient target);
}
