/*
 * Describes a message's author with fixed identity fields and one mutable flag, visible, which
 * starts true and can be switched off after the author is built.
 */
package app.support.domain.conversation.messages;

/**
 * Who wrote a message and how its row shows the author: bots get the rounded bubble, and the date
 * line under the bubble shows only while the author is visible.
 */
public class MessageAuthor {

    public enum AuthorRole {
        USER, AGENT, BOT, SYSTEM
    }

    public final String id;
    public final String name;
    public final AuthorRole role;
    public final String avatarUrl;
    /**
     * The field is public and not final, so other code may flip it at any time, and isVisible
     * always reads the current value.
     */
    public boolean visible = true;

    public MessageAuthor(String id, String name, AuthorRole role, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.role = role;
        this.avatarUrl = avatarUrl;
    }

    /**
     * True only for the BOT role. USER, AGENT and SYSTEM all return false.
     */
    public boolean isBot() {
        return role == AuthorRole.BOT;
    }

    public boolean isVisible() {
        return visible;
    }
}
