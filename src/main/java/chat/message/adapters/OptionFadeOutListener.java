/*
 * Listener for the fade and collapse animation set started by SelectableOptionClickListener. When
 * the animation ends it hides the options view and reports the tapped view's option, or a skip, to
 * the message listener; start and repeat events do nothing.
 */
package chat.message.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.support.domain.conversation.messages.events.ConversationStateEvent;

public class OptionFadeOutListener implements Animation.AnimationListener {

    public final SelectableOptionsAdapter.SelectableOptionClickListener clickListener;
    public final TextView view;

    public OptionFadeOutListener(SelectableOptionsAdapter.SelectableOptionClickListener clickListener, TextView view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override public void onAnimationEnd(Animation a) {
        // GONE after the animation so the collapsed block takes no layout space, since fillAfter
        // alone only keeps the last drawn frame.
        clickListener.holder.optionsView.setVisibility(View.GONE);
        MessageDelegate.MessageActionListener listener = clickListener.listener;
        if(listener != null) {
            // The option comes from the tag on the tapped view, and isSkip tells the listener
            // whether the skip button was the one pressed.
            listener.onOptionsSelected(clickListener.message, (ConversationStateEvent.Option) view.getTag(), clickListener.isSkip);
        }
    }

    @Override public void onAnimationRepeat(Animation a) { }

    @Override public void onAnimationStart(Animation a) { }
}
