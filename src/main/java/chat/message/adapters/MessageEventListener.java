/*
 * Declares the callbacks for conversation row actions. Sixteen of its methods match
 * MessageDelegate.MessageActionListener by name and parameter types. Its other seven, such as
 * onMessageRetry, onDismiss and onClose, have no counterpart there, while onActionSelected,
 * onAvatarLoaded and onNewConversation exist only there.
 */
package chat.message.adapters;

import android.view.ContextMenu;

import app.support.domain.conversation.messages.ActionCardMessage;
import app.support.domain.conversation.messages.AdminCsatMessage;
import app.support.domain.conversation.messages.AdminRequestMessage;
import app.support.domain.conversation.messages.FileMessage;
import app.support.domain.conversation.messages.GenericAttachmentMessage;
import app.support.domain.conversation.messages.ImageAttachmentMessage;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.OptionsMessage;
import app.support.domain.conversation.messages.ReviewRequestMessage;
import app.support.domain.conversation.messages.ScreenshotMessage;
import app.support.domain.conversation.messages.SuggestionsMessage;
import app.support.domain.conversation.messages.events.ConversationStateEvent;

public interface MessageEventListener {
    void onRefresh();

    void onMessageSelected(ConversationMessage message);

    /**
     * Retries a single message, unlike the parameterless onRetry.
     */
    void onMessageRetry(ConversationMessage message);

    void onFileClicked(FileMessage message);

    void onScreenshotClicked(ScreenshotMessage message);

    void onOptionsSelected(OptionsMessage message, ConversationStateEvent.Option option, boolean singleChoice);

    void onCreateContextMenu(ContextMenu menu, String clipboardText);

    void onDismiss();

    void onSuggestionSelected(SuggestionsMessage message, String value, String tag);

    /**
     * Takes no arguments, the same signature as HistoryLoadingDelegate.LoadingListener.onRetry.
     */
    void onRetry();

    void onAdminRequestClicked(AdminRequestMessage message);

    void onReviewRequestClicked(ReviewRequestMessage message);

    void onAttachmentClicked(GenericAttachmentMessage message);

    void onActionDone();

    void onTextClicked(String markdown);

    void onTextMessageClicked(String markdown, ConversationMessage message);

    void onImageClicked(ImageAttachmentMessage message);

    void onItemAction(int value, AdminCsatMessage message);

    /**
     * Carries a value and a text but no message, unlike onItemAction.
     */
    void onItemTextAction(int value, String text);

    void onActionCardClicked(ActionCardMessage cardMessage);

    void onAdminCsatClicked(AdminCsatMessage message);

    void onClose();

    void onLinkClicked(String link);
}
