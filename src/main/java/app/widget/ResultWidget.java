/*
 * Holds one flag; setValue notifies observers on every call, even when the flag is unchanged,
 * unlike the base setters.
 */
package app.widget;

/**
 * The button that jumps to the latest message: shown while enabled; its value tells whether new
 * messages came in below.
 */
public class ResultWidget extends StatusWidget {
    public boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
        notifyObservers();
    }
}
