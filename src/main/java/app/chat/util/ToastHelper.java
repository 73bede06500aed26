/*
 * Toast helpers. makeText only builds a toast from a string resource and does not show it.
 * showToast and showNotification show a toast at once using a view's context, and notifications
 * use the short length.
 */
package app.chat.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.common.notification.NotificationType;

/**
 * Short messages over the support screens.
 */
public class ToastHelper {

    public static Toast makeText(Context context, int textRes, int length) {
        return Toast.makeText(context, textRes, length);
    }

    public static void showToast(View view, String text, int length) {
        Toast.makeText(view.getContext(), text, length).show();
    }

    public static void showNotification(NotificationType type, View view) {
        showToast(view, view.getContext().getString(type.getMessageRes()), Toast.LENGTH_SHORT);
    }
}
