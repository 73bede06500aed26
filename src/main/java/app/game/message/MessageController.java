/*
 * Keeps four MessageHistory queues for chat channels 0, 1, 2 and 4 and fills them from two
 * sources: push-style packets, which are handled one message at a time through handleMessage, and
 * paged history answers of command 6016, which go through handleBatch. clearAll empties every
 * queue, seeds the first queue, replays the cached 6016 queues and registers this controller as
 * listener on the push packets; onCmmandFinished then routes each finished command by id. The
 * static worldMsgShown flag decides whether channel 0 messages are stored and whether channel 1
 * and 2 pushes are also copied into the first queue and the main UI. showResult is written by
 * requestQueue and cancelPending and read only when a 6016 answer arrives.
 */
package app.game.message;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.chat.ui2.ChatPanel;
import app.chat.ui.ChatMessage;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.toast.Toaster;
import app.command.chat.ChatBatchPacket;
import app.command.chat.ChatMessageData;
import app.command.chat.ChatProtocol;
import app.command.chat.ChatPullPacket;
import app.command.chat.ChatPushPacket;
import app.command.chat.ChatQueuePacket;
import app.command.chat.ChatResetPacket;
import app.command.chat.ChatSyncPacket;
import app.command.chat.ChatUnionPacket;
import app.command.chat.ChatWorldPacket;
import app.command.voice.VoiceUrlCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A class that manages the message queues of the chat channels 0, 1, 2 and 4.
 * The first queue also collects messages of channels 1 and 2 while world messages are shown.
 */
public class MessageController implements CommandListener {

    /**
     * Queues map to channel numbers 0, 1, 2 and 4 in that order; no queue exists for channel 3, so
     * every switch here ignores it.
     */
    public MessageHistory firstQueue;
    public MessageHistory secondQueue;
    public MessageHistory thirdQueue;
    public MessageHistory fourthQueue;
    /**
     * One shared flag for all 6016 requests, so a newer request overwrites the choice of an
     * earlier one that is still in flight.
     */
    public boolean showResult;
    /**
     * Static, so it is shared by every instance; the constructor sets it back to true, which means
     * creating another controller resets the setting.
     */
    public static boolean worldMsgShown;

    public MessageController() {
        showResult = false;
        firstQueue = new MessageHistory();
        secondQueue = new MessageHistory();
        thirdQueue = new MessageHistory();
        fourthQueue = new MessageHistory();
        worldMsgShown = true;
    }

    /**
     * Display world message toggle notification into message queue
     */
    public final void showWorldMsgToggle() {
        // The text is picked from the current flag, and pull is false, so the notice always goes
        // through addItem instead of the cursor path in enqueueFirst.
        ChatMessage msg = new ChatMessage();
        int resId = worldMsgShown ? R.string.show_world_msg : R.string.hide_world_msg;
        GameActivity act = GameActivity.GAME_ACT;
        msg.setSystemText(act.getString(resId));
        enqueueFirst(msg, Direction.LAST, false);
    }

    /**
     * Convenience overload that shows the server's message for error results.
     */
    public void requestQueue(byte direction, int queueType) {
        requestQueue(direction, queueType, true);
    }

    /**
     * Refresh chat messages in specified chat channel
     * @param direction 1 requests from the last id, any other value from the first id
     * @param queueType which channel to send request for
     * @param showResult whether to show the server's message for the error results
     */
    public void requestQueue(byte direction, int queueType, boolean showResult) {
        // Stored before sending, because the 6016 branch of onCmmandFinished reads it when the
        // answer arrives.
        this.showResult = showResult;
        // The request is sent by id only, so its parameters must be set on the object
        // createProtocol returns for 6016.
        ChatProtocol packet = (ChatProtocol)GameProtocolUtil.getInstance().createProtocol(6016);
        long bound;
        MessageHistory queue;
        switch (queueType) {
        case 0:
            queue = firstQueue;
            break;
        case 1:
            queue = secondQueue;
            break;
        case 2:
            queue = thirdQueue;
            break;
        case 4:
            queue = fourthQueue;
            break;
        default:
            queue = null;
            break;
        }
        // For an unknown queueType, such as 3, setRequest is skipped, yet the request below is
        // still sent.
        if (queue != null) {
            // Example: direction 1 on a queue whose last id is 120 calls setRequest(queueType,
            // 120, 1); direction 0 uses the queue's first id instead.
            if (direction != 1) {
                bound = queue.getFirstId();
            } else {
                bound = queue.getLastId();
            }
            packet.setRequest(queueType, bound, direction);
        }
        GameProtocolUtil.getInstance().sendRequest(true, this, new int[]{6016});
    }

    /**
     * When a live message (pull true) arrives at the LAST end while the queue's current id lags
     * its last id, the message is not stored; only the current id moves to its server id. Example:
     * current 40, last 45, pushed serverId 46 leaves the items unchanged and sets current to 46.
     * Every other case calls addItem.
     */
    public final void enqueueFirst(ChatMessage msg, Direction direction, boolean pull) {
        if (pull && firstQueue.getCurrentId() != firstQueue.getLastId()
                 && direction == Direction.LAST) {
            firstQueue.setCurrentId(msg.serverId);
        } else {
            firstQueue.addItem(msg, direction, pull);
        }
    }

    /**
     * Same cursor rule as enqueueFirst, applied to the channel 1 queue.
     */
    public final void enqueueSecond(ChatMessage msg, Direction direction, boolean pull) {
        if (pull && secondQueue.getCurrentId() != secondQueue.getLastId()
                && direction == Direction.LAST) {
            secondQueue.setCurrentId(msg.serverId);
        } else {
            secondQueue.addItem(msg, direction, pull);
        }
    }

    /**
     * Same cursor rule as enqueueFirst, applied to the channel 2 queue.
     */
    public final void enqueueThird(ChatMessage msg, Direction direction, boolean pull) {
        if (pull && thirdQueue.getCurrentId() != thirdQueue.getLastId()
                && direction == Direction.LAST) {
            thirdQueue.setCurrentId(msg.serverId);
        } else {
            thirdQueue.addItem(msg, direction, pull);
        }
    }

    /**
     * Same cursor rule as enqueueFirst, applied to the channel 4 queue.
     */
    public final void enqueueFourth(ChatMessage msg, Direction direction, boolean pull) {
        if (pull && fourthQueue.getCurrentId() != fourthQueue.getLastId()
                && direction == Direction.LAST) {
            fourthQueue.setCurrentId(msg.serverId);
        } else {
            fourthQueue.addItem(msg, direction, pull);
        }
    }

    /**
     * Empty here means the current id has caught up with the last id, not that the queue holds no
     * items; an unknown channel always counts as empty.
     */
    public boolean isQueueEmpty(int queueType) {
        switch (queueType) {
        case 0:
            return firstQueue.getLastId() == firstQueue.getCurrentId();
        case 1:
            return secondQueue.getLastId() == secondQueue.getCurrentId();
        case 2:
            return thirdQueue.getLastId() == thirdQueue.getCurrentId();
        case 4:
            return fourthQueue.getLastId() == fourthQueue.getCurrentId();
        }
        return true;
    }

    /**
     * Handle a single message received on server push
     *
     * @param data message data received
     */
    public final void handleMessage(ChatMessageData data) {
        // result selects the follow-up: 0 means nothing was stored for display and no scroll
        // happens, 1 scrolls with false, 2 also shows a toast and scrolls with true.
        ChatMessage msg = new ChatMessage();
        msg.fill(data);
        int result = 0;
        // Channel 0 is dropped entirely while world messages are hidden; channels 1 and 2 always
        // reach their own queue; channel 4 is never shown on the main UI; any other channel is
        // neither stored nor scrolled.
        switch (msg.chatChannel) {
            case 0:
                if (worldMsgShown) {
                    enqueueFirst(msg, Direction.LAST, true);
                    MainUi.getInstance().showChatMessage(msg);
                    result = 1;
                }
            break;
            case 1:
                enqueueSecond(msg, Direction.LAST, true);
                if (worldMsgShown) {
                    enqueueFirst(msg, Direction.LAST, true);
                    MainUi.getInstance().showChatMessage(msg);
                }
                result = 1;
            break;
            case 2:
                enqueueThird(msg, Direction.LAST, true);
                if (worldMsgShown) {
                    enqueueFirst(msg, Direction.LAST, true);
                    MainUi.getInstance().showChatMessage(msg);
                }
                result = 2;
            break;
            case 4:
                enqueueFourth(msg, Direction.LAST, true);
                result = 1;
            break;
        }
        // Only channel 2 messages raise a toast, built from the display text followed by the
        // content.
        if (result == 2) {
            Toaster.show(R.string.nv01s161, msg.displayText + msg.content);
        }
        GameActivity act = GameActivity.GAME_ACT;
        // Runs once per message, so a packet of ten pushes scrolls the panel ten times.
        if (result == 2) {
            act.uiGetter.createMainPanel().scrollToLatest(true);
        } else if (result == 1) {
            act.uiGetter.createMainPanel().scrollToLatest(false);
        }
    }

    /**
     * Handle a single message on server push when pulling in batch mode
     *
     * @param data message data received
     * @param direction FIRST or LAST
     */
    public final void handleMessageAt(ChatMessageData data, Direction direction) {
        // pull is false, so every message goes through addItem; unlike handleMessage, channel 1
        // and 2 messages are not copied into the first queue and nothing is shown on the main UI.
        ChatMessage msg = new ChatMessage();
        msg.fill(data);
        switch (msg.chatChannel) {
            case 0:
                if (worldMsgShown) {
                    enqueueFirst(msg, direction, false);
                }
            break;
            case 1:
                enqueueSecond(msg, direction, false);
            break;
            case 2:
                enqueueThird(msg, direction, false);
            break;
            case 4:
                enqueueFourth(msg, direction, false);
            break;
        }
    }

    /**
     * Compares message by send time, latest first
     *
     */
    public class TimeComparator implements Comparator<ChatMessageData> {
        /**
         * Sorts by descending send time; explicit comparisons avoid the overflow that subtracting
         * two longs could cause. Example: lhs 200 and rhs 100 give -1, so lhs sorts first.
         */
        @Override
        public int compare(ChatMessageData lhs, ChatMessageData rhs) {
            long lhsTime = lhs.sendTime, rhsTime = rhs.sendTime;
            return lhsTime > rhsTime ? -1 : lhsTime < rhsTime ? 1 : 0;
        }
    }

    /**
     * Handle a batch messages
     *
     * @param pkt A ChatQueuePacket instance
     */
    @SuppressWarnings("unchecked")
    public final void handleBatch(ChatQueuePacket pkt) {
        GameActivity act = GameActivity.GAME_ACT;
        ChatPanel panel = act.uiGetter.createMainPanel();
        // A packet result of 0 prepends, any other value appends. Example with send times 5, 9 and
        // 7: FIRST feeds the messages in as 9, 7, 5, while LAST reverses the sort and feeds them
        // in as 5, 7, 9.
        Direction direction = pkt.result == 0 ? Direction.FIRST : Direction.LAST;
        Collections.sort(pkt.messages, new TimeComparator());
        if (direction == Direction.LAST) {
            Collections.reverse(pkt.messages);
        }
        int count = 0;
        // The packet's list is copied and then cleared, so a later call on the same packet, such
        // as a repeated loadSavedQueues, finds it empty.
        ArrayList<ChatMessageData> list = (ArrayList<ChatMessageData>) pkt.messages.clone();
        pkt.messages.clear();
        count = list.size();
        for (int i = 0; i < count; ++i) {
            ChatMessageData message = list.get(i);
            handleMessageAt(message, direction);
        }
        // count is the whole batch size, including channel 0 messages dropped while world messages
        // are hidden.
        panel.onMessagesLoaded(count, direction);
    }

    /**
     * Clear and reload all messages
     */
    public void clearAll() {
        // Order matters: the queues and the chat view are emptied and the panel is told nothing is
        // loaded before the first queue is seeded and the cached batches are replayed.
        firstQueue.clear();
        secondQueue.clear();
        thirdQueue.clear();
        fourthQueue.clear();
        MainUi.getInstance().resetChat();
        GameActivity act = GameActivity.GAME_ACT;
        act.uiGetter.createMainPanel().onMessagesLoaded(0, Direction.LAST);
        if (worldMsgShown) {
            // With world messages shown, the message held by the 6001 packet is put first in the
            // first queue and shown; otherwise the show/hide notice takes its place.
            VoiceUrlCommand vc = (VoiceUrlCommand)GameProtocolUtil.getInstance().createProtocol(6001);
            ChatMessage msg = new ChatMessage();
            msg.fill(vc.message);
            enqueueFirst(msg, Direction.LAST, true);
            MainUi.getInstance().showChatMessage(msg);
        } else {
            showWorldMsgToggle();
        }
        // Replays the cached 6016 queues; the packet listeners are registered again on every call,
        // including the reset path of command 6019.
        loadSavedQueues();
        ((ChatSyncPacket)GameProtocolUtil.getInstance().createProtocol(6003))
        .setListener(this);
        ((ChatPullPacket)GameProtocolUtil.getInstance().createProtocol(6004))
        .setListener(this);
        ((ChatPushPacket)GameProtocolUtil.getInstance().createProtocol(6011))
        .setListener(this);
        ((ChatBatchPacket)GameProtocolUtil.getInstance().createProtocol(6015))
        .setListener(this);
        ((ChatWorldPacket)GameProtocolUtil.getInstance().createProtocol(6017))
        .setListener(this);
        ((ChatUnionPacket)GameProtocolUtil.getInstance().createProtocol(6018))
        .setListener(this);
        ((ChatResetPacket)GameProtocolUtil.getInstance().createProtocol(6019))
        .setListener(this);
    }

    /**
     * Clear the second chat queue and related view
     */
    public void clearSecondQueue() {
        // Only the channel 1 queue is emptied; the panel is then scrolled without the flag used
        // for channel 2.
        secondQueue.clear();
        GameActivity act = GameActivity.GAME_ACT;
        act.uiGetter.createMainPanel().scrollToLatest(false);
    }

    /**
     * Cancel any pending chat message request, and reset current ids
     */
    public void cancelPending() {
        // Cleared first so answers to the re-requests below show no error messages.
        showResult = false;
        ChatProtocol protocol = (ChatProtocol)(GameProtocolUtil.getInstance()
                          .createProtocol(6016));
        // Each queue whose current id differs from its last id is cleared and re-requested with
        // bound -1 and direction 0; the one shared packet gets new parameters before each send, in
        // the order channel 2, 1, 0, 4.
        if (thirdQueue.getCurrentId() != thirdQueue.getLastId()) {
            thirdQueue.clear();
            protocol.setRequest(2, -1L, (byte) 0);
            GameProtocolUtil.getInstance().sendRequest(true, this, new int[]{6016});
        }
        if (secondQueue.getCurrentId() != secondQueue.getLastId()) {
            secondQueue.clear();
            protocol.setRequest(1, -1L, (byte) 0);
            GameProtocolUtil.getInstance().sendRequest(true, this, new int[]{6016});
        }
        if (firstQueue.getCurrentId() != firstQueue.getLastId()) {
            firstQueue.clear();
            protocol.setRequest(0, -1L, (byte) 0);
            GameProtocolUtil.getInstance().sendRequest(true, this, new int[]{6016});
        }
        if (fourthQueue.getCurrentId() != fourthQueue.getLastId()) {
            fourthQueue.clear();
            protocol.setRequest(4, -1L, (byte) 0);
            GameProtocolUtil.getInstance().sendRequest(true, this, new int[]{6016});
        }
    }

    /**
     * Load all messages held in local cache
     */
    public final void loadSavedQueues() {
        // Each handleBatch call empties the list it consumes, so these cached queues are replayed
        // at most once until they are filled again.
        ChatProtocol protocol = (ChatProtocol)GameProtocolUtil.getInstance().createProtocol(6016);
        handleBatch(protocol.firstQueue);
        handleBatch(protocol.secondQueue);
        handleBatch(protocol.thirdQueue);
        handleBatch(protocol.fourthQueue);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Commands 6011, 6015, 6004, 6003, 6017 and 6018 follow one pattern: skip unless
        // resultCode is 1, copy and clear the packet's messages, then pass each one to
        // handleMessage.
        switch (command.commandId) {
        case 6011: {
            if (command.resultCode != 1) {
                break;
            }
            ChatPushPacket packet = (ChatPushPacket)command;
            @SuppressWarnings("unchecked")
            int count = 0;
            ArrayList<ChatMessageData> list = (ArrayList<ChatMessageData>)packet.messages.clone();
            packet.messages.clear();
            count = list.size();
            for (int i = 0; i < count; ++i) {
                ChatMessageData msgData = list.get(i);
                handleMessage(msgData);
            }
        }
        break;
        case 6015: {
            if (command.resultCode != 1) {
                break;
            }
            ChatBatchPacket packet = (ChatBatchPacket)command;
            @SuppressWarnings("unchecked")
            int count = 0;
            ArrayList<ChatMessageData> list = (ArrayList<ChatMessageData>)packet.messages.clone();
            packet.messages.clear();
            count = list.size();
            for (int i = 0; i < count; ++i) {
                ChatMessageData msgData = list.get(i);
                handleMessage(msgData);
            }
        }
        break;
        // The 6016 answer carries a page of one channel's history, or an error result.
        case 6016: {
            ChatProtocol protocol = (ChatProtocol)command;
            GameActivity act = GameActivity.GAME_ACT;
            ChatPanel panel = act.uiGetter.createMainPanel();
            int result = protocol.resultCode;

            // Results -1 and 2 show the server's own message and -10 a fixed dialog, but only when
            // the latest request asked for it; all three then fall through to the panel call
            // below.
            if (result == -1) {
                if (showResult) {
                    MainUi.getInstance().animToast.show(protocol.resultMessage);
                }
            } else if (result == -10) {
                if (showResult) {
                    DialogHelper.showMessageRes(R.string.nv01s117, null);
                }
            } else if (result == 2) {
                if (showResult) {
                    MainUi.getInstance().animToast.show(protocol.resultMessage);
                }
            } else {
                // Any other result hands the page for protocol.queueType to handleBatch; an
                // unknown queue type handles nothing, and both cases break before the panel call
                // below.
                ChatQueuePacket queue = null;
                int queueType = protocol.queueType;
                switch (queueType) {
                case 0:
                    queue = protocol.firstQueue;
                    break;
                case 1:
                    queue = protocol.secondQueue;
                    break;
                case 2:
                    queue = protocol.thirdQueue;
                    break;
                case 4:
                    queue = protocol.fourthQueue;
                    break;
                }
                if (queue != null) {
                    handleBatch(queue);
                }
                // A received batch leaves the panel position as it is
                break;
            }
            // Reached only on the error results, telling the panel that zero messages arrived.
            panel.onMessagesLoaded(0, Direction.FIRST);
        }
        break;
        case 6004: {
            if (command.resultCode != 1) {
                break;
            }
            ChatPullPacket packet = (ChatPullPacket)command;
            @SuppressWarnings("unchecked")
            int count = 0;
            ArrayList<ChatMessageData> list = (ArrayList<ChatMessageData>)packet.messages.clone();
            packet.messages.clear();
            count = list.size();
            for (int i = 0; i < count; ++i) {
                ChatMessageData msgData = list.get(i);
                handleMessage(msgData);
            }
        }
        break;
        case 6003: {
            if (command.resultCode != 1) {
                break;
            }
            ChatSyncPacket packet = (ChatSyncPacket)command;
            @SuppressWarnings("unchecked")
            int count = 0;
            ArrayList<ChatMessageData> list = (ArrayList<ChatMessageData>)packet.messages.clone();
            packet.messages.clear();
            count = list.size();
            for (int i = 0; i < count; ++i) {
                ChatMessageData msgData = list.get(i);
                handleMessage(msgData);
            }
        }
        break;
        case 6017: {
            if (command.resultCode != 1) {
                break;
            }
            ChatWorldPacket packet = (ChatWorldPacket)command;
            @SuppressWarnings("unchecked")
            int count = 0;
            ArrayList<ChatMessageData> list = (ArrayList<ChatMessageData>)packet.messages.clone();
            packet.messages.clear();
            count = list.size();
            for (int i = 0; i < count; ++i) {
                ChatMessageData msgData = list.get(i);
                handleMessage(msgData);
            }
        }
        break;
        case 6018: {
            if (command.resultCode != 1) {
                break;
            }
            ChatUnionPacket packet = (ChatUnionPacket)command;
            @SuppressWarnings("unchecked")
            int count = 0;
            ArrayList<ChatMessageData> list = (ArrayList<ChatMessageData>)packet.messages.clone();
            packet.messages.clear();
            count = list.size();
            for (int i = 0; i < count; ++i) {
                ChatMessageData msgData = list.get(i);
                handleMessage(msgData);
            }
        }
        break;
        case 6019: {
            // On reset, a chat panel on top of the window stack is closed before clearAll rebuilds
            // every queue from the cache.
            GameActivity act = GameActivity.GAME_ACT;
            if (act.mGameWindowManager.getCurrentWindow() instanceof ChatPanel) {
                act.mGameWindowManager.closeCurrentWindow();
            }
            clearAll();
        }
        break;
        }
    }

}
