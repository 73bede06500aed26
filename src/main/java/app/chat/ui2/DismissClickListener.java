/*
 * Any click on the view this is attached to dismisses the owning ChatPlayerPopup's window.
 */
package app.chat.ui2;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final ChatPlayerPopup popup;

    public DismissClickListener(ChatPlayerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ChatPlayerPopup.getPopupWindow(popup).dismiss();
    }
}
