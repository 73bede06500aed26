/*
 * Keeps one connection at a time under the object's lock, with status moving from NOTCONNECTED to
 * CONNECTING to CONNECTED and back. Each connection gets its own single writer thread, so bytes go
 * out in the order send queued them. end is the only place a connection is torn down, and its
 * socket check makes every later call for that connection do nothing.
 */
package app.connection;

import android.os.Handler;
import android.os.Looper;

import app.connection.state.SocketStatus;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A TCP client. connect dials on a thread of its own, which then reads; send hands the bytes to
 * a writer thread, so no caller thread touches the network. The listener hears onConnected when
 * the connection is made, onConnectionFailed when it cannot be made and onInterrupted when an
 * open connection ends (closed here, by the server or by a failed write), all three on the main
 * thread, since the login screen answers them with dialogs; and onDataReceived with each block of
 * bytes received, on the reading thread.
 */
public class SocketClient {
    public final ConnectionListener listener;
    public String host;
    public int port;
    public int mode;
    public int socketType;
    public volatile SocketStatus status = SocketStatus.NOTCONNECTED;
    public Socket socket;
    public ExecutorService writer;
    public final Handler events = new Handler(Looper.getMainLooper());

    public SocketClient(ConnectionListener listener) {
        this.listener = listener;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSocketType(int socketType) {
        this.socketType = socketType;
    }

    public int getSocketType() {
        return this.socketType;
    }

    public SocketStatus getStatus() {
        return this.status;
    }

    /**
     * Dials host:port unless a connection is open or being made.
     */
    public synchronized void connect() {
        if (this.status != SocketStatus.NOTCONNECTED) return;
        // Set before the thread starts, so a second connect that arrives while the first is still
        // dialing returns at the guard.
        this.status = SocketStatus.CONNECTING;
        new Thread(this::run, "SocketClient " + this.host + ":" + this.port).start();
    }

    private void run() {
        Socket s = new Socket();
        try {
            // Gives up after 30 seconds. An unresolvable host, or a port outside 0 to 65535, also
            // lands in the catch below.
            s.connect(new InetSocketAddress(this.host, this.port), 30 * 1000);
            // Socket, writer and status change together under the lock, so send never sees
            // CONNECTED without a writer to queue on.
            synchronized (this) {
                this.socket = s;
                this.writer = Executors.newSingleThreadExecutor();
                this.status = SocketStatus.CONNECTED;
            }
        } catch (IOException | IllegalArgumentException e) {
            this.status = SocketStatus.NOTCONNECTED;
            this.events.post(() -> this.listener.onConnectionFailed(this));
            return;
        }
        // Reading starts right after this post, so onDataReceived can run on this thread before
        // onConnected runs on the main thread.
        this.events.post(() -> this.listener.onConnected(this));
        byte[] buffer = new byte[8192];
        try {
            InputStream in = s.getInputStream();
            int count;
            // The same array is reused on every pass, so the listener must copy whatever it keeps
            // before returning. A read of -1 at end of stream stops the loop.
            while ((count = in.read(buffer)) > 0) {
                this.listener.onDataReceived(this, buffer, count);
            }
        } catch (IOException e) {
            // the connection ended
        }
        end(s);
    }

    /**
     * Queues the bytes for the open connection; false when there is none.
     */
    public synchronized boolean send(final byte[] data) {
        if (this.status != SocketStatus.CONNECTED) return false;
        final Socket s = this.socket;
        this.writer.execute(() -> {
            try {
                s.getOutputStream().write(data);
                s.getOutputStream().flush();
            } catch (IOException e) {
                end(s);
            }
        });
        return true;
    }

    /**
     * Closes the open connection; the listener hears onInterrupted.
     */
    public void close() {
        // With no open connection, socket is null and end returns at once, so the listener hears
        // nothing.
        end(this.socket);
    }

    /**
     * Ends the connection on s if it is still this client's, and tells the listener once.
     */
    private void end(Socket s) {
        synchronized (this) {
            // Makes end run once per connection: the reader, a failed write and close can all call
            // it, and only the first one gets past.
            if (s == null || s != this.socket) return;
            this.socket = null;
            this.status = SocketStatus.NOTCONNECTED;
            // Writes already queued still run, fail on the closed socket and come back here, where
            // the check above stops them.
            this.writer.shutdown();
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
        this.events.post(() -> this.listener.onInterrupted(this));
    }
}
