/*
 * Completes the attachment preview after the image loader reports success. It fills the owner's
 * title and subtitle, then makes the image, button and card visible. The owner, title and
 * timestamp are fixed when the load starts.
 */
package app.chat.view;

import android.view.View;
import android.widget.TextView;

import app.chat.image.ImageLoadListener;
import app.util.DisplayFormatter;

public class ImageLoadCallback implements ImageLoadListener {
    public final NewConversationView owner;
    public final String titleText;
    public final Long timestamp;

    public ImageLoadCallback(NewConversationView owner, String titleText, Long timestamp) {
        this.owner = owner;
        this.titleText = titleText;
        this.timestamp = timestamp;
    }

    @Override
    public void onSuccess() {
        String titleText = this.titleText;

        // A null title becomes empty text, so the title view is always set from a real string.
        if (titleText == null) {
            titleText = "";
        }

        NewConversationView.getTitleView(owner).setText(titleText);

        String timeValue;

        // With no timestamp, the subtitle is cleared instead of formatted.
        if (this.timestamp != null) {
            timeValue = DisplayFormatter.format(this.timestamp.longValue());
        } else {
            timeValue = "";
        }

        NewConversationView.getSubtitleView(owner).setText(timeValue);
        // These three views become visible only here, after a successful load;
        // NewConversationView.hideAttachment hides the same three.
        NewConversationView.getImageView(owner).setVisibility(View.VISIBLE);
        NewConversationView.getImageButton(owner).setVisibility(View.VISIBLE);
        NewConversationView.getCardView(owner).setVisibility(View.VISIBLE);
    }
}
