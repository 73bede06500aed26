/*
 * Binds the admin review request row: fixed prompt text, an optional action button, a bubble
 * chosen by whether the author is a bot, the date, an accessibility description and the avatar.
 * Button taps reach the shared action listener through ReviewRequestClickListener.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.ReviewRequestMessage;
import com.helpshift.R;
import com.helpshift.views.CircleImageView;

@SuppressWarnings("rawtypes")
public class ReviewRequestDelegate extends MessageDelegate<ReviewRequestDelegate.ReviewRequestViewHolder, ReviewRequestMessage> {


    public ReviewRequestDelegate(final Context context) {
        super(context);
    }

    @Override
    public ReviewRequestViewHolder createViewHolder(final ViewGroup parent) {

        final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_review_request, parent, false);
        return new ReviewRequestViewHolder(layout);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void bind(final ReviewRequestViewHolder viewHolder, final ReviewRequestMessage message) {


        // The shown text comes from a fixed string resource, while the accessibility description
        // below uses the message body.
        viewHolder.messageView.setText(R.string.hs__review_request_message);

        // hideAction controls only visibility; whether a tap does anything depends on
        // actionEnabled, so a visible button can do nothing.
        final int buttonVisibility = message.hideAction ? View.GONE : View.VISIBLE;
        viewHolder.actionButton.setVisibility(buttonVisibility);

        final MessageAuthor author = message.getAuthor();
        int bubbleResId;
        // Same bubble choice and color attribute as setAdminBubble.
        if (author.isBot()) {
            bubbleResId = R.drawable.hs__chat_bubble_rounded;
        } else {
            bubbleResId = R.drawable.hs__chat_bubble_admin;
        }
        setBackground(viewHolder.messageContainer, bubbleResId, R.attr.hs__chatBubbleAdminBackgroundColor);

        // The date is set only for visible authors; otherwise the view is hidden and keeps
        // whatever text it had.
        if (author.isVisible()) {
            viewHolder.dateView.setText(message.getDateText());
        }
        setVisible(viewHolder.dateView, author.isVisible());


        // Passing null when the action is disabled also clears a click listener left by an earlier
        // bind, since holders are reused across rows.
        viewHolder.actionButton.setOnClickListener(message.actionEnabled ?
                new ReviewRequestClickListener(this, message) : null);

        viewHolder.layout.setContentDescription(getAccessibilityText(message));

        // May call the listener's onAvatarLoaded when the avatar is shown.
        loadAvatar(message, viewHolder.avatarView);

    }

    protected final class ReviewRequestViewHolder extends RecyclerView.ViewHolder {

        final TextView messageView;

        final View layout;

        final Button actionButton;

        final TextView dateView;

        final View messageContainer;

        /**
         * Private, yet bind reads it, because Java lets an outer class reach members of its nested
         * classes.
         */
        private final CircleImageView avatarView;

        public ReviewRequestViewHolder(final View view) {
            super(view);
            this.layout = view.findViewById(R.id.admin_review_message_layout);
            this.messageView = (TextView) view.findViewById(R.id.review_request_message);
            this.actionButton = (Button) view.findViewById(R.id.review_request_button);
            this.dateView = (TextView) view.findViewById(R.id.review_request_date);
            this.messageContainer = view.findViewById(R.id.review_request_message_container);
            this.avatarView = (CircleImageView) view.findViewById(R.id.avatar_image_view);
        }

    }
}
