/*
 * Models a support-side card whose body is its title, with an optional image and a single link
 * button. The image state starts as downloaded when there is an image URL and null when there is
 * none. The card's margin simply follows the avatar visibility inherited from ConversationMessage.
 */
package app.support.domain.conversation.messages;

/**
 * A support-side card with a picture, a title and one action button.
 */
public class ActionCardMessage extends AdminTextMessage {

    public static class Action {
        public final String text;
        public final String link;

        public Action(String text, String link) {
            this.text = text;
            this.link = link;
        }
    }

    public static class CardData {
        public final String imageUrl;
        public final String title;
        public final Action action;

        public CardData(String imageUrl, String title, Action action) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.action = action;
        }
    }

    public final CardData data;
    public FileMessage.DownloadState imageState;

    public ActionCardMessage(String messageId, MessageAuthor author, long createdAt, CardData data) {
        // The title becomes the body, so getBody returns the title; data must not be null, or this
        // line throws.
        super(messageId, data.title, author, createdAt);
        this.data = data;
        // With no image URL the state stays null, not DOWNLOAD_NOT_STARTED.
        this.imageState = data.imageUrl == null ? null : FileMessage.DownloadState.IMAGE_DOWNLOADED;
    }

    public boolean hasTitle() {
        // Null and empty titles both count as no title.
        return data.title != null && data.title.length() > 0;
    }

    /** The card stands clear of the avatar column when pictures are shown. */
    public boolean hasLayoutMargin() {
        return isAvatarVisible();
    }
}
