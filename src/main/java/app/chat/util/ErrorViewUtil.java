/*
 * Shows an ExceptionType's message resource as a long toast, using the given view's context.
 */
package app.chat.util;

import android.view.View;
import android.widget.Toast;

import app.common.error.ExceptionType;

/**
 * Tells the player why a request failed.
 */
public class ErrorViewUtil {

    public static void showError(ExceptionType type, View view) {
        ToastHelper.showToast(view, view.getContext().getString(type.messageRes), Toast.LENGTH_LONG);
    }
}
