/*
 * Base model for every row on the conversation screen: it holds the id, body, support-side flag,
 * author and creation time, and derives display texts from them. Date texts are formatted from
 * createdAt with the default locale's DateFormat on each call. The name and avatar switches read
 * the SDK configuration through SdkProvider each time, so a changed configuration shows on the
 * next call. Subclasses pass a null id, body or author for system rows, and the author accessors
 * allow for that.
 */
package app.support.domain.conversation.messages;

import app.support.util.SdkProvider;

import java.text.DateFormat;
import java.util.Date;

/**
 * One message of a support conversation, as the conversation screen shows it: who wrote it, its
 * text and when. Subclasses add what their row shows (attachments, options, ratings...).
 */
public class ConversationMessage {

    /** Where the author's picture stands: none yet, loading, loaded or failed. */
    public enum AvatarState {
        AVATAR_IMAGE_NOT_PRESENT, AVATAR_IMAGE_DOWNLOADING, AVATAR_IMAGE_DOWNLOADED, AVATAR_IMAGE_DOWNLOAD_FAILED
    }

    /** The server's id; null until the server has the message. */
    public String messageId;
    public String body;
    /** Written by the support side (agent, bot or system) rather than the player. */
    public boolean admin;
    /** Removed by the support side; shown as a redacted row. */
    public boolean redacted;
    public MessageAuthor author;
    /** Milliseconds since the epoch. */
    public long createdAt;
    /**
     * Every message starts with no picture; nothing in this class moves the state on.
     */
    public AvatarState avatarState = AvatarState.AVATAR_IMAGE_NOT_PRESENT;

    public ConversationMessage(String messageId, String body, boolean admin, MessageAuthor author, long createdAt) {
        this.messageId = messageId;
        this.body = body;
        this.admin = admin;
        this.author = author;
        this.createdAt = createdAt;
    }

    public MessageAuthor getAuthor() {
        return author;
    }

    public String getAuthorName() {
        // A null author, as on system rows, gives a null name instead of an exception.
        return author == null ? null : author.name;
    }

    public String getBody() {
        return body;
    }

    /** The date and time under the bubble. */
    public String getDateText() {
        // A new formatter is built on each call, so no DateFormat instance, which is not
        // thread-safe, is shared between callers.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(createdAt));
    }

    /** The time alone, for the voice-over. */
    public String getDisplayTime() {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(createdAt));
    }

    /** The author's picture address. */
    public String getDisplayName() {
        // Returns the avatar URL rather than a name, and null when there is no author.
        return author == null ? null : author.avatarUrl;
    }

    public boolean isAgentNameShown() {
        return SdkProvider.getInstance().getConfig().isAgentNameShown();
    }

    public boolean isBotNameShown() {
        return SdkProvider.getInstance().getConfig().isBotNameShown();
    }

    /** Support-side messages show their author's picture when the configuration asks for it. */
    public boolean isAvatarVisible() {
        // Player messages never show an avatar whatever the configuration, because admin is
        // checked first and skips the configuration lookup.
        return admin && SdkProvider.getInstance().getConfig().isAvatarShown();
    }

    public AvatarState getAvatarState() {
        return avatarState;
    }

    public boolean isAdminMessage() {
        return admin;
    }
}
