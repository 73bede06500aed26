/*
 * The calls the conversation logic makes into the screen. They reach the message list, the reply
 * box and its errors, the options picker, the footer state, notices, and the opening of links and
 * files. The numeric codes for network and input errors follow the meanings listed on those two
 * methods.
 */
package app.core.conversation;

import app.common.notification.NotificationType;
import app.core.conversation.message.AdapterState;
import app.core.conversation.message.input.OptionsInput;
import app.core.conversation.message.input.ReplyInput;
import app.core.picker.SelectedOption;
import app.core.picker.UserIntent;
import app.sdk.domain.picker.PickerOption;
import app.support.domain.conversation.messages.ConversationMessage;

import java.util.List;
import java.util.Map;

/**
 * The conversation screen as the conversation drives it: its messages, reply box, options picker,
 * footer and notices.
 */
public interface ConversationViewCallback {
    String getSearchQuery();

    void hideClearButton();

    void showClearButton();

    void hideSkipBubble();

    void resetReplyBox();

    void showCsatToast();

    /** 1: no internet, 2: reconnecting. */
    void showNetworkError(int type);

    void hideNetworkError();

    void hideKeyboard();

    void setMessageText(String text);

    String getMessageText();

    /** 1: empty input, 2: invalid email, 3: invalid number, 4: invalid date. */
    void showInputError(int type);

    void hideError();

    void scrollToLastItem();

    void setAdapterLoading();

    void setAdapterEnabled();

    void openUrl(String url);

    void openLink(String link);

    void setConversationItems(List<ConversationMessage> items);

    void setOptions(List<PickerOption> items);

    /**
     * Shows the picker with its options, the search placeholder and the skip bubble with its text
     * when skipBubbleVisible is true; hidePicker closes it, with or without animation.
     */
    void showPicker(List<PickerOption> options, String searchPlaceHolder, boolean skipBubbleVisible, String skipText);

    void hidePicker(boolean animated);

    /**
     * The range calls report a partial list change by start position and item count, while
     * setConversationItems replaces the list and notifyDataChanged reports a change to all of it.
     */
    void onItemRangeChanged(int positionStart, int itemCount);

    void onItemRangeInserted(int positionStart, int itemCount);

    void notifyDataChanged();

    void onSelected(SelectedOption option);

    void onPickerClosed();

    void onDismiss();

    void setIntent(UserIntent intent);

    void onEmptyState();

    void onCsatSubmitted(Map<String, Boolean> headerLabels);

    void onPresenterEmpty();

    void openFileWithType(String path, String mimeType);

    void openFile(String filePath, String contentType);

    void applyConversationState(OptionsInput conversationState);

    /**
     * pendingInputField has the ReplyInput base type, so it may hold an OptionsInput, a TextInput
     * or a plain ReplyInput.
     */
    void applyReplyBoxState(boolean consumeNextInput, ReplyInput pendingInputField);

    void setAdapterState(AdapterState state);

    void setSendEnabled(boolean enabled);

    void setAttachmentButtonVisible(boolean visible);

    void showOptionPicker(List<Integer> entries);

    void updateJumpVisibility(boolean visible, boolean hasNewMessage);

    void showToast(NotificationType type);
}
