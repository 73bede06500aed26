/*
 * Base type of OptionsInput and TextInput; it holds only the required flag, fixed at construction.
 */
package app.core.conversation.message.input;

/**
 * What the support side waits for as the player's next reply; required replies cannot be skipped.
 */
public class ReplyInput {
    public final boolean required;

    public ReplyInput(boolean required) {
        this.required = required;
    }
}
