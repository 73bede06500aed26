/*
 * Shows a user message made of two labels, a root and a leaf, inside a user bubble whose look
 * follows the send status. createViewHolder sets the bubble margins and context menu once per
 * holder. bind sets the labels, then maps the send status to the status text, spoken text, colour,
 * opacity, label enablement and retry button, routing retry taps to the holder itself. The holder
 * reports a retry by adapter position and builds the context-menu text from both labels.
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

import com.helpshift.R;

import app.support.util.ViewUtils;
import app.support.domain.conversation.messages.QuaraToMessage;
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.SendStatus;

public class UserQuaraToAdapter extends MessageDelegate<UserQuaraToAdapter.UserQuaraToViewHolder, QuaraToMessage> {
    @Override // chat.message.adapters.MessageDelegate
    public UserQuaraToViewHolder createViewHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hs__msg_smart_intent_txt_user, viewGroup, false);
        UserQuaraToViewHolder userQuaraToViewHolder = new UserQuaraToViewHolder(inflate);
        // Margins are set once here rather than in bind, since they do not depend on the message.
        setBubbleMargins(userQuaraToViewHolder.messageContainer.getLayoutParams());
        userQuaraToViewHolder.registerContextMenu();
        return userQuaraToViewHolder;
    }

    @Override // chat.message.adapters.MessageDelegate
    public void bind(UserQuaraToViewHolder userQuaraToViewHolder, QuaraToMessage message) {
        String statusText;
        String voiceOver;
        boolean showRetry;
        float alpha;
        SendStatus sendStatus = message.getSendStatus();
        int textColor = ViewUtils.getThemeColor(this.context, android.R.attr.textColorSecondary);
        // Only the first two texts are used; with fewer than two, the labels keep the text of the
        // message the holder showed before.
        if (message.texts.size() >= 2) {
            userQuaraToViewHolder.rootLabel.setText(message.texts.get(0));
            userQuaraToViewHolder.leafLabel.setText(message.texts.get(1));
        }
        // Only SENDING turns this off, disabling both labels while the message is being sent.
        boolean enabled = true;
        // UNSENT_RETRYABLE gives the failure text in the error colour at half opacity, with the
        // retry button shown; UNSENT_NOT_RETRYABLE is the same but without the button. SENT is the
        // only case at full opacity, and it shows the date. Any other status shows empty texts at
        // half opacity.
        switch (sendStatus) {
            case SENDING:
                String sendingText = this.context.getString(R.string.hs__sending_msg);
                alpha = 0.5f;
                enabled = false;
                statusText = sendingText;
                voiceOver = this.context.getString(R.string.hs__user_sending_message_voice_over);
                showRetry = false;
                break;
            case SENT:
                statusText = message.getDateText();
                voiceOver = this.context.getString(R.string.hs__user_sent_message_voice_over, message.getDateText());
                alpha = 1.0f;
                showRetry = false;
                break;
            case UNSENT_RETRYABLE:
                statusText = this.context.getString(R.string.hs__sending_fail_msg);
                voiceOver = this.context.getString(R.string.hs__user_failed_message_voice_over);
                textColor = ViewUtils.getThemeColor(this.context, R.attr.hs__errorTextColor);
                alpha = 0.5f;
                showRetry = true;
                break;
            case UNSENT_NOT_RETRYABLE:
                statusText = this.context.getString(R.string.hs__sending_fail_msg);
                voiceOver = this.context.getString(R.string.hs__user_failed_message_voice_over);
                textColor = ViewUtils.getThemeColor(this.context, R.attr.hs__errorTextColor);
                alpha = 0.5f;
                showRetry = false;
                break;
            default:
                statusText = "";
                voiceOver = "";
                alpha = 0.5f;
                showRetry = false;
                break;
        }
        userQuaraToViewHolder.messageLayout.setContentDescription(voiceOver);
        userQuaraToViewHolder.dateText.setTextColor(textColor);
        userQuaraToViewHolder.messageContainer.setAlpha(alpha);
        userQuaraToViewHolder.rootLabel.setEnabled(enabled);
        userQuaraToViewHolder.leafLabel.setEnabled(enabled);
        setVisible(userQuaraToViewHolder.retryButton, showRetry);
        MessageAuthor author = message.getAuthor();
        setUserBubble(userQuaraToViewHolder.messageContainer, author);
        setNameText(userQuaraToViewHolder.dateText, author, statusText);
        // The holder acts as the retry listener only while retry is visible. Clearing it otherwise
        // stops a recycled holder from reporting a retry for a message that cannot be retried.
        if (showRetry) {
            userQuaraToViewHolder.retryButton.setOnClickListener(userQuaraToViewHolder);
        } else {
            userQuaraToViewHolder.retryButton.setOnClickListener(null);
        }
    }

    protected final class UserQuaraToViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
        public final TextView dateText;
        public final TextView leafLabel;
        public final FrameLayout messageContainer;
        public final View messageLayout;
        public final ImageView retryButton;
        public final TextView rootLabel;

        public UserQuaraToViewHolder(View view) {
            super(view);
            this.rootLabel = (TextView) view.findViewById(R.id.smart_intent_root_label);
            this.leafLabel = (TextView) view.findViewById(R.id.smart_intent_leaf_label);
            this.dateText = (TextView) view.findViewById(R.id.user_date_text);
            this.messageContainer = (FrameLayout) view.findViewById(R.id.user_message_container);
            this.retryButton = (ImageView) view.findViewById(R.id.user_message_retry_button);
            this.messageLayout = view.findViewById(R.id.smart_intent_user_message_layout);
        }

        public void registerContextMenu() {
            this.messageLayout.setOnCreateContextMenuListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            MessageDelegate.MessageActionListener messageActionListener = UserQuaraToAdapter.this.listener;
            if (messageActionListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while adapter updates are
                // pending; the value is passed on unchanged.
                messageActionListener.onActionSelected(getAdapterPosition());
            }
        }

        @Override // android.view.View.OnCreateContextMenuListener
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            MessageDelegate.MessageActionListener messageActionListener = UserQuaraToAdapter.this.listener;
            if (messageActionListener != null) {
                // The menu text joins the two labels with one space, so a root of Billing and a
                // leaf of Refund give Billing Refund.
                messageActionListener.onCreateContextMenu(contextMenu, this.rootLabel.getText() + " " + this.leafLabel.getText());
            }
        }
    }

    public UserQuaraToAdapter(Context context) {
        super(context);
    }
}
