/*
 * Holds a bounded list of chat messages with three server ids: the one at its front (firstId), the
 * one at its back (lastId) and a current position (currentId). addItem adds messages at either end
 * and keeps these ids in step as items are inserted or dropped. An id of -1 means none, and
 * messages whose serverId is -1 never set an id.
 */
package app.game.message;

import app.chat.ui.ChatMessage;

import java.util.ArrayList;

public class MessageHistory {
    public long firstId = -1L;
    public long lastId = -1L;
    /**
     * Starts at 0, but clear resets it to -1, which addItem treats as unset.
     */
    public long currentId = 0L;
    public ArrayList<ChatMessage> items = new ArrayList();

    public ChatMessage getItem(int index) {
        return this.items.get(index);
    }

    public void clear() {
        this.items.clear();
        this.firstId = -1L;
        this.lastId = -1L;
        this.currentId = -1L;
    }

    /**
     * -1 is ignored, so this cannot unset the current id; only clear does.
     */
    public void setCurrentId(long id) {
        if (id != -1L) {
            this.currentId = id;
        }

    }

    // Keeps at most 1000 items; adding at one end drops from the other end.
    public void addItem(ChatMessage message, Direction direction, boolean updateCurrent) {
        switch(direction.ordinal()) {
            case 0:
                if (message.serverId != -1L) {
                    this.firstId = message.serverId;
                }

                this.items.add(0, message);
                // At 1001 items the back item is dropped. lastId is then recomputed from the
                // nearest remaining item, counted from the back, that has a server id.
                if (this.items.size() > 1000) {
                    this.items.remove(this.items.size() - 1);

                    for(int index = this.items.size(); index > 0; --index) {
                        long serverId = this.items.get(index - 1).serverId;
                        if (serverId != -1L) {
                            this.lastId = serverId;
                            break;
                        }
                    }
                    break;
                } else if (this.currentId == -1L) {
                    for(int index = this.items.size(); index > 0; --index) {
                        ChatMessage item = this.items.get(index - 1);
                        long serverId = item.serverId;
                        if (serverId != -1L) {
                            if (this.lastId == this.currentId) {
                                this.lastId = serverId;
                            }

                            this.currentId = item.serverId;
                            return;
                        }
                    }
                }
                break;
            case 1:
                long id = message.serverId;
                if (id != -1L) {
                    this.lastId = id;
                    if (updateCurrent) {
                        this.currentId = this.lastId;
                    }
                }

                this.items.add(message);
                // Mirrors the front case: after the front item is dropped, firstId becomes the
                // first remaining item with a server id.
                if (this.items.size() > 1000) {
                    this.items.remove(0);
                    int count = this.items.size();

                    for(int index = 0; index < count; ++index) {
                        id = this.items.get(index).serverId;
                        if (id != -1L) {
                            this.firstId = id;
                            break;
                        }
                    }
                    return;
                }

                if (this.firstId == -1L) {
                    this.firstId = message.serverId;
                }
            default:
                return;
        }

    }

    public long getFirstId() {
        return this.firstId;
    }

    public long getLastId() {
        return this.lastId;
    }

    public long getCurrentId() {
        return this.currentId;
    }

    public int size() {
        return this.items.size();
    }
}
