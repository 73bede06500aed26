/*
 * Observer on the form's status widget. Each change hands the widget's visible flag to
 * setFormVisible, so a true flag shows the form.
 */
package app.chat.view;

import app.widget.StatusWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.NewConversationFragment;

/**
 * Passes the status widget's visibility flag to setFormVisible; other widget types fail the cast.
 */
public class ConversationIdentityObserver implements WidgetObserver {
    public final NewConversationFragment conversationFragment;

    public ConversationIdentityObserver(NewConversationFragment fragment) {
        this.conversationFragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        StatusWidget conversationModel = (StatusWidget) o;
        conversationFragment.renderer.setFormVisible(conversationModel.isVisible());
    }
}
