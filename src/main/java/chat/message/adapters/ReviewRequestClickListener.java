/*
 * Passes a tap on a review request button to the delegate's action listener, read at tap time; it
 * checks no enabled flag, and ReviewRequestDelegate attaches it only when actionEnabled is true.
 */
package chat.message.adapters;

import android.view.View;

import app.support.domain.conversation.messages.ReviewRequestMessage;

public class ReviewRequestClickListener implements View.OnClickListener {

    private final ReviewRequestDelegate handler;
    private final ReviewRequestMessage message;

    public ReviewRequestClickListener(final ReviewRequestDelegate handler,
                                      final ReviewRequestMessage message) {

        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (handler.listener != null) {
            handler.listener.onReviewRequestClicked(message);
        }
    }
}
