/*
 * Renders a plain user text message as a user bubble with a date line. Unlike UserMessageAdapter,
 * bind has no send-status handling: it always shows the formatted body with muted styling, the
 * date text and the sent voice-over. The holder registers as the context-menu listener on the
 * message text so the delegate's listener receives the displayed text.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.PlainUserMessage;
import app.support.common.ViewStyler.ViewStyleOptions;

import com.helpshift.R;

public class PlainUserMessageAdapter extends MessageDelegate<PlainUserMessageAdapter.PlainUserMessageViewHolder, PlainUserMessage> {

    public PlainUserMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public PlainUserMessageViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Uses the same row layout as UserMessageAdapter, so the same view ids are looked up.
        View msgRootView = inflater.inflate(R.layout.hs__msg_txt_user, parent, false);
        PlainUserMessageViewHolder viewHolder = new PlainUserMessageViewHolder(msgRootView);
        // Margins and the context menu are set up once per holder, not on each bind.
        setBubbleMargins(viewHolder.container.getLayoutParams());
        viewHolder.registerContextMenu();
        return viewHolder;
    }

    protected final class PlainUserMessageViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public final TextView messageText;
        public final TextView dateText;
        public final FrameLayout container;
        public final View layout;

        public PlainUserMessageViewHolder(View v) {
            super(v);
            messageText = itemView.findViewById(R.id.user_message_text);
            dateText = itemView.findViewById(R.id.user_date_text);
            container = itemView.findViewById(R.id.user_message_container);
            layout = itemView.findViewById(R.id.user_text_message_layout);
        }

        public void registerContextMenu() {
            messageText.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The menu is only populated when a listener is set; with none, no items are added.
            if (listener != null) {
                String body = ((TextView) v).getText().toString();
                listener.onCreateContextMenu(menu, body);
            }
        }
    }

    @Override
    public void bind(PlainUserMessageViewHolder viewHolder, PlainUserMessage message) {
        // The body is formatted and passed through appendNbsp before display, and the context menu
        // later reads back this displayed text rather than message.body.
        viewHolder.messageText.setText(appendNbsp(formatText(message.body)));
        setMutedStyle(viewHolder.messageText);

        String accessibilityText;
        // The sent voice-over with the display time is always used, as this adapter shows no
        // pending or failed states.
        accessibilityText = context.getString(R.string.hs__user_sent_message_voice_over, message.getDisplayTime());

        viewHolder.layout.setContentDescription(accessibilityText);

        applyTextStyle(viewHolder.messageText, (ViewStyleOptions) null);

        MessageAuthor author = message.getAuthor();
        setUserBubble(viewHolder.container, author);
        setNameText(viewHolder.dateText, author, message.getDateText());
    }
}
