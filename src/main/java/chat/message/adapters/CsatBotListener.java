/*
 * Connects the rating widget of one bound CSAT message to its holder's views and to the adapter's
 * listener. Picking a rating updates the holder directly and then reports it, while sending a
 * rating or pressing send feedback only reports. The fields fix the holder, options and message as
 * they were at the bind that created this listener.
 */
package chat.message.adapters;

import android.view.View;

import com.helpshift.support.widget.AdminCSATBotView;

import java.util.Iterator;

import app.support.domain.conversation.messages.AdminCsatMessage;
import app.support.conversation.model.message.csat.CsatData;

public class CsatBotListener implements AdminCSATBotView.AdminCSATBotListener {
    public final AdminCsatAdapter adapter;
    public final AdminCsatAdapter.AdminCsatViewHolder viewHolder;
    public final CsatData csatData;
    public final AdminCsatMessage message;

    public CsatBotListener(AdminCsatAdapter adminCsatAdapter, AdminCsatAdapter.AdminCsatViewHolder adminCsatViewHolder, CsatData csatData, AdminCsatMessage csatMessage) {
        this.adapter = adminCsatAdapter;
        this.viewHolder = adminCsatViewHolder;
        this.csatData = csatData;
        this.message = csatMessage;
    }

    @Override // com.helpshift.support.widget.AdminCSATBotView.AdminCSATBotListener
    public void onSendFeedbackClicked() {
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onAdminCsatClicked(this.message);
        }
    }

    @Override // com.helpshift.support.widget.AdminCSATBotView.AdminCSATBotListener
    public void onRatingSent(int rating) {
        // Reports through onItemAction, the same call that onRatingPicked makes, with the same
        // rating and message.
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onItemAction(rating, this.message);
        }
    }

    @Override // com.helpshift.support.widget.AdminCSATBotView.AdminCSATBotListener
    public void onRatingPicked(int rating) {
        // Replaces the two end labels with the send button and the picked-rating label.
        this.viewHolder.sendFeedbackButton.setVisibility(View.VISIBLE);
        this.viewHolder.likeText.setVisibility(View.GONE);
        this.viewHolder.dislikeText.setVisibility(View.GONE);
        // Finds the first option whose value equals the rating; with values 1 to 5 and rating 4,
        // the label shows option 4's text. With no match, the label keeps its previous text but is
        // still shown. With duplicate values, the first one wins.
        Iterator<CsatData.CsatOption> it = this.csatData.options.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            CsatData.CsatOption next = it.next();
            if (rating == next.value) {
                this.viewHolder.selectedRatingText.setText(next.text);
                break;
            }
        }
        this.viewHolder.selectedRatingText.setVisibility(View.VISIBLE);
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onItemAction(rating, this.message);
        }
    }
}
