/*
 * Renders the user's own satisfaction rating reply as a chat bubble showing the message text, a
 * date or status line and the chosen star rating. bind picks colour, status text, spoken text,
 * opacity, retry button, text style and enabled state from the message's send status. The view
 * holder doubles as the retry button's click listener, reporting its adapter position, and as the
 * context menu source, passing the displayed text to the delegate's listener. Bubble margins and
 * the context menu are set up once in createViewHolder, so bind only deals with per-message state.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.domain.conversation.messages.CsatMessage;
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.SendStatus;
import app.support.util.ViewUtils;
import app.support.common.ViewStyler.ViewStyleOptions;

import com.helpshift.R;

public class CsatResponseAdapter extends MessageDelegate<CsatResponseAdapter.CsatViewHolder, CsatMessage> {

    public CsatResponseAdapter(Context context) {
        super(context);
    }

    @Override
    public CsatViewHolder createViewHolder(ViewGroup parent) {
        // Inflates with the parent's context so the row picks up the theme of the list it is
        // placed in.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View msgRootView = inflater.inflate(R.layout.hs__msg_csat_user_rsp, parent, false);
        CsatViewHolder viewHolder = new CsatViewHolder(msgRootView);
        // Margins are set once when the holder is made because they do not depend on the message.
        setBubbleMargins(viewHolder.container.getLayoutParams());
        viewHolder.registerContextMenu();
        return viewHolder;
    }

    /**
     * Besides caching views, the holder is the click target for the retry button and the
     * context-menu listener for the message text.
     */
    protected final class CsatViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener {
        public final TextView messageText;
        public final TextView dateText;
        public final RelativeLayout container;
        public final ImageView retryButton;
        public final View layout;
        public final RatingBar ratingBar;

        public CsatViewHolder(View v) {
            super(v);
            ratingBar = itemView.findViewById(R.id.csat_selected_rating);
            messageText = itemView.findViewById(R.id.user_message_text);
            dateText = itemView.findViewById(R.id.user_date_text);
            container = itemView.findViewById(R.id.user_message_container);
            retryButton = itemView.findViewById(R.id.user_message_retry_button);
            layout = itemView.findViewById(R.id.user_csat_rsp_message_layout);
        }

        public void registerContextMenu() {
            messageText.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is read at click time, so the position is current even if
                // items moved since bind; RecyclerView returns NO_POSITION (-1) when the holder is
                // no longer laid out.
                listener.onActionSelected(getAdapterPosition());
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            if (listener != null) {
                // The view raising the menu is messageText, so the listener gets the formatted
                // text as displayed, not the raw message body.
                String body = ((TextView) v).getText().toString();
                listener.onCreateContextMenu(menu, body);
            }
        }
    }

    @Override
    public void bind(CsatViewHolder viewHolder, CsatMessage message) {
        SendStatus sendState = message.getSendStatus();

        // Every switch branch, default included, assigns all seven of these, which satisfies
        // Java's definite-assignment rule before they are used below.
        int colour;
        String text;
        String accessibilityText;
        float alpha;
        boolean isRetryVisible;
        boolean isApplyStyle;
        boolean isEnabled;

        viewHolder.messageText.setText(formatText(message.body));

        // Both unsent states show the error colour, the failure text and 50% opacity and differ
        // only in the retry button and style; SENDING dims the bubble and disables the text; SENT
        // is fully opaque and shows the date with the display time in the spoken text.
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
            // Any other status gets an empty status line and no spoken text, dimmed to 50%.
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
        // Only the not-retryable, sent and unknown states apply the standard text style; retryable
        // and sending leave the message text's style untouched.
        if(isApplyStyle) {
            applyTextStyle(viewHolder.messageText, (ViewStyleOptions) null);
        }

        // The message text is disabled only while the status is SENDING.
        viewHolder.messageText.setEnabled(isEnabled);
        setVisible(viewHolder.retryButton, isRetryVisible);

        MessageAuthor author = message.getAuthor();
        setUserBubble(viewHolder.container, author);
        setNameText(viewHolder.dateText, author, text);

        // The listener is removed when the button is hidden, so a reused holder cannot fire a
        // retry for a message that no longer allows one.
        if (isRetryVisible) {
            viewHolder.retryButton.setOnClickListener(viewHolder);
        } else {
            viewHolder.retryButton.setOnClickListener(null);
        }

        // The stars are tinted with the user bubble text colour on every bind, then filled to the
        // message's rating.
        ViewUtils.tintDrawable(context, viewHolder.ratingBar.getProgressDrawable(), R.attr.hs__chatBubbleUserText);
        viewHolder.ratingBar.setRating(message.rating);
    }
}
