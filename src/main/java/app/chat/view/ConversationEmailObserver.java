/*
 * Widget observer for the form's email field. Each change casts the value to TextInputWidget and
 * passes its text, error and required flag to the renderer.
 */
package app.chat.view;

import app.widget.TextInputWidget;
import app.widget.WidgetObserver;

import com.helpshift.support.conversations.NewConversationFragment;

/**
 * Mirrors the email input widget's text and validation error into the form.
 */
public class ConversationEmailObserver implements WidgetObserver {
    public final NewConversationFragment conversationFragment;

    public ConversationEmailObserver(NewConversationFragment fragment) {
        this.conversationFragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // Any value other than a TextInputWidget fails this cast with a ClassCastException.
        TextInputWidget conversationModel = (TextInputWidget) o;
        conversationFragment.renderer.setEmail(conversationModel.getText());
        // isRequired is passed as the hint flag, so the required hint is set only for required
        // email.
        conversationFragment.renderer.showEmailError(conversationModel.getError(), conversationModel.isRequired());
    }
}
