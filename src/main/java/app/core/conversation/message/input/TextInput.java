/*
 * Adds the typed-reply settings to ReplyInput, all fixed at construction. inputType is a plain
 * int, so nothing here rejects values outside 1 to 4.
 */
package app.core.conversation.message.input;

/**
 * A typed reply: the label over the reply box, its placeholder, its kind (1 text, 2 e-mail,
 * 3 number, 4 date) and the skip button's text.
 */
public class TextInput extends ReplyInput {
    public final String label;
    public final String placeholder;
    public final int inputType;
    public final String skipLabel;

    public TextInput(String label, String placeholder, int inputType, boolean required, String skipLabel) {
        super(required);
        this.label = label;
        this.placeholder = placeholder;
        this.inputType = inputType;
        this.skipLabel = skipLabel;
    }
}
