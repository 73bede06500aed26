/*
 * Draws the divider row between conversations: createViewHolder inflates the divider layout, and
 * bind switches it between a closed and an open form using ConversationDividerMessage.isClosed.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import app.support.domain.conversation.messages.ConversationDividerMessage;

public class ConversationDividerAdapter extends MessageDelegate<ConversationDividerAdapter.ConversationDividerViewHolder, ConversationDividerMessage> {

    public ConversationDividerAdapter(Context context) {
        super(context);
    }

    @Override
    public ConversationDividerViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_system_divider_layout, parent, false);
        return new ConversationDividerViewHolder(view);
    }

    @Override
    public void bind(ConversationDividerViewHolder viewHolder, ConversationDividerMessage item) {
        // Starts empty so that a closed divider clears any description left from an earlier bind
        // of this recycled holder; only the open case fills in the divider voice-over string.
        String cdText = "";
        if (item.isClosed) {
            viewHolder.closedText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.closedText.setVisibility(View.GONE);
            cdText = context.getString(R.string.hs__conversations_divider_voice_over);
        }
        // For example, isClosed true shows closedText and sets the description to empty, while
        // isClosed false hides closedText with GONE, so it takes no space, and sets the voice-over
        // text.
        viewHolder.dividerView.setContentDescription(cdText);
    }

    public class ConversationDividerViewHolder extends RecyclerView.ViewHolder {
        public View dividerView;
        public TextView closedText;

        public ConversationDividerViewHolder(View itemView) {
            super(itemView);
            dividerView = itemView.findViewById(R.id.conversations_divider);
            closedText = itemView.findViewById(R.id.conversation_closed_view);
        }
    }
}
