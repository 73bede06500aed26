/*
 * Holds a field's text, its required flag and its error; setText and setError notify only on a
 * change. The widget checks nothing itself: the error is only what setError was last given, and
 * setError(null) clears it.
 */
package app.widget;

/**
 * A text field of the new-conversation form with its check: the text, whether it must be filled,
 * and what is wrong with it (null when nothing is).
 */
public class TextInputWidget extends StatusWidget {

    public enum ValidationError {
        EMPTY, ONLY_SPECIAL_CHARACTERS, LESS_THAN_MINIMUM_LENGTH, INVALID_EMAIL
    }

    public String text = "";
    public boolean required;
    public ValidationError error;

    public TextInputWidget(boolean required) {
        this.required = required;
    }

    public String getText() {
        return text;
    }

    public ValidationError getError() {
        return error;
    }

    public boolean isRequired() {
        return required;
    }

    public void setText(String text) {
        String value = text == null ? "" : text;
        // Compared after null becomes empty, so setText(null) on an empty field notifies nobody.
        if (!value.equals(this.text)) {
            this.text = value;
            notifyObservers();
        }
    }

    public void setError(ValidationError error) {
        if (this.error != error) {
            this.error = error;
            notifyObservers();
        }
    }
}
