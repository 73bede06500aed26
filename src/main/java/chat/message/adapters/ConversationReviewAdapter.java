/*
 * Renders a confirmation-rejected message as an admin text bubble showing a fixed string resource
 * rather than message text. createViewHolder inflates the admin text layout, and ReviewViewHolder
 * caches its views. bind styles the bubble by author type, writes the author and date line, sets
 * accessibility text and loads the avatar.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.ConfirmationRejectedMessage;

import com.helpshift.R;
import com.helpshift.views.CircleImageView;

/**
 * Renders an admin message that asks conversation feedback.
 */
public class ConversationReviewAdapter extends MessageDelegate<ConversationReviewAdapter.ReviewViewHolder, ConfirmationRejectedMessage> {

  public ConversationReviewAdapter(Context context) {
    super(context);
  }

  @Override
  public ReviewViewHolder createViewHolder(ViewGroup parent) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.hs__msg_txt_admin, parent, false);
    return new ReviewViewHolder(view);
  }

  @Override
  public void bind(ReviewViewHolder holder, ConfirmationRejectedMessage message) {
    holder.messageText.setText(R.string.hs__cr_msg);

    final MessageAuthor options = message.getAuthor();

    final int bgId;
    if (options.isBot()) {
      bgId = R.drawable.hs__chat_bubble_rounded;
    } else {
      bgId = R.drawable.hs__chat_bubble_admin;
    }
    setBackground(holder.messageContainer, bgId, R.attr.hs__chatBubbleAdminBackgroundColor);

    // The line joins author name and date with a comma; name "Bot" and date "Today" give "Bot,
    // Today". It is written only when the author is visible, and setVisible below uses the same
    // flag for the date view.
    if (options.isVisible()) {
      String dateLine = message.getAuthorName()
          + ", "
          + message.getDateText();
      holder.dateText.setText(dateLine);
    }

    holder.messageLayout.setContentDescription(getAccessibilityText(message));
    setVisible(holder.dateText, options.isVisible());
    loadAvatar(message, holder.avatarImageView);
  }

  /**
   * Finds the admin text layout's child views once, so bind can fill them on every reuse.
   */
  protected final class ReviewViewHolder extends RecyclerView.ViewHolder {

    public final View messageLayout;
    public final TextView messageText;
    public final TextView dateText;
    public final View messageContainer;
    public final CircleImageView avatarImageView;

    public ReviewViewHolder(View itemView) {
      super(itemView);
      messageLayout = itemView.findViewById(R.id.admin_text_message_layout);
      messageText = (TextView) itemView.findViewById(R.id.admin_message_text);
      dateText = (TextView) itemView.findViewById(R.id.admin_date_text);
      messageContainer = itemView.findViewById(R.id.admin_message_container);
      avatarImageView = (CircleImageView) itemView.findViewById(R.id.avatar_image_view);
    }
  }
}
