/*
 * Null text is stored as empty, and every set notifies observers.
 */
package app.widget;

/**
 * The reply box: its text; enabled while the text can be sent.
 */
public class MessageWidget extends StatusWidget {
    public String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
        // Set directly, not through setEnabled, so the one notify below covers both changes; text
        // of only spaces disables.
        this.enabled = this.value.trim().length() > 0;
        notifyObservers();
    }
}
