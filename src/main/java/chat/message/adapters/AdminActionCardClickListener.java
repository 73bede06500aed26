/*
 * Click listener that keeps one action card and, on tap, passes it to the owning adapter's
 * listener, which is read at click time rather than when the listener is made.
 */
package chat.message.adapters;

import android.view.View;

import app.support.domain.conversation.messages.ActionCardMessage;

public class AdminActionCardClickListener implements View.OnClickListener {
    public final AdminActionCardAdapter owner;
    public final ActionCardMessage card;


    public AdminActionCardClickListener(AdminActionCardAdapter owner, ActionCardMessage card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onActionCardClicked(card);
    }
}
