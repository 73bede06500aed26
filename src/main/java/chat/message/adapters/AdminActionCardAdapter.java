/*
 * Renders an action card message in the chat list. createViewHolder inflates the card layout once
 * per row and caches its child views in AdminActionCardViewHolder; bind then fills them from an
 * ActionCardMessage each time the row is shown. The image area follows the message's image
 * download state, the title and its separator are shown or hidden together, and a tap on the
 * action text reaches the delegate's listener through an AdminActionCardClickListener. Holders are
 * reused across messages, so bind sets the visibility of each optional part on every call.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.support.domain.conversation.messages.ActionCardMessage;
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.ui.image.ImageLoader;

import com.helpshift.R;

public class AdminActionCardAdapter extends MessageDelegate<AdminActionCardAdapter.AdminActionCardViewHolder, ActionCardMessage> {

    public AdminActionCardAdapter(Context context) {
        super(context);
    }

    @Override
    public AdminActionCardViewHolder createViewHolder(ViewGroup parent) {
        // The layout is inflated with the delegate's own context rather than the parent's, with
        // attachToRoot false so RecyclerView can attach the row itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View msgRootView = inflater.inflate(R.layout.hs__msg_admin_action_card, parent, false);
        return new AdminActionCardViewHolder(msgRootView);
    }

    @Override
    public void bind(AdminActionCardViewHolder viewHolder, ActionCardMessage message) {
        boolean isTitleVisible = message.hasTitle();
        // Reset to the placeholder first, so a reused holder never keeps the previous card's image
        // while this card is not yet downloaded or is still loading.
        viewHolder.imageView.setImageResource(R.drawable.hs__placeholder_image);
        boolean isProgressVisible = false;
        boolean isImageContainerVisible = true;

        // Not started shows only the placeholder, downloading adds the progress bar, and
        // downloaded loads imageUrl with the placeholder as fallback; any other state hides the
        // whole image container.
        switch (message.imageState) {
            case DOWNLOAD_NOT_STARTED:
                break;
            case IMAGE_DOWNLOADING:
                isProgressVisible = true;
                break;
            case IMAGE_DOWNLOADED:
                ImageLoader.getInstance().load(message.data.imageUrl, viewHolder.imageView,
                        context.getResources().getDrawable(R.drawable.hs__placeholder_image));
                break;
            default:
                isImageContainerVisible = false;
        }

        setVisible(viewHolder.imageContainer, isImageContainerVisible);
        setVisible(viewHolder.titleText, isTitleVisible);
        setVisible(viewHolder.separator, isTitleVisible);
        setVisible(viewHolder.progressBar, isProgressVisible);
        // A new listener is made on each bind so that a tap on a reused holder reports the message
        // bound now, not an earlier one.
        viewHolder.actionText.setOnClickListener(new AdminActionCardClickListener(this, message));

        if (isTitleVisible) {
            viewHolder.titleText.setText(message.data.title);
            viewHolder.titleText.setContentDescription(message.data.title);
        }
        MessageAuthor author = message.getAuthor();
        // setNameText combines the author with the message's date text to fill the date line.
        setNameText(viewHolder.dateText, author, message.getDateText());

        viewHolder.actionText.setText(message.data.action.text);
        viewHolder.actionText.setContentDescription(message.data.action.text);

        // The whole card gets one spoken description built by getAccessibilityText from the
        // message.
        viewHolder.container.setContentDescription(getAccessibilityText(message));

        if (message.hasLayoutMargin()) {
            setAvatarMargins(viewHolder.cardView.getLayoutParams());
        }
    }

    /**
     * Holds the card's child views, looked up once when the row is inflated, so bind does no
     * findViewById calls.
     */
    protected final class AdminActionCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView dateText;
        public final TextView actionText;
        public final ProgressBar progressBar;
        public final ImageView imageView;
        public final View separator;
        public final View container;
        public final View cardView;
        public final View imageContainer;

        public AdminActionCardViewHolder(View v) {
            super(v);
            titleText = itemView.findViewById(R.id.action_card_title);
            dateText = itemView.findViewById(R.id.admin_date_text);
            actionText = itemView.findViewById(R.id.action_card_action);
            progressBar = itemView.findViewById(R.id.download_progressbar);
            imageView = itemView.findViewById(R.id.action_card_imageview);
            imageContainer = itemView.findViewById(R.id.action_card_imageview_container);
            separator = itemView.findViewById(R.id.action_card_separator);
            container = itemView.findViewById(R.id.action_card_container);
            cardView = itemView.findViewById(R.id.action_card_cardview);
        }
    }
}
