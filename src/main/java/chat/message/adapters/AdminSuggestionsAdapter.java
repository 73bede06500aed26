/*
 * Renders a suggestions message as a list item. createViewHolder inflates the container and caches
 * its child views in SuggestionsViewHolder. bind first fills the admin text bubble through
 * bindAdminMessage, then builds a table of tappable suggestion rows with divider rows between
 * them. Each row gets its own SuggestionClickListener, and link taps in the bubble go through
 * AdminMessageLinkListener, so both reach the listener held by this adapter.
 */
package chat.message.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.platformsdk.utils.StringUtils;
import app.support.util.ViewUtils;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.SuggestionsMessage;

import com.helpshift.R;
import com.helpshift.views.CircleImageView;

/**
 * Renders an admin or bot suggestions message.
 */
public class AdminSuggestionsAdapter extends MessageDelegate<AdminSuggestionsAdapter.SuggestionsViewHolder, SuggestionsMessage> {

  public AdminSuggestionsAdapter(Context context) {
    super(context);
  }

  @Override
  public SuggestionsViewHolder createViewHolder(ViewGroup parent) {
    final View view = LayoutInflater.from(context)
        .inflate(R.layout.hs__msg_admin_suggesstions_container, parent, false);
    return new SuggestionsViewHolder(view);
  }

  /**
   * An empty body hides the bubble and skips the text, background, accessibility text, link
   * styling and avatar. Otherwise bots get the rounded bubble and other authors get the admin
   * bubble, both tinted from the same theme attribute.
   */
  public final void bindAdminMessage(SuggestionsViewHolder holder, ConversationMessage message) {
    if (StringUtils.isEmpty(message.body)) {
      holder.messageContainer.setVisibility(View.GONE);
    } else {
      holder.messageContainer.setVisibility(View.VISIBLE);
      holder.messageText.setText(formatText(message.body));
      final int bgId;
      if (message.getAuthor().isBot()) {
        bgId = R.drawable.hs__chat_bubble_rounded;
      } else {
        bgId = R.drawable.hs__chat_bubble_admin;
      }
      setBackground(holder.messageContainer, bgId, R.attr.hs__chatBubbleAdminBackgroundColor);
      holder.messageContainer.setContentDescription(getAccessibilityText(message));
      applyTextStyle(holder.messageText, new AdminMessageLinkListener(this, message));
      loadAvatar(message, holder.avatarImageView);
    }
  }

  @Override
  public void bind(SuggestionsViewHolder holder, SuggestionsMessage message) {
    bindAdminMessage(holder, message);
    // RecyclerView reuses holders, so rows from the previously bound message must be removed
    // before this message's suggestions are added.
    holder.suggestionsTable.removeAllViews();
    TableRow dividerTableRow = null;
    for (final SuggestionsMessage.Suggestion suggestion : message.suggestions) {
      final View view = LayoutInflater.from(context)
          .inflate(R.layout.hs__msg_admin_suggesstion_item, null);
      final TextView suggestionTextView = (TextView) view.findViewById(R.id.admin_suggestion_message);
      suggestionTextView.setText(suggestion.text);
      // Tint the drawable at the end of the suggestion text view.
      final int DRAWABLE_END_POSITION = 2;
      Drawable drawable;
      // Index 2 is the right slot of getCompoundDrawables and the end slot of
      // getCompoundDrawablesRelative, which exists from API level 17; in right-to-left layouts the
      // end slot is on the left.
      if (Build.VERSION.SDK_INT >= 17) {
        drawable = suggestionTextView.getCompoundDrawablesRelative()[DRAWABLE_END_POSITION];
      } else {
        drawable = suggestionTextView.getCompoundDrawables()[DRAWABLE_END_POSITION];
      }
      ViewUtils.tintDrawable(context, drawable, R.attr.hs__adminFaqSuggestionArrowColor);

      final TableRow row = new TableRow(context);
      row.addView(view);

      final View dividerView = LayoutInflater.from(context).inflate(R.layout.hs__section_divider, null);
      final View divider = dividerView.findViewById(R.id.divider);
      int dividerColor = ViewUtils.getThemeColor(context, R.attr.hs__contentSeparatorColor);
      divider.setBackgroundColor(dividerColor);

      // This variable is reassigned on every pass, so after the loop it holds only the last
      // divider row.
      dividerTableRow = new TableRow(context);
      dividerTableRow.addView(dividerView);

      holder.suggestionsTable.addView(row);
      holder.suggestionsTable.addView(dividerTableRow);

      // The listener captures this message and suggestion, so a tap reports the exact suggestion
      // bound here.
      view.setOnClickListener(new SuggestionClickListener(this, message, suggestion));
    }
    // Removing the last divider leaves dividers only between rows: three suggestions add six rows
    // and end with five. With no suggestions the variable is still null.
    holder.suggestionsTable.removeView(dividerTableRow);

    // The author's visibility flag is passed to setVisible for the date view and also gates
    // setting its text, so a hidden date is not refreshed.
    final MessageAuthor options = message.getAuthor();
    setVisible(holder.dateText, options.isVisible());
    if (options.isVisible()) {
      holder.dateText.setText(message.getDateText());
    }

    holder.messageLayout.setContentDescription(getAccessibilityText(message));
  }

  /**
   * Looks up the layout's child views once per inflated item so bind can reuse them. The table is
   * the container that bind fills with suggestion and divider rows.
   */
  protected final class SuggestionsViewHolder extends RecyclerView.ViewHolder {

    public final View messageLayout;
    public final TableLayout suggestionsTable;
    public final TextView messageText;
    public final View messageContainer;
    public final TextView dateText;
    public final CircleImageView avatarImageView;

    public SuggestionsViewHolder(View itemView) {
      super(itemView);
      messageLayout = itemView.findViewById(R.id.admin_suggestion_message_layout);
      suggestionsTable = (TableLayout) itemView.findViewById(R.id.suggestionsListStub);
      messageText = (TextView) itemView.findViewById(R.id.admin_message_text);
      messageContainer = itemView.findViewById(R.id.admin_message_container);
      dateText = (TextView) itemView.findViewById(R.id.admin_date_text);
      avatarImageView = (CircleImageView) itemView.findViewById(R.id.avatar_image_view);
    }
  }
}
