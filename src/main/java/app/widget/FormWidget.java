/*
 * Holds the footer's AdapterState, starting at NONE; setValue notifies observers only when a
 * different constant is set, so repeated values are silent.
 */
package app.widget;

import app.core.conversation.message.AdapterState;

/**
 * The footer under the messages: how the conversation ended and what the player can do next.
 */
public class FormWidget extends StatusWidget {
    public AdapterState value = AdapterState.NONE;

    public AdapterState getValue() {
        return value;
    }

    public void setValue(AdapterState value) {
        if (this.value != value) {
            this.value = value;
            notifyObservers();
        }
    }
}
