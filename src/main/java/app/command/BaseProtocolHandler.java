/*
 * Turns groups of commands into tracked requests over a socket and matches framed replies back to
 * them. sendRequest registers a PendingRequest under a random id in pendingRequests, then sends
 * each command through sendProtocol and the subclass's sendPacket, with packPacket adding a
 * 12-byte header. onDataReceived appends incoming bytes to receiveBuffer, cuts out whole packets,
 * lets each command parse its body, and calls onProtocolReply, which finishes a request once all
 * its commands have replied. A 30-second timeout resends once and then fails every command.
 * Results reach the listener through Android handlers, and the connection-level sessionKey filters
 * out replies that come from before a reconnect.
 */
package app.command;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.service.DataProvider;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.util.Logger;
import app.connection.ConnectionListener;
import app.connection.SocketClient;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 协议的通用处理。
 */
public abstract class BaseProtocolHandler implements ConnectionListener {
    /**
     * 要处理的协议。
     */
    public final SparseArray<BaseCommand> protocols = new SparseArray<>(32);

    /**
     * 协议数据生产工厂。
     */
    public final DataProvider factory;

    /**
     * 请求的协议。
     */
    public final HashMap<Integer, PendingRequest> pendingRequests = new HashMap<>();
    /**
     * When false, sendRequest returns -1 without creating or sending anything; setEnabled toggles
     * it.
     */
    public boolean enabled = true;
    /**
     * Bound to the Looper of the thread that constructs this object; onDataReceived posts each
     * parsed command here so notifyFinished runs on that thread rather than on the socket thread.
     */
    public ReplyHandler handler = new ReplyHandler();
    /**
     * Connection-level key, -1 until connected. Each request copies it when created, and
     * dispatchReply drops replies once it has changed.
     */
    public double sessionKey = -1;

    /**
     * 接收缓冲
     */
    public final PacketBuffer receiveBuffer;

    /**
     * 构造函数。
     */
    protected BaseProtocolHandler() {
        this.factory = DataProvider.getInstance();
        this.receiveBuffer = new PacketBuffer();
    }

    /**
     * 创建需要处理的协议。
     *
     * @param commandId 协议号
     * @return 协议
     */
    public abstract BaseCommand createProtocol(int commandId);

    /**
     * 钩子。协议处理完成。
     *
     * @param sessionKey 即会话ID。
     * @param replyCommand 回复协议。
     */
    public void onProtocolReply(final int sessionKey, BaseCommand replyCommand) {
        PendingRequest request;
        // The lookup is locked because sendRequest and release change the map while replies
        // arrive; a null result means the request already finished, timed out or was cleared, and
        // the reply is then ignored.
        synchronized (pendingRequests) {
            request = pendingRequests.get(sessionKey);
        }
        if (request != null) {
            // markReplied returns true only on the reply that completes the last command, and
            // release then removes the entry, so finish runs once per request.
            if (request.markReplied(replyCommand)) {
                request.finish();
            }
        }
    }

    /**
     * 创建请求，并发送。
     *
     * @param replyListener 回调对象
     * @param protocols
     *            发送的协议
     * @return session key
     */
    public int sendRequest(CommandListener replyListener, List<Integer> protocols) {
        return this.sendRequest(false, replyListener, protocols);
    }

    /**
     * 创建请求，并发送。
     *
     * @param replyListener 回调对象
     * @param protocolIds
     *            发送的协议
     * @return session key
     */
    public int sendRequest(CommandListener replyListener, int... protocolIds) {
        return this.sendRequest(false, replyListener, protocolIds);
    }

    /**
     * 发送协议。参数是协议列表排除 <tt>handleErrors</tt>。
     *
     * @param replyListener 回调对象
     * @param protocols
     *            发送的协议
     * @return session key
     */
    public int sendRequest(CommandListener replyListener, BaseCommand... protocols) {
        return this.sendRequest(false, replyListener, protocols);
    }

    /**
     * Maps each id to a command through createProtocol and delegates; the boxed flag is unboxed
     * when passed on.
     */
    public int sendRequest(Boolean handleErrors, CommandListener replyListener,List<Integer> protocols) {
        BaseCommand commands[] = new BaseCommand[protocols.size()];

        int len = protocols.size();
        for (int i = 0; i < len; i++)
            commands[i] = createProtocol(protocols.get(i));

        return this.sendRequest(handleErrors, replyListener, commands);
    }

    /**
     * 创建请求，并发送。<tt>handleErrors</tt>参数为<tt>true</tt>时候，所有的错误异常由业务对象自行处理；为<tt>false</tt>时候，所有的错误异常按照系统默认来处理。
     *
     * @param handleErrors 是否由业务自行处理异常
     * @param replyListener 回调对象
     * @param protocols
     *            发送的协议
     * @return session key
     */
    public int sendRequest(boolean handleErrors, CommandListener replyListener, int... protocols) {
        BaseCommand commands[] = new BaseCommand[protocols.length];
        for (int i = 0; i < protocols.length; i++)
            commands[i] = createProtocol(protocols[i]);

        return this.sendRequest(handleErrors, replyListener, commands);
    }

    /**
     * 创建请求，并发送。<tt>handleErrors</tt>参数为<tt>true</tt>时候，所有的错误异常由业务对象自行处理；为<tt>false</tt>时候，所有的错误异常按照系统默认来处理。
     *
     * @param handleErrors 是否由业务自行处理异常
     * @param replyListener 回调对象
     * @param protocols
     *            发送的协议
     * @return session key
     */
    public int sendRequest(boolean handleErrors, CommandListener replyListener, BaseCommand... protocols) {
        // The localized network-timeout string becomes the message given to every command if the
        // request finally times out.
        String text = GameActivity.GAME_ACT.getString(R.string.net_timeout);
        return this.sendRequest(handleErrors, text, replyListener, protocols);
    }

    /**
     * 创建请求，并发送。<tt>handleErrors</tt>参数为<tt>true</tt>时候，所有的错误异常由业务对象自行处理；为<tt>false</tt>时候，所有的错误异常按照系统默认来处理。
     *
     * @param handleErrors 是否由业务自行处理异常
     * @param text
     *            网络超时提示的内容
     * @param replyListener 回调对象
     * @param protocols
     *            发送的协议
     * @return session key
     */
    public int sendRequest(boolean handleErrors, String text, CommandListener replyListener, BaseCommand... protocols) {
        // -1 can never be a real id, because generated ids are never negative.
        if (!this.enabled) return -1;
        int sessionKey;
        PendingRequest request;
        synchronized (this.pendingRequests) {
            // Draws ids in 0..2147483646 and redraws while an id is taken; checking and inserting
            // under one lock keeps concurrent requests from sharing an id.
            do {
                sessionKey = (int) (2147483647.0D * Math.random());
            } while (this.pendingRequests.containsKey(sessionKey));

            // Captures the connection key field, not the request id, so dispatchReply can detect a
            // reconnect or an interruption in between.
            request = new PendingRequest(this.sessionKey, text, handleErrors, sessionKey, replyListener, protocols);
            this.pendingRequests.put(sessionKey, request);
        }
        // Sending happens after registration and outside the lock, so a reply that arrives during
        // send already finds the request in the map.
        request.send();
        return sessionKey;
    }

    public void clearPending() {
        synchronized (this.pendingRequests) {
            this.pendingRequests.clear();
        }
    }

    /**
     * 发送WIST数据包。
     *
     * @param sessionKey 该网络发送的唯一标识符。用于协议成功的回调
     * @param commandId 协议 号
     * @param responseData 要发送的数据。
     * @param writeOnly 协议的标志
     */
    public abstract void sendPacket(int sessionKey, int commandId, PacketBuffer responseData, boolean writeOnly);

    /**
     * 打包WIST数据包。
     *
     * @param sessionKey 该网络发送的唯一标识符。用于协议成功的回调
     * @param commandId 协议 号
     * @param responseData 要打包的数据。
     * @return 打包后的数据
     */
    public PacketBuffer packPacket(int sessionKey, int commandId, PacketBuffer responseData) {
        // Frame layout: the letters W, I, S, T, then the request id, the length and the command id
        // as ints, then the payload. The length counts the 4-byte command id plus the payload, so
        // an 8-byte payload for command 5 gives length 12 and a 24-byte frame.
        PacketBuffer packet = new PacketBuffer();
        byte[] packetData = responseData.toByteArray();

        packet.writeByte((byte) 'W');
        packet.writeByte((byte) 'I');
        packet.writeByte((byte) 'S');
        packet.writeByte((byte) 'T');

        packet.writeInt(sessionKey);
        packet.writeInt(4 + packetData.length); // 含协议号的4字节
        packet.writeInt(commandId);
        packet.writeBytes(packetData);

        return packet;
    }

    /**
     * Keeps sends of the same command object at least one second apart by sleeping the calling
     * thread. For example, if startTime was 400 ms ago, it sleeps 600 ms and records now plus 600
     * as startTime. A single response buffer goes out as one packet; otherwise each item of
     * getResponseItems goes out as its own packet with the same id, which is why PendingRequest
     * counts items. Any exception, including an interrupted sleep, becomes a local -1 reply unless
     * the game is closing.
     */
    public void sendProtocol(BaseCommand command, int sessionKey) {
        try {
            long time = System.currentTimeMillis();
            long millis = time - command.startTime;
            if (millis < 1000L) {
                long delay = 1000L - millis;
                Thread.sleep(delay);
                time += delay;
            }

            command.startTime = time;
            PacketBuffer responseData = command.createResponse();
            if (responseData != null) {
                sendPacket(sessionKey, command.commandId, responseData, command.finished);
            } else {
                ArrayList<PacketBuffer> data = command.getResponseItems();
                if (data != null) {
                    int len = data.size();
                    if (len > 0) {
                        for (PacketBuffer packetBuffer : data)
                            sendPacket(sessionKey, command.commandId, packetBuffer, command.finished);
                    }
                }
            }
        } catch (Exception e) {
            if (GameActivity.isCloseGame) return;
            e.printStackTrace();
            command.resultCode = -1;
            command.resultMessage = GameActivity.GAME_ACT.getString(R.string.S10980);
            onProtocolReply(sessionKey, command);
        }
    }

    @Override
    public void onReceive(SocketClient socketClient, byte[] data) {
    }

    /**
     * 收到数据，解析其中完整的数据包。
     */
    @Override
    public void onDataReceived(SocketClient socketClient, byte[] data, int length) {
        // Once the game is closing, incoming data is neither buffered nor parsed.
        if (GameActivity.isCloseGame) return;
        appendReceived(data, 0, length);
        // Loops while more than a 12-byte header is buffered, so several packets delivered in one
        // read are all handled.
        while (this.receiveBuffer.length() > 12) {
            byte head1 = this.receiveBuffer.readByte();
            byte head2 = this.receiveBuffer.readByte();
            byte head3 = this.receiveBuffer.readByte();
            byte head4 = this.receiveBuffer.readByte();
            // The header must hold the same W, I, S, T letters that packPacket writes; on a
            // mismatch parsing stops and the bytes stay in the buffer.
            if (head1 != 87 || head2 != 73 || head3 != 83 || head4 != 84) {
                Logger.error("ProtocolUtil", "Head Error");
                break;
            }

            int sessionKey = this.receiveBuffer.readInt();
            int len = this.receiveBuffer.readInt();
            if (len < 4) { // 至少含协议号的4字节
                Logger.error("ProtocolUtil", "Length Error");
                break;
            }
            // A partial packet stays in the buffer; appendReceived rewinds to position 0 on the
            // next read, so this header is parsed again once the rest arrives.
            if (len > this.receiveBuffer.remaining()) {
                Logger.debug("ProtocolUtil", "less data");
                break;
            }

            byte[] packetBytes = new byte[len];
            this.receiveBuffer.readBytes(packetBytes);
            PacketBuffer packetBuffer = new PacketBuffer(packetBytes);

            int commandId = packetBuffer.readInt();
            // With ProtocolManager, createProtocol returns one cached instance per id, so this is
            // the same object held in the pending request, and markReplied can find it.
            BaseCommand command = this.createProtocol(commandId);
            if (command != null) {
                // Packets with an id of zero or below are skipped, but they are still removed from
                // the buffer below.
                if (commandId > 0) {
                    try {
                        // The body holds one result byte, then a message string only when the
                        // result is -1, then command-specific data read by handleResponse.
                        command.resultCode = packetBuffer.readByte();
                        Logger.debug("ProtocolUtil", "Prot.doProtoco  id =========== " + commandId + " stateCode == " + command.resultCode);
                        if (command.resultCode == -1) command.resultMessage = packetBuffer.readString();
                        command.handleResponse(packetBuffer);
                        handler.sendMessage(handler.obtainMessage(0, command));
                        Logger.debug("ProtocolUtil",
                                "Prot.doProtoco  id =========== " + commandId + "  success");
                    } catch (Exception ex) {
                        Logger.error("ProtocolUtil",
                                "Prot.doProtoco  id =========== " + commandId + "  error");
                        ex.printStackTrace();
                        // A parse failure becomes a -1 result with the generic error string, and
                        // the reply is still counted below so the request can finish.
                        command.resultCode = -1;
                        command.resultMessage = GameActivity.GAME_ACT
                                .getString(R.string.S10980);
                    }
                    // onProtocolReply runs on the socket thread, while notifyFinished above runs
                    // later on the ReplyHandler thread.
                    onProtocolReply(sessionKey, command);
                }
            }

            // Drops the header and body just consumed: 12 bytes plus len, so len 14 removes 26
            // bytes.
            this.receiveBuffer.remove(0, 12 + len);
        }
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * 在主线程通知协议处理完成。
     */
    class ReplyHandler extends Handler {
        public ReplyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            BaseCommand command = (BaseCommand) msg.obj;
            if (command != null) command.notifyFinished();
        }
    }

    /**
     * Writes the new bytes after any unparsed bytes and rewinds to 0, so parsing always starts at
     * the oldest remaining packet.
     */
    public final void appendReceived(byte[] data, int pos, int length) {
        int orgLen = this.receiveBuffer.length();
        this.receiveBuffer.setPosition(orgLen);
        this.receiveBuffer.writeBytes(data, pos, length);
        this.receiveBuffer.setPosition(0);
    }

    @Override
    public void onConnected(SocketClient socketClient) {
        // A new random key makes every request created before the connect ignore its replies.
        sessionKey = Math.random();
    }

    /**
     * 网络连接断开。恢复默认的sessionKey值。Connection lost.
     */
    @Override
    public void onInterrupted(SocketClient socketClient) {
        sessionKey = -1d;
    }

    @Override
    public void onSendResult(SocketClient socketClient, byte[] data) {
    }

    /**
     * 一组协议请求。
     */
    class PendingRequest {
        /**
         * Lock for the second check of active inside release.
         */
        public final Object lock = new Object();
        /**
         * Connection key copied when the request is created and compared in dispatchReply.
         */
        public final double sessionKey;
        public final int requestId;
        public final boolean handleErrors;
        public CommandListener callback;
        public ArrayList<BaseCommand> protocols;
        public final ArrayList<BaseCommand> repliedProtocols;
        /**
         * Replies still expected for each command, kept in the same order as protocols: 1 for a
         * single-buffer command, otherwise the item count.
         */
        public ArrayList<Integer> remainingCounts;
        /**
         * Bound to the Looper of the thread that builds the request; timeout, retry and finish
         * messages all run there.
         */
        public final PendingReplyHandler handler;
        public boolean active;
        /**
         * Incremented by each send; retryOrFinish allows a resend only while it is below 2.
         */
        public int retryCount = 0;
        public long lastSendTime = -1;

        /**
         * 创建一个协议请求。
         *
         * @param sessionKey
         *            the session key
         * @param requestId
         *            the request id
         * @param handleErrors
         *            是否由业务自行处理异常
         * @param text
         *            the text
         * @param replyListener
         *            the callback
         * @param protocols
         *            the protocols
         */
        public PendingRequest(double sessionKey, String text, boolean handleErrors, final int requestId, CommandListener replyListener, BaseCommand... protocols) {
            this.sessionKey = sessionKey;
            this.requestId = requestId;
            this.handleErrors = handleErrors;
            this.callback = replyListener;
            this.protocols = new ArrayList<>(1);
            this.repliedProtocols = new ArrayList<>(1);
            this.remainingCounts = new ArrayList<>();
            this.handler = new PendingReplyHandler(text);
            for (BaseCommand command : protocols) {
                this.protocols.add(command);
                // createResponse is called here only to count packets, and it is called again when
                // the command is sent.
                Integer count = (command.createResponse() != null) ? 1 : command.getResponseItems().size();
                this.remainingCounts.add(count);
            }
        }

        /**
         * 发送请求。
         */
        public void send() {
            // Each call, including a retry, sends every command under the same request id and
            // posts its own 30-second timeout task.
            this.active = true;
            this.lastSendTime = System.currentTimeMillis();
            retryCount++;
            // Send all protocols.
            for (BaseCommand command : protocols)
                sendProtocol(command, this.requestId);
            handler.postDelayed(new RequestTimeoutTask(this), 30 * 1000);
        }

        /**
         * 所有的协议都返回了。
         */
        public void finish() {
            // The request leaves the map before message 1 is posted, so any late duplicate reply
            // no longer reaches it.
            this.release();
            handler.sendEmptyMessage(1);
        }

        /**
         * 标记协议回复。
         *
         * @param protocol
         *            the protocol
         *
         * @return 所有协议是否都已回复
         */
        public boolean markReplied(BaseCommand protocol) {
            boolean allReplied = false;
            // Example with a command expecting 3 packets: the first two replies lower its count to
            // 2 and then 1, and the third finds 1 and marks the command replied. Commands from
            // other requests, or ones already completed, are ignored, and the method returns false
            // for them.
            if (this.protocols.contains(protocol) && !this.repliedProtocols.contains(protocol)) {
                int index = this.protocols.indexOf(protocol);
                int remain = this.remainingCounts.get(index);
                if (remain <= 1) {
                    this.repliedProtocols.add(protocol);
                } else {
                    this.remainingCounts.set(index, remain - 1);
                }

                allReplied = (this.protocols.size() == this.repliedProtocols.size());
            }

            return allReplied;
        }

        public final void retryOrFinish() {
            int what = 2;
            // The first timeout sees retryCount 1 and posts 2 to resend. The timeout after that
            // resend sees retryCount 2, releases the request and posts 0, which fails every
            // command with the timeout text. So a request gets at most two sends, about 60 s in
            // all.
            if (retryCount >= 2) {
                release();
                what = 0;
            }
            handler.sendEmptyMessage(what);
        }

        public final void dispatchReply(BaseCommand command) {
            // Replies from before a reconnect or interruption are dropped without any
            // callback.
            if (this.sessionKey != BaseProtocolHandler.this.sessionKey) return;

            // Under default handling, a -1 result shows its message as a toast and -10 shows a
            // fixed dialog; both hide the loading view and skip the listener. Other results, and
            // all results when handleErrors is set, go to the listener.
            if (!this.handleErrors) {
                if (command.resultCode == -1) {
                    MainUi.getInstance().animToast.show(command.resultMessage);
                    GameActivity.GAME_ACT.hidenLoading();
                    return;
                } else if (command.resultCode == -10) {
                    DialogHelper.showMessageRes(R.string.nv01s117, null);
                    GameActivity.GAME_ACT.hidenLoading();
                    return;
                }
                if (this.callback == null) return;
            } else {
                if (this.callback == null) return;
            }

            // Called once per command, so a request of three commands reaches the listener three
            // times.
            this.callback.onCmmandFinished(command);
        }

        /**
         * Only the first call while the request is active removes the entry; the outer unlocked
         * check just skips the lock once the request is released.
         */
        public final void release() {
            if (this.active) {
                synchronized (lock) {
                    if (active) {
                        synchronized (pendingRequests) {
                            pendingRequests.remove(Integer.valueOf(this.requestId));
                        }
                        active = false;
                    }
                }
            }
        }

        class PendingReplyHandler extends Handler {
            public String text;

            public PendingReplyHandler(String label) {
                this.text = label;
            }

            @Override
            public void handleMessage(Message message) {
                // what 0 means the request timed out after its last try, 1 means all commands
                // replied, and 2 means retry; other values are ignored.
                int command = message.what;
                if (command != 0 && command != 1) {
                    if (command == 2) { // retry
                        send();
                    }

                    return;
                }
                // No reply or all replied.
                String text = this.text;
                int sum = protocols.size();

                for (int i = 0; i < sum; i++) {
                    BaseCommand proto = protocols.get(i);
                    // Results are overwritten with -1 and the timeout text only on a timeout; for
                    // message 1, each command keeps the result parsed from its reply.
                    if (command == 0) {
                        proto.resultCode = -1;
                        proto.resultMessage = text;
                    }

                    dispatchReply(proto);
                }
            }
        }
    }
}
