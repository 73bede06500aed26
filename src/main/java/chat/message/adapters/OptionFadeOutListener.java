package chat.message.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.support.domain.conversation.messages.events.ConversationStateEvent;

/**
 * Finishes an option tap after the fade and collapse animation ends. Only then is the selection
 * reported.
 */
public class OptionFadeOutListener implements Animation.AnimationListener {

    public final SelectableOptionsAdapter.SelectableOptionClickListener holder;
    public final TextView view;

    public OptionFadeOutListener(SelectableOptionsAdapter.SelectableOptionClickListener holder, TextView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override public void onAnimationEnd(Animation a) {
        // Hides the entire options view, not just the tapped button.
        holder.holder.optionsView.setVisibility(View.GONE);
        MessageDelegate.MessageActionListener listener = holder.listener;
        if(listener != null) {
            // The tapped view's tag must be an OptionState or null; any other type throws
            // ClassCastException.
            listener.onOptionsSelected(holder.option, (ConversationStateEvent.Option) view.getTag(), holder.isSkip);
        }
    }

    @Override public void onAnimationRepeat(Animation a) { }

    @Override public void onAnimationStart(Animation a) { }
}
