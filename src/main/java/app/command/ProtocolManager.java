/*
 * Single shared handler that sends queued commands one at a time over its socket. sendProtocol
 * appends the command and its request id to pendingQueue and connects if idle. onConnected sends
 * the head of the queue, the base class parses the reply, and once the receive buffer is empty the
 * head is dropped and the socket closed. onInterrupted reconnects while items remain and otherwise
 * clears sending. Commands come from createProtocol, which builds known ids directly, asks
 * DataProvider for the rest, and caches each instance.
 */
package app.command;

import android.text.TextUtils;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.protocol.ServerUrlResult;
import app.command.protocol.ServerListData;
import app.command.protocol.AddChoiceProtocol3;
import app.command.protocol.AddChoiceProtocol5;
import app.command.protocol.AddChoiceProtocol6;
import app.connection.SocketClient;
import app.connection.state.SocketStatus;
import app.connection.buffer.PacketBuffer;
import app.ui.util.Logger;

import java.util.ArrayList;

public class ProtocolManager extends BaseProtocolHandler {
    public static final ProtocolManager INSTANCE = new ProtocolManager();
    /**
     * True from the first connectSocket until onInterrupted finds the queue empty; while it is
     * true, new commands only join the queue.
     */
    public boolean sending = false;

    public ArrayList<QueuedRequest> pendingQueue = new ArrayList<>();

    /**
     * 连接到服务器的地址。
     */
    public final String host;

    /**
     * 连接到服务器的端口。
     */
    public final int port;

    /**
     * 网络连接。
     */
    public final SocketClient socket;

    /**
     * 构造函数。
     */
    public ProtocolManager() {
        // An empty configured host falls back to a built-in host and port 8082.
        if (TextUtils.isEmpty(AppConfig.serverHost)) {
            host = "choice-server.example";
            port = 8082;
        } else {
            host = AppConfig.serverHost;
            port = AppConfig.serverPort;
        }

        this.socket = new SocketClient(this);
        this.socket.setHost(host);
        this.socket.setPort(port);
        this.socket.setMode(1);
        this.socket.setSocketType(1);
    }

    public static ProtocolManager getInstance() {
        return INSTANCE;
    }

    /**
     * 创建需要处理的协议。
     *
     * @param protocolId 协议号
     * @return 协议
     */
    @Override
    public BaseCommand createProtocol(int protocolId) {
        // The cached instance is returned first, so every request and reply for an id share one
        // object and its fields; a failed lookup is not cached and is tried again on the next
        // call.
        BaseCommand command = protocols.get(protocolId);
        if (command != null) return command;
        Logger.debug("SeProtocolUtil", "createProt : " + protocolId);
        switch (protocolId) {
            case 1:
                command = new ServerUrlResult();
                break;
            case 2:
                command = new ServerListData();
                break;
            case 3:
                command = new AddChoiceProtocol3();
                break;
            case 5:
                command = new AddChoiceProtocol5();
                break;
            case 6:
                command = new AddChoiceProtocol6();
                break;
            default:
                if (this.factory != null) command = this.factory.fetch(protocolId);
                break;
        }

        if (command != null) {
            protocols.put(protocolId, command);
        } else {
            Logger.error("SeProtocolUtil", "not find prot " + protocolId);
        }
        return command;
    }

    @Override
    public void sendPacket(int sessionID, int commandId, PacketBuffer content, boolean writeOnly) {
        PacketBuffer protocolPacket = this.packPacket(sessionID, commandId, content);
        socket.send(protocolPacket.toByteArray());
    }

    @Override
    public void sendProtocol(BaseCommand command, int sessionKey) {
        // Replaces the base class's direct send and one-second spacing: the command waits in the
        // queue until the connection is up.
        QueuedRequest request = new QueuedRequest();
        request.protocol = command;
        request.requestId = sessionKey;
        pendingQueue.add(request);
        if (!sending) connectSocket();
    }

    @Override
    public void onConnectionFailed(SocketClient socketClient) {
        // Reports the head command as failed with -1 and the generic error string; the head stays
        // in the queue.
        QueuedRequest request = pendingQueue.get(0);
        BaseCommand command = request.protocol;
        int sessionKey = request.requestId;

        command.resultCode = -1;
        command.resultMessage = GameActivity.GAME_ACT.getString(R.string.S10980);
        onProtocolReply(sessionKey, command);
    }

    @Override
    public void onDataReceived(SocketClient socketClient, byte[] data, int length) {
        super.onDataReceived(socketClient, data, length);
        // An empty buffer means every received byte formed complete packets, which is taken as the
        // end of the head's reply; a partial packet keeps both the head and the connection.
        if (receiveBuffer.length() <= 0) {
            pendingQueue.remove(0);
            this.socket.close();
        }
    }

    /**
     * The socket connects only from NOTCONNECTED, so a call while already connected just sets
     * sending.
     */
    public void connectSocket() {
        if (this.socket.getStatus() == SocketStatus.NOTCONNECTED)
            this.socket.connect();
        sending = true;
    }

    @Override
    public void onConnected(SocketClient socketClient) {
        // Here a connect sends the queued head, and the base connection key is never
        // changed.
        sendHead();
    }

    @Override
    public void onInterrupted(SocketClient socketClient) {
        if (pendingQueue.size() > 0) connectSocket();
        else sending = false;
    }

    /**
     * Only a single-buffer response is sent here; a command whose createResponse returns null
     * sends nothing.
     */
    public void sendHead() {
        if (pendingQueue.size() <= 0) return;

        QueuedRequest request = pendingQueue.get(0);
        BaseCommand command = request.protocol;
        int sessionKey = request.requestId;

        try {
            PacketBuffer responseData = command.createResponse();
            if (responseData != null) {
                sendPacket(sessionKey, command.commandId, responseData, command.finished);
            }
        } catch (Exception e) {
            if (GameActivity.isCloseGame) return;
            // 创建请求协议时有些会有异常发生。
            command.resultCode = -1;
            command.resultMessage = GameActivity.GAME_ACT.getString(R.string.S10980);
            onProtocolReply(sessionKey, command);
            // The failed head is dropped and the socket closed, so the queue can move on to the
            // next command.
            pendingQueue.remove(0);
            this.socket.close();
        }

    }

    /**
     * Pairs a command with its request id so the packet can be framed later, once the connection
     * is ready.
     */
    class QueuedRequest {
        public BaseCommand protocol;
        public int requestId;

        public QueuedRequest() {
        }
    }
}
