/*
 * Renders an admin message asking the user to attach a screenshot. createViewHolder inflates the
 * row and looks up its views once, and bind fills them for each AdminRequestMessage. The attach
 * button reports through an AdminRequestClickListener, and text-style callbacks go through an
 * AdminScreenshotRequestListener to the adapter's listener. The nested holder is a non-static
 * inner class, so it reads the adapter's context field.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.views.CircleImageView;
import app.support.ui.util.TabletChecker;
import app.support.domain.conversation.messages.AdminRequestMessage;
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.common.ViewStyler.ViewStyleOptions;

public class AdminScreenshotRequestAdapter extends MessageDelegate<AdminScreenshotRequestAdapter.AdminScreenshotRequestViewHolder, AdminRequestMessage> {

    public AdminScreenshotRequestAdapter(Context context) {
        super(context);
    }

    @Override
    public AdminScreenshotRequestViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_request_screenshot, parent, false);
        return new AdminScreenshotRequestViewHolder(view);
    }

    @Override
    public void bind(AdminScreenshotRequestViewHolder viewHolder, AdminRequestMessage item) {
        viewHolder.requestText.setText(formatText(item.data));

        // canAttach is passed to setVisible on every bind, so a recycled row does not keep the
        // button state of an earlier message.
        boolean canAttach = item.canAttach();
        setVisible(viewHolder.attachButton, canAttach);

        MessageAuthor author = item.getAuthor();

        // Bot authors get the rounded bubble and other authors the admin bubble; both use the same
        // admin background color attribute.
        int chatBubbleResId = author.isBot()
                ? R.drawable.hs__chat_bubble_rounded
                : R.drawable.hs__chat_bubble_admin;
        int chatBubbleColorAttr = R.attr.hs__chatBubbleAdminBackgroundColor;
        setBackground(viewHolder.adminMessage, chatBubbleResId, chatBubbleColorAttr);

        // The date text is only written when the author is visible; otherwise the row keeps its
        // earlier text, and setVisible below receives false.
        if (author.isVisible()) {
            viewHolder.dateText.setText(item.getDateText());
        }

        setVisible(viewHolder.dateText, author.isVisible());

        viewHolder.attachButton.setOnClickListener(new AdminRequestClickListener(this, item));
        viewHolder.messageLayout.setContentDescription(getAccessibilityText(item));

        // Link taps and retry requests from the styled text reach the adapter's listener through
        // this object, which skips them while that listener is null.
        ViewStyleOptions viewStyleOptions = new AdminScreenshotRequestListener(this, item);
        applyTextStyle(viewHolder.requestText, viewStyleOptions);

        loadAvatar(item, viewHolder.avatarView);
    }

    protected final class AdminScreenshotRequestViewHolder extends RecyclerView.ViewHolder {
        public final View messageLayout;
        public final TextView requestText;
        public final Button attachButton;
        public final LinearLayout adminMessage;
        public final TextView dateText;
        public final CircleImageView avatarView;

        public AdminScreenshotRequestViewHolder(View itemView) {
            super(itemView);
            messageLayout = itemView.findViewById(R.id.agent_screenshot_request_message_layout);
            requestText = itemView.findViewById(R.id.admin_attachment_request_text);
            attachButton = itemView.findViewById(R.id.admin_attach_screenshot_button);
            adminMessage = itemView.findViewById(R.id.admin_message);
            dateText = itemView.findViewById(R.id.admin_date_text);
            avatarView = itemView.findViewById(R.id.avatar_image_view);
            // Runs once per holder at creation rather than in bind, so the bubble background goes
            // to TabletChecker.tintBackground only once however often the row is rebound.
            TabletChecker.tintBackground(context, adminMessage.getBackground());
        }
    }
}
