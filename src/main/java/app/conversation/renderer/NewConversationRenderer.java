/*
 * Callbacks from the controller into the form, covering progress, errors given as an ExceptionType
 * or a numeric code, loaded FAQs, a picked attachment and the description field with its
 * validation. The FAQ list is a raw ArrayList, so its element type is not fixed here.
 */
package app.conversation.renderer;

import app.common.error.ExceptionType;
import app.conversation.data.AttachmentFile;

import java.util.ArrayList;

/**
 * The new-conversation form as its controller drives it.
 */
public interface NewConversationRenderer {
    void showConversationStartedMessage();

    void onDone();

    void showProgressScreen();

    void showErrorView(ExceptionType error);

    void onFaqsLoaded(ArrayList list);

    void onDataReceived(AttachmentFile attachment);

    void onError(long code);

    void setDescription(String description);

    void setProgressVisible(boolean visible);

    void showDescriptionError(app.widget.TextInputWidget.ValidationError error);
}
