/*
 * Widget observer for the form's name field. Unlike the email observer, it passes no required
 * flag, so the name error is shown without one.
 */
package app.chat.view;

import app.widget.TextInputWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.NewConversationFragment;

/**
 * Mirrors the username input widget into the form: its text first, then its validation error.
 */
public class ConversationNameObserver implements WidgetObserver {
    public final NewConversationFragment conversationFragment;

    public ConversationNameObserver(NewConversationFragment fragment) {
        this.conversationFragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // Any value other than a TextInputWidget fails this cast.
        TextInputWidget conversationModel = (TextInputWidget) o;

        conversationFragment.renderer.setUsername(conversationModel.getText());
        conversationFragment.renderer.showUsernameError(conversationModel.getError());
    }
}
