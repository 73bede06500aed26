/*
 * Shows admin text messages. createViewHolder inflates the layout and hooks up the message text's
 * context menu once per holder. bind fills in the text, bubble, date, accessibility text, link
 * styling and avatar from one ConversationMessage. Link and retry events reach the adapter's
 * listener through an AdminTextMessageListener made on each bind, and context-menu requests reach
 * it from the holder.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.views.CircleImageView;

import com.baidu.platformsdk.utils.StringUtils;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.MessageAuthor;

public class AdminTextMessageAdapter extends MessageDelegate<AdminTextMessageAdapter.AdminTextViewHolder, ConversationMessage> {
    public AdminTextMessageAdapter(Context context) {
        super(context);
    }

    @Override // chat.message.adapters.MessageDelegate
    public AdminTextViewHolder createViewHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hs__msg_txt_admin, viewGroup, false);
        AdminTextViewHolder adminTextViewHolder = new AdminTextViewHolder(inflate);
        // Registered here, once per holder, rather than in bind, which runs on every reuse.
        adminTextViewHolder.registerContextMenu();
        return adminTextViewHolder;
    }

    @Override // chat.message.adapters.MessageDelegate
    public void bind(AdminTextViewHolder adminTextViewHolder, ConversationMessage message) {
        // An empty body hides the whole item and returns before any other view is touched; the
        // stale contents of a recycled holder stay hidden along with it.
        if (StringUtils.isEmpty(message.body)) {
            adminTextViewHolder.layout.setVisibility(View.GONE);
            return;
        }
        // Needed because a recycled holder may have been hidden by an earlier empty message.
        adminTextViewHolder.layout.setVisibility(View.VISIBLE);
        adminTextViewHolder.messageText.setText(formatText(message.body));
        MessageAuthor author = message.getAuthor();
        setAdminBubble(adminTextViewHolder.container, author);
        setTextWithVisibility(adminTextViewHolder.dateText, author, message.getDateText());
        adminTextViewHolder.layout.setContentDescription(getAccessibilityText(message));
        // A fresh listener on each bind carries the message now shown, so a clicked link is
        // reported with the right message.
        applyTextStyle(adminTextViewHolder.messageText, new AdminTextMessageListener(this, message));
        loadAvatar(message, adminTextViewHolder.avatarImage);
    }

    protected final class AdminTextViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public final CircleImageView avatarImage;
        public final View container;
        public final TextView dateText;
        public final View layout;
        public final TextView messageText;

        public AdminTextViewHolder(View view) {
            super(view);
            this.layout = view.findViewById(R.id.admin_text_message_layout);
            this.messageText = (TextView) view.findViewById(R.id.admin_message_text);
            this.dateText = (TextView) view.findViewById(R.id.admin_date_text);
            this.container = view.findViewById(R.id.admin_message_container);
            this.avatarImage = (CircleImageView) view.findViewById(R.id.avatar_image_view);
        }

        public void registerContextMenu() {
            this.messageText.setOnCreateContextMenuListener(this);
        }

        @Override // android.view.View.OnCreateContextMenuListener
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // Only messageText registers this holder, so the view passed in is always that
            // TextView and the cast holds. The menu receives the text it currently displays.
            MessageDelegate.MessageActionListener messageActionListener = AdminTextMessageAdapter.this.listener;
            if (messageActionListener != null) {
                messageActionListener.onCreateContextMenu(contextMenu, ((TextView) view).getText().toString());
            }
        }
    }
}
