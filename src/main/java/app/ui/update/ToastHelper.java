/*
 * Shows a long toast with a custom layout and the given string resource.
 */
package app.ui.update;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belleria.war2victorylib.R;

public class ToastHelper {
    public static View toastView;
    public static TextView toastText;

    public static void showToast(Context ctx, int msgRes) {
        // The view is inflated once, with the first context, and reused by every later toast; each
        // call only replaces its text.
        if (toastView == null) {
            toastView = View.inflate(ctx, R.layout.update_version_toast, null);
            toastText = toastView.findViewById(R.id.info_text);
        }
        toastText.setText(msgRes);
        Toast toast = new Toast(ctx);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }
}
