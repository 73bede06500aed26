/*
 * Handles a tap on a sent screenshot by passing its ScreenshotMessage to the owning
 * ScreenshotStatusAdapter's listener via onScreenshotClicked; bind sets it only when the image is
 * clickable.
 */
package chat.message.adapters;

import android.view.View;

import app.support.domain.conversation.messages.ScreenshotMessage;

public class ScreenshotRetryClickListener implements View.OnClickListener {

    public final ScreenshotStatusAdapter adapter;
    public final ScreenshotMessage message;

    public ScreenshotRetryClickListener(ScreenshotStatusAdapter adapter, ScreenshotMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onScreenshotClicked(message);
    }
}
