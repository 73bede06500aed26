/*
 * Both methods look up the input method service and do nothing when it is absent.
 */
package app.sdk.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard of a text box.
 */
public class KeyboardUtils {

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first, so the implicit show request goes to this box.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Uses the box's window token, with no flags.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
