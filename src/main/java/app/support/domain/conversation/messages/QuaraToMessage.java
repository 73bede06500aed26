/*
 * Keeps the picked labels as a list and also joins them into the body, so anything reading the
 * body sees one line of text.
 */
package app.support.domain.conversation.messages;

import java.util.List;

/**
 * The player's pick in the smart-intent sheet, sent as a message: the root intent's label, then
 * the leaf's.
 */
public class QuaraToMessage extends UserMessage {
    public final List<String> texts;

    public QuaraToMessage(String messageId, MessageAuthor author, long createdAt, SendStatus sendStatus, List<String> texts) {
        super(messageId, join(texts), author, createdAt, sendStatus);
        this.texts = texts;
    }

    /**
     * Joins with single spaces and none at either end. For example, ["Billing", "Refund"] gives
     * "Billing Refund", a one-item list gives that item alone, and an empty list gives an empty
     * body.
     */
    public static String join(List<String> texts) {
        StringBuilder text = new StringBuilder();
        for (String t : texts) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(t);
        }
        return text.toString();
    }
}
