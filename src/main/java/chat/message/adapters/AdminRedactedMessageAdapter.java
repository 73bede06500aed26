/*
 * A message-list delegate for redacted admin or bot text: createViewHolder inflates the admin text
 * row and hooks its long-press menu once, and bind fills the row from a ConversationMessage using
 * MessageDelegate's formatting, bubble, date, accessibility and avatar helpers. The inner holder
 * hands the long-pressed text to the delegate's listener, which builds the menu.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.platformsdk.utils.StringUtils;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.MessageAuthor;

import com.helpshift.R;
import com.helpshift.views.CircleImageView;

/**
 * Renders a redacted admin or bot text message, in the muted style.
 */
public class AdminRedactedMessageAdapter
    extends MessageDelegate<AdminRedactedMessageAdapter.AdminTextViewHolder, ConversationMessage> {

  /**
   * The context is handed to MessageDelegate, which provides formatting, styling and avatar
   * loading to bind.
   */
  public AdminRedactedMessageAdapter(Context context) {
    super(context);
  }

  /**
   * The context menu is registered once per holder here rather than in bind, so a recycled holder
   * does not register it again.
   */
  @Override
  public AdminTextViewHolder createViewHolder(ViewGroup parent) {
    // attachToRoot is false because the RecyclerView adds the item view itself.
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.hs__msg_txt_admin, parent, false);
    final AdminTextViewHolder holder = new AdminTextViewHolder(view);
    holder.registerContextMenu();
    return holder;
  }

  @Override
  public void bind(AdminTextViewHolder holder, ConversationMessage message) {
    // An empty body hides the whole layout and leaves the other views untouched, so a recycled
    // holder keeps its earlier content behind GONE.
    if (StringUtils.isEmpty(message.body)) {
      holder.messageLayout.setVisibility(View.GONE);
    } else {
      holder.messageLayout.setVisibility(View.VISIBLE);
      holder.messageText.setText(appendNbsp(formatText(message.body)));
      setMutedStyle(holder.messageText);
      // The author picks both the bubble style and whether the date text is shown.
      final MessageAuthor options = message.getAuthor();
      setAdminBubble(holder.messageContainer, options);
      setTextWithVisibility(holder.dateText, options, message.getDateText());
      // The content description goes on the outer layout, so the message is read aloud as one
      // item.
      holder.messageLayout.setContentDescription(getAccessibilityText(message));
      // A new listener holding this delegate and the current message is made on each bind, so a
      // recycled holder acts for the message it now shows.
      applyTextStyle(holder.messageText, new AdminMessageListener(this, message));
      loadAvatar(message, holder.avatarImageView);
    }
  }

  /**
   * Not static, so onCreateContextMenu can read the adapter's listener.
   */
  protected final class AdminTextViewHolder extends RecyclerView.ViewHolder
      implements View.OnCreateContextMenuListener {

    /**
     * Looked up once per holder, so bind does no findViewById calls.
     */
    public final View messageLayout;
    public final TextView messageText;
    public final TextView dateText;
    /**
     * messageContainer takes the admin bubble, while messageLayout is what hides and carries the
     * content description.
     */
    public final View messageContainer;
    public final CircleImageView avatarImageView;

    public AdminTextViewHolder(View itemView) {
      super(itemView);
      messageLayout = itemView.findViewById(R.id.admin_text_message_layout);
      messageText = (TextView) itemView.findViewById(R.id.admin_message_text);
      dateText = (TextView) itemView.findViewById(R.id.admin_date_text);
      messageContainer = itemView.findViewById(R.id.admin_message_container);
      avatarImageView = (CircleImageView) itemView.findViewById(R.id.avatar_image_view);
    }

    public void registerContextMenu() {
      // Only messageText gets the listener, so long-pressing elsewhere in the row opens no menu
      // from here.
      messageText.setOnCreateContextMenuListener(this);
    }

    /**
     * The menu is built from the text shown at long-press time. The cast holds because only
     * messageText registers this listener.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      // With no listener set on the delegate, nothing is added to the menu.
      if (listener != null) {
        final String stringOfTextView = ((TextView)v).getText().toString();
        listener.onCreateContextMenu(menu, stringOfTextView);
      }
    }
  }
}
