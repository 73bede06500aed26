/*
 * Base for the delegates that create and bind one kind of conversation row, with shared helpers
 * for accessibility text, HTML-to-plain text, margins, bubble backgrounds, text styling and
 * avatars. A subclass supplies createViewHolder and bind, and its bind calls these helpers, which
 * read the context given at construction. Row actions go to the single MessageActionListener set
 * through setListener; code reads it when an action happens and skips the call while it is null.
 */
package chat.message.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.support.common.Fonts;
import com.baidu.platformsdk.utils.StringUtils;
import app.support.common.ViewStyler;
import app.support.util.ViewUtils;
import app.support.domain.conversation.messages.ActionCardMessage;
import app.support.domain.conversation.messages.AdminCsatMessage;
import app.support.domain.conversation.messages.AdminRequestMessage;
import app.support.domain.conversation.messages.FileMessage;
import app.support.domain.conversation.messages.GenericAttachmentMessage;
import app.support.domain.conversation.messages.ImageAttachmentMessage;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.OptionsMessage;
import app.support.domain.conversation.messages.ReviewRequestMessage;
import app.support.domain.conversation.messages.ScreenshotMessage;
import app.support.domain.conversation.messages.SuggestionsMessage;
import app.support.domain.conversation.messages.events.ConversationStateEvent;
import com.helpshift.R;
import com.helpshift.views.CircleImageView;

public abstract class MessageDelegate<VH extends RecyclerView.ViewHolder, M extends ConversationMessage> {


    public Context context;
    /**
     * Public so click listeners outside the class, such as AdminRequestClickListener, can read it
     * at tap time.
     */
    public MessageActionListener listener;

    public MessageDelegate(Context context) {

        this.context = context;
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bind(final VH holder, final M message);

    /**
     * Picks the voice-over template with or without the author's name; an empty name, as judged by
     * StringUtils.isEmpty, uses the shorter one, and the body is inserted either way.
     */
    public String getAccessibilityText(ConversationMessage message) {
        final String authorName = message.getAuthorName();
        String text = message.getBody();

        if (StringUtils.isEmpty(authorName)) {
            text = context.getString(R.string.hs__agent_message_voice_over, text);
        } else {
            text = context.getString(R.string.hs__agent_message_with_name_voice_over, authorName, text);
        }

        return text;
    }

    // Keeps line breaks while stripping HTML markup
    public String formatText(final String text) {
        // The text must not be null, since replace is called on it directly.
        String formattedText = text;
        // Raw newlines count as whitespace to Html.fromHtml, so they must become <br/> before
        // parsing or they collapse. Entities are decoded and tags dropped, e.g. "a &amp; b"
        // becomes "a & b".
        formattedText = formattedText.replace("\n", "<br/>");
        formattedText = Html.fromHtml(formattedText).toString();
        return formattedText;
    }

    public void setAvatarMargins(ViewGroup.LayoutParams viewLayoutParams) {
        // The cast requires the view's parent to supply margin layout params; only the left margin
        // changes, and the other three are kept.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewLayoutParams;
        // getDimension returns pixels as a float, truncated here to an int.
        final int avatarSize = (int) context.getResources().getDimension(R.dimen.hs__author_avatar_size);
        layoutParams.setMargins(
                avatarSize,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                layoutParams.bottomMargin);
    }

    /**
     * Example: a 1080-pixel wide screen with a ratio of 0.9 gives a width of 972 and a margin of
     * 194.4, cast to 194; only the left margin changes.
     */
    public void setBubbleMargins(ViewGroup.LayoutParams viewLayoutParams) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewLayoutParams;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final float screenWidth = metrics.widthPixels;

        final TypedValue shrinkFactor = new TypedValue();
        final Resources resources = context.getResources();
        // getFloat reads the raw value as a float, so this dimen entry must hold a unitless float.
        resources.getValue(R.dimen.hs__screen_to_conversation_view_ratio, shrinkFactor, true);

        final float shrunkScreenWidth = screenWidth * shrinkFactor.getFloat();

        // Left margin is a fifth of the conversation view width
        final float appliedMargin = (0.2f) * shrunkScreenWidth;

        layoutParams.setMargins((int) appliedMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                layoutParams.bottomMargin);
    }

    /**
     * Bot authors get the rounded bubble and others the admin bubble, both tinted with the admin
     * background color attribute.
     */
    public void setAdminBubble(View view, final MessageAuthor author) {

        int drawableIconResId;
        if (author.isBot()) {
            drawableIconResId = R.drawable.hs__chat_bubble_rounded;
        } else {
            drawableIconResId = R.drawable.hs__chat_bubble_admin;
        }

        setBackground(view, drawableIconResId, R.attr.hs__chatBubbleAdminBackgroundColor);
    }

    /**
     * Same choice as setAdminBubble, with the user bubble and the user color attribute.
     */
    public void setUserBubble(View view, final MessageAuthor author) {

        int drawableIconResId;
        if (author.isBot()) {
            drawableIconResId = R.drawable.hs__chat_bubble_rounded;
        } else {
            drawableIconResId = R.drawable.hs__chat_bubble_user;
        }
        setBackground(view, drawableIconResId, R.attr.hs__chatBubbleUserBackgroundColor);
    }

    public void setBackground(View view, int bubbleResId, int colorResId) {
        ViewUtils.applyBackground(context, view, bubbleResId, colorResId);
    }

    public void setVisible(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the text first, then shows the view only when the author is visible; setNameText does
     * the same.
     */
    public void setTextWithVisibility(TextView view, final MessageAuthor author, String text) {
        view.setText(text);
        setVisible(view, author.isVisible());
    }

    /**
     * Keeps the current font family, switches it to italic and dims the view to 55% opacity.
     */
    public void setMutedStyle(TextView textView) {
        Typeface typeface = textView.getTypeface();
        textView.setTypeface(typeface, Typeface.ITALIC);
        textView.setAlpha(0.55f);
    }

    public void setNameText(TextView nameTextView, final MessageAuthor author, final String text) {

        nameTextView.setText(text);
        setVisible(nameTextView, author.isVisible());

    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }


    public void applyTextStyle(TextView textView, ViewStyler.ViewStyleOptions style) {

        ViewStyler.applyStyle(textView, 14, style);
        ViewStyler.applyStyle(textView, Fonts.getDefault(), null, null, null, style);
    }

    /**
     * Three outcomes: when the message hides avatars the view is GONE and takes no space; an
     * invisible or bot author gets INVISIBLE, which keeps the space; otherwise the avatar is shown
     * and loaded, and only then is the listener told through onAvatarLoaded.
     */
    public void loadAvatar(ConversationMessage message, CircleImageView avatarView) {

        final MessageAuthor author = message.getAuthor();

        if (message.isAvatarVisible()) {
            if (!author.isVisible() || author.isBot()) {
                avatarView.setVisibility(View.INVISIBLE);
            } else {
                setVisible(avatarView, true);
                AvatarUtils.setAvatar(context, message, avatarView);
                if (listener != null) {
                    listener.onAvatarLoaded(message);
                }
            }
        } else {
            setVisible(avatarView, false);

        }
    }

    /**
     * Adds one non-breaking space, U+00A0, to the end of the string.
     */
    public String appendNbsp(String message) {
        return message + "\u00A0";
    }

    /**
     * Callbacks a delegate raises for user actions on its rows; each delegate holds one, shared by
     * every row it binds.
     */
    public interface MessageActionListener {
        void onRefresh();

        void onActionSelected(int index);

        void onFileClicked(FileMessage message);

        void onScreenshotClicked(ScreenshotMessage message);

        void onOptionsSelected(OptionsMessage message, ConversationStateEvent.Option data, boolean singleChoice);

        void onCreateContextMenu(ContextMenu menu, String text);

        void onSuggestionSelected(SuggestionsMessage message, String value, String title);

        void onAdminRequestClicked(AdminRequestMessage message);

        void onAvatarLoaded(ConversationMessage message);

        void onReviewRequestClicked(ReviewRequestMessage message);

        void onAttachmentClicked(GenericAttachmentMessage message);

        void onTextClicked(String markdown);

        void onTextMessageClicked(String markdown, ConversationMessage message);

        void onImageClicked(ImageAttachmentMessage message);

        void onItemAction(int value, AdminCsatMessage message);

        void onActionCardClicked(ActionCardMessage cardMessage);

        void onAdminCsatClicked(AdminCsatMessage message);

        void onNewConversation(AdminCsatMessage message);

        void onLinkClicked(String link);
    }
}
