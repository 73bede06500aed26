/*
 * Holds the options the player may pick; setValue stores any value, null included, and notifies
 * observers on every call, even for a repeat.
 */
package app.widget;

import app.core.conversation.message.input.OptionsInput;

/**
 * The options that the support side waits for the player to pick from; null while a typed reply
 * is awaited.
 */
public class OptionWidget extends StatusWidget {
    public OptionsInput value;

    public OptionsInput getValue() {
        return value;
    }

    public void setValue(OptionsInput value) {
        this.value = value;
        notifyObservers();
    }
}
