/*
 * Shows a status row saying that messages were redacted, with singular or plural wording chosen in
 * bind from ConversationRedactedMessage.redactedCount.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import app.support.domain.conversation.messages.ConversationRedactedMessage;

public class ConversationRedactedAdapter extends MessageDelegate<ConversationRedactedAdapter.ConversationRedactedViewHolder, ConversationRedactedMessage> {
    public ConversationRedactedAdapter(Context context) {
        super(context);
    }

    @Override
    public ConversationRedactedViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_system_conversation_redacted_layout, parent, false);
        return new ConversationRedactedViewHolder(view);
    }

    @Override
    public void bind(ConversationRedactedViewHolder viewHolder, ConversationRedactedMessage item) {
        int count = item.redactedCount;
        String conversationRedactedText;
        // A count of 3 gives the multiple-form string formatted with 3; a count of 1, and also 0
        // or a negative count, falls through to the single-form string, which takes no argument.
        if (count > 1) {
            conversationRedactedText = context.getString(R.string.hs__conversation_redacted_status_multiple, count);
        } else {
            conversationRedactedText = context.getString(R.string.hs__conversation_redacted_status);
        }
        viewHolder.redactedText.setText(conversationRedactedText);
    }

    /**
     * Holds the one text view, found at creation so that bind does not search the layout again.
     */
    public class ConversationRedactedViewHolder extends RecyclerView.ViewHolder {
        public TextView redactedText;

        public ConversationRedactedViewHolder(View itemView) {
            super(itemView);
            redactedText = itemView.findViewById(R.id.conversation_redacted_view);
        }
    }
}
