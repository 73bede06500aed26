/*
 * Shows a system message row whose text comes from DateMessage.getBody and whose top margin
 * depends on hasTopSpacing.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import app.support.domain.conversation.messages.DateMessage;
import app.support.util.ViewUtils;

public class SystemMessageAdapter extends MessageDelegate<SystemMessageAdapter.SystemMessageViewHolder, DateMessage> {
    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public SystemMessageViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_system_layout, parent, false);
        return new SystemMessageViewHolder(view);
    }

    @Override
    public void bind(SystemMessageViewHolder viewHolder, DateMessage item) {
        // The margin is 18 dp with top spacing and 2 dp without, each converted by
        // ViewUtils.dpToPx and truncated to int; the cast requires RecyclerView.LayoutParams.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        ((RecyclerView.LayoutParams) layoutParams).topMargin = item.hasTopSpacing
                ? (int) ViewUtils.dpToPx(context, 18F)
                : (int) ViewUtils.dpToPx(context, 2F);
        // Setting the params back makes the view request layout, so a recycled row picks up the
        // new margin.
        viewHolder.itemView.setLayoutParams(layoutParams);

        viewHolder.messageText.setText(item.getBody());
    }

    public class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageText;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.system_message);
        }
    }
}
