/*
 * Lets NewConversationView pass loaded FAQs, attachment data, errors, progress and completion on
 * to the presenter.
 */
package app.chat.view;

import app.conversation.data.AttachmentFile;

import com.helpshift.support.Faq;

import java.util.ArrayList;

public interface NewConversationCallbacks {
    void onDataReceived(AttachmentFile attachment);

    void onDone();

    void onError();

    void onFaqsLoaded(ArrayList<Faq> faqs);

    void showProgress();
}
