/*
 * Renders an outgoing user text message whose look follows its send status. bind chooses status
 * text colour, status text, spoken description, bubble opacity, retry button, text style and
 * enabled state in one switch, then applies them. The view holder acts as the retry button's click
 * listener, reporting its adapter position, and as the context-menu listener on the message text,
 * passing the displayed text on. Margins and the context menu are set up once in createViewHolder,
 * so bind only handles what changes per message.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.SendStatus;
import app.support.domain.conversation.messages.UserMessage;
import app.support.util.ViewUtils;
import app.support.common.ViewStyler.ViewStyleOptions;

import com.helpshift.R;

public class UserMessageAdapter extends MessageDelegate<UserMessageAdapter.UserMessageViewHolder, UserMessage> {

    public UserMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public UserMessageViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates the same row layout as PlainUserMessageAdapter but also uses the retry button
        // it contains.
        View msgRootView = inflater.inflate(R.layout.hs__msg_txt_user, parent, false);
        UserMessageViewHolder viewHolder = new UserMessageViewHolder(msgRootView);
        setBubbleMargins(viewHolder.container.getLayoutParams());
        viewHolder.registerContextMenu();
        return viewHolder;
    }

    /**
     * The holder caches the row's views and receives both retry clicks and context-menu requests
     * for the message text.
     */
    protected final class UserMessageViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener {
        public final TextView messageText;
        public final TextView dateText;
        public final FrameLayout container;
        public final ImageView retryButton;
        public final View layout;

        public UserMessageViewHolder(View v) {
            super(v);
            messageText = itemView.findViewById(R.id.user_message_text);
            dateText = itemView.findViewById(R.id.user_date_text);
            container = itemView.findViewById(R.id.user_message_container);
            retryButton = itemView.findViewById(R.id.user_message_retry_button);
            layout = itemView.findViewById(R.id.user_text_message_layout);
        }

        public void registerContextMenu() {
            messageText.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read when the tap happens, so it stays correct after list
                // inserts or removals; RecyclerView gives NO_POSITION (-1) if the holder is no
                // longer laid out.
                listener.onActionSelected(getAdapterPosition());
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            if (listener != null) {
                // The view here is messageText, so the listener receives the formatted text as
                // displayed.
                String body = ((TextView) v).getText().toString();
                listener.onCreateContextMenu(menu, body);
            }
        }
    }

    @Override
    public void bind(UserMessageViewHolder viewHolder, UserMessage message) {
        SendStatus sendState = message.getSendStatus();

        // Each switch case, default included, assigns all of these before the code below uses
        // them.
        int colour;
        String text;
        String accessibilityText;
        float alpha;
        boolean isRetryVisible;
        boolean isApplyStyle;
        boolean isEnabled;

        viewHolder.messageText.setText(formatText(message.body));

        // Example: UNSENT_RETRYABLE gives the error colour, the failure text, opacity 0.5, a
        // visible retry button and no style reset; SENT gives the secondary text colour, the date
        // text, full opacity and the sent voice-over with the display time.
        switch (sendState) {
            case UNSENT_NOT_RETRYABLE:
                colour = ViewUtils.getThemeColor(context, R.attr.hs__errorTextColor);
                text = context.getString(R.string.hs__sending_fail_msg);
                accessibilityText = context.getString(R.string.hs__user_failed_message_voice_over);
                alpha = 0.5f;
                isRetryVisible = false;
                isApplyStyle = true;
                isEnabled = true;
                break;
            case UNSENT_RETRYABLE:
                colour = ViewUtils.getThemeColor(context, R.attr.hs__errorTextColor);
                text = context.getString(R.string.hs__sending_fail_msg);
                accessibilityText = context.getString(R.string.hs__user_failed_message_voice_over);
                alpha = 0.5f;
                isRetryVisible = true;
                isApplyStyle = false;
                isEnabled = true;
                break;
            case SENDING:
                colour = ViewUtils.getThemeColor(context, android.R.attr.textColorSecondary);
                text = context.getString(R.string.hs__sending_msg);
                accessibilityText = context.getString(R.string.hs__user_sending_message_voice_over);
                alpha = 0.5f;
                isRetryVisible = false;
                isApplyStyle = false;
                isEnabled = false;
                break;
            case SENT:
                colour = ViewUtils.getThemeColor(context, android.R.attr.textColorSecondary);
                text = message.getDateText();
                accessibilityText = context.getString(R.string.hs__user_sent_message_voice_over, message.getDisplayTime());
                alpha = 1.0f;
                isRetryVisible = false;
                isApplyStyle = true;
                isEnabled = true;
                break;
            // Unknown statuses show an empty status line and no spoken text, with the bubble
            // dimmed to half opacity.
            default:
                text = "";
                accessibilityText = "";
                colour = ViewUtils.getThemeColor(context, android.R.attr.textColorSecondary);
                alpha = 0.5f;
                isRetryVisible = false;
                isApplyStyle = true;
                isEnabled = true;
        }

        viewHolder.layout.setContentDescription(accessibilityText);
        viewHolder.dateText.setTextColor(colour);
        viewHolder.container.setAlpha(alpha);
        // The standard style is applied only for the not-retryable, sent and unknown states;
        // retryable and sending leave the current style as it is.
        if(isApplyStyle) {
            applyTextStyle(viewHolder.messageText, (ViewStyleOptions) null);
        }

        // Only SENDING disables the message text; every other status keeps it enabled.
        viewHolder.messageText.setEnabled(isEnabled);
        setVisible(viewHolder.retryButton, isRetryVisible);

        MessageAuthor author = message.getAuthor();
        setUserBubble(viewHolder.container, author);
        setNameText(viewHolder.dateText, author, text);

        // The click listener is set only while the retry button shows and is cleared otherwise, so
        // a reused holder never sends a retry for a message that cannot be retried.
        if (isRetryVisible) {
            viewHolder.retryButton.setOnClickListener(viewHolder);
        } else {
            viewHolder.retryButton.setOnClickListener(null);
        }
    }
}
