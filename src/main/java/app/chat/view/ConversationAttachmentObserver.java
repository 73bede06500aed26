/*
 * Observer that receives an AttachmentWidget through onChanged and passes its attachment, then its
 * loading flag, to the new-conversation fragment's renderer.
 */
package app.chat.view;

import app.conversation.data.AttachmentFile;
import app.widget.AttachmentWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.NewConversationFragment;

/**
 * Pushes attachment widget changes to the form: the attachment is shown first, then the loading
 * flag is applied.
 */
public class ConversationAttachmentObserver implements WidgetObserver {
    public final NewConversationFragment conversationFragment;

    public ConversationAttachmentObserver(NewConversationFragment fragment) {
        this.conversationFragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // Only AttachmentWidget values are expected; any other type fails here with a
        // ClassCastException.
        AttachmentWidget conversationModel = (AttachmentWidget) o;
        AttachmentFile conversation = conversationModel.getAttachment();
        conversationFragment.renderer.showAttachment(conversation);
        conversationFragment.renderer.setLoading(conversationModel.isLoading());
    }
}
