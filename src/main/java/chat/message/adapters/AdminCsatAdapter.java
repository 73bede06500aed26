/*
 * Renders an admin satisfaction-survey message. createViewHolder inflates the layout, and the
 * holder looks up its views and styles the send-feedback button once. bind fills in the prompt,
 * the two end labels and the button texts, then attaches two listeners built around the same
 * holder and message. CsatBotListener later changes the holder's views as the user picks a rating,
 * so bind skips all work when the holder already shows this message id. The inner holder reads the
 * adapter's context through contextOf.
 */
package chat.message.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.helpshift.R;
import com.helpshift.support.widget.AdminCSATBotView;
import com.helpshift.views.HSButton;
import com.helpshift.views.HSTextView;

import java.util.List;

import app.support.util.ViewUtils;
import app.support.domain.conversation.messages.AdminCsatMessage;
import app.support.conversation.model.message.csat.CsatData;

public class AdminCsatAdapter extends MessageDelegate<AdminCsatAdapter.AdminCsatViewHolder, AdminCsatMessage> {
    public final Context context;
    public String lastMessageId = "";

    public AdminCsatAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Static accessor that the inner holder uses to reach the adapter's context; every context
     * lookup in applyButtonBorder goes through it with AdminCsatAdapter.this.
     */
    public static Context contextOf(AdminCsatAdapter adminCsatAdapter) {
        return adminCsatAdapter.context;
    }

    @Override // chat.message.adapters.MessageDelegate
    public AdminCsatViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflating with the parent and attachToRoot false keeps the parent's layout params while
        // leaving it to the RecyclerView to add the item view.
        return new AdminCsatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hs__admin_csat_message, viewGroup, false));
    }

    @Override // chat.message.adapters.MessageDelegate
    public void bind(AdminCsatViewHolder adminCsatViewHolder, AdminCsatMessage csatMessage) {
        // The same CSAT message is bound only once, so a rating in progress is not reset.
        if (!adminCsatViewHolder.boundMessageId.equals(csatMessage.messageId)) {
            this.lastMessageId = csatMessage.messageId;
            // The holder's id is what later binds compare against, so it must be updated before
            // the views are filled for this message.
            adminCsatViewHolder.boundMessageId = csatMessage.messageId;
            // These four calls return the widget to its unpicked look, with both end labels shown
            // and the picked-rating label hidden. They undo what CsatBotListener.onRatingPicked
            // did for the message this holder showed before.
            adminCsatViewHolder.csatView.reset();
            adminCsatViewHolder.likeText.setVisibility(View.VISIBLE);
            adminCsatViewHolder.dislikeText.setVisibility(View.VISIBLE);
            adminCsatViewHolder.selectedRatingText.setVisibility(View.GONE);
            adminCsatViewHolder.botMessageText.setText(csatMessage.body);
            CsatData csatData = csatMessage.csat;
            List<CsatData.CsatOption> list = csatData.options;
            int size = list.size();
            // The first option labels the dislike end and the last labels the like end. With
            // options of values 1 to 5, the texts at index 0 and 4 are used. With one option, both
            // labels show the same text. With no options, both labels keep their earlier text.
            if (size > 0) {
                String firstOptionText = list.get(0).text;
                String lastOptionText = list.get(size - 1).text;
                adminCsatViewHolder.dislikeText.setText(firstOptionText);
                adminCsatViewHolder.likeText.setText(lastOptionText);
            }
            adminCsatViewHolder.sendFeedbackButton.setText(csatData.sendFeedbackText);
            adminCsatViewHolder.newConversationButton.setText(csatData.newConversationText);
            // A new listener is built on every fresh bind, so its holder, options and message
            // match what is now on screen.
            adminCsatViewHolder.csatView.setAdminCSATBotListener(new CsatBotListener(this, adminCsatViewHolder, csatData, csatMessage));
            adminCsatViewHolder.newConversationButton.setOnClickListener(new CsatNewConversationListener(this, csatMessage));
            // The separator and the new-conversation button are shown or hidden together. Both
            // branches set visibility because a recycled holder may carry the other state.
            if (!csatMessage.csat.showNewConversation) {
                adminCsatViewHolder.bottomSeparator.setVisibility(View.GONE);
                adminCsatViewHolder.newConversationButton.setVisibility(View.GONE);
            } else {
                adminCsatViewHolder.bottomSeparator.setVisibility(View.VISIBLE);
                adminCsatViewHolder.newConversationButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inner rather than static so it can reach the adapter's context, which means it can only be
     * created from an adapter instance.
     */
    public final class AdminCsatViewHolder extends RecyclerView.ViewHolder {
        public final AdminCSATBotView csatView;
        public final LinearLayout bottomSeparator;
        public final HSTextView botMessageText;
        public final HSTextView dislikeText;
        public final HSTextView likeText;
        public final HSButton newConversationButton;
        public final HSTextView selectedRatingText;
        public final HSButton sendFeedbackButton;
        /**
         * Id of the message whose content the views currently hold; it starts empty and bind
         * compares against it.
         */
        private String boundMessageId = "";

        public AdminCsatViewHolder(View view) {
            super(view);
            this.csatView = (AdminCSATBotView) view.findViewById(R.id.admin_csat_view_layout);
            this.newConversationButton = (HSButton) view.findViewById(R.id.hs__csat_new_conversation_btn);
            this.sendFeedbackButton = (HSButton) view.findViewById(R.id.csat_sendfeedback_btn);
            this.botMessageText = (HSTextView) view.findViewById(R.id.csat_bot_message);
            this.dislikeText = (HSTextView) view.findViewById(R.id.csat_bot_dislike_msg);
            this.likeText = (HSTextView) view.findViewById(R.id.csat_bot_like_msg);
            this.selectedRatingText = (HSTextView) view.findViewById(R.id.csat_selected_rating_msg);
            this.bottomSeparator = (LinearLayout) view.findViewById(R.id.csat_bottom_separator);
            // Styled once at creation, because the border does not depend on any message.
            applyButtonBorder(this.sendFeedbackButton);
        }

        /**
         * Loads the bordered drawable, gives it a 1dp stroke in the theme accent colour and fills
         * it with the footer prompt background colour. It then wraps it with 4dp insets on the
         * left and right and 6dp on the top and bottom. If the resource yields null, the button
         * keeps its current background. The cast expects the resource to be a GradientDrawable.
         */
        public final void applyButtonBorder(Button button) {
            GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(AdminCsatAdapter.contextOf(AdminCsatAdapter.this), R.drawable.hs__button_with_border);
            if (gradientDrawable != null) {
                gradientDrawable.setStroke((int) ViewUtils.dpToPx(AdminCsatAdapter.contextOf(AdminCsatAdapter.this), 1.0f), ViewUtils.getThemeColor(AdminCsatAdapter.contextOf(AdminCsatAdapter.this), R.attr.colorAccent));
                gradientDrawable.setColor(ViewUtils.getThemeColor(AdminCsatAdapter.contextOf(AdminCsatAdapter.this), R.attr.hs__footerPromptBackground));
                InsetDrawable insetDrawable = new InsetDrawable(gradientDrawable, (int) ViewUtils.dpToPx(AdminCsatAdapter.contextOf(AdminCsatAdapter.this), 4.0f), (int) ViewUtils.dpToPx(AdminCsatAdapter.contextOf(AdminCsatAdapter.this), 6.0f), (int) ViewUtils.dpToPx(AdminCsatAdapter.contextOf(AdminCsatAdapter.this), 4.0f), (int) ViewUtils.dpToPx(AdminCsatAdapter.contextOf(AdminCsatAdapter.this), 6.0f));
                // setBackground exists from API 16; older releases take the same drawable through
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    button.setBackground(insetDrawable);
                } else {
                    button.setBackgroundDrawable(insetDrawable);
                }
            }
        }
    }
}
