/*
 * Follows the same rule as the first field's listener: getAcceptedChars admits only the digits 0
 * to 9 and getInputType asks for a number keyboard, so minus signs, points and spaces cannot be
 * entered.
 */
package app.feedback;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only digits into the feedback form's second number field, which FeedbackSubmitListener
 * parses as an int.
 */
public class SecondNumberKeyListener extends NumberKeyListener {
    public final FeedbackDialog dialog;

    public SecondNumberKeyListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected char[] getAcceptedChars() {
        return new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
