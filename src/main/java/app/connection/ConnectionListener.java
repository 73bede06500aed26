package app.connection;

public interface ConnectionListener
{
	public abstract void onStateChanged(SocketClient target);
	public abstract void onReceive(SocketClient target, byte[] buffer);
	public abstract void onSend(SocketClient target, byte[] buffer, int length);
	public abstract void onError(SocketClient target);
	public abstract void onSendResult(SocketClient target, byte[] buffer);
	public abstract void onInterrupted(SocketClient target);
}
