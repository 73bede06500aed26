/*
 * Renders a file attachment the user sent or can download, along with its transfer status. bind
 * starts from defaults, overrides them in a switch on item.status, then applies every visibility,
 * color, text, click listener and spoken description in one pass, so recycled rows carry nothing
 * over. A tap on the whole message goes to an AttachmentRetryClickListener, which reports the
 * message. A tap on the retry button goes to the holder, which reports its adapter position.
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

import com.helpshift.R;
import app.support.ui.util.TabletChecker;
import app.support.domain.conversation.messages.GenericAttachmentMessage;
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.util.ViewUtils;

public class UserAttachmentAdapter extends MessageDelegate<UserAttachmentAdapter.UserAttachmentViewHolder, GenericAttachmentMessage> {

    public UserAttachmentAdapter(Context context) {
        super(context);
    }

    @Override
    public UserAttachmentViewHolder createViewHolder(ViewGroup parent) {
        // Inflates with the adapter's own context rather than the parent's, so the row takes that
        // context's theme.
        View view = LayoutInflater.from(context).inflate(R.layout.hs__msg_user_attachment_generic, parent, false);
        return new UserAttachmentViewHolder(view);
    }

    @Override
    public void bind(UserAttachmentViewHolder viewHolder, GenericAttachmentMessage item) {
        // Defaults: primary color for the file name, secondary for the status, the size and date
        // as texts, icon shown, all controls hidden and no click.
        int fileNameColorAttr = android.R.attr.textColorPrimary;
        int fileNameColor = ViewUtils.getThemeColor(context, fileNameColorAttr);
        int statusColorAttr = android.R.attr.textColorSecondary;
        int statusColor = ViewUtils.getThemeColor(context, statusColorAttr);

        String fileSize = item.getFileSizeText();
        String status = item.getDateText();
        String msgLayoutCD = "";
        String containerCD = "";
        String retryCD = "";

        boolean showDownloadButton = false;
        boolean showIcon = true;
        boolean showProgressBar = false;
        boolean showRetryButton = false;
        boolean enableRetry = false;
        View.OnClickListener retryListener = null;
        // Only SENT, DOWNLOAD_NOT_STARTED and DOWNLOADING raise this to 1; sending, failed and
        // other rows stay dimmed at 0.5.
        float opacity = 0.5F;

        switch (item.status) {
            case SENT:
                // A sent file shows its name in the accent color and is clickable, so a tap
                // reports the message through AttachmentRetryClickListener.
                fileNameColor = ViewUtils.getThemeColor(context, R.attr.colorAccent);
                containerCD = context.getString(R.string.hs__user_sent_message_voice_over, item.getDisplayTime());
                msgLayoutCD = context.getString(R.string.hs__attachment_downloaded__voice_over, item.fileName);
                opacity = 1F;
                enableRetry = true;
                break;

            // The download button replaces the file icon here, and the row stays clickable so a
            // tap reports the message.
            case DOWNLOAD_NOT_STARTED:
                showDownloadButton = true;
                showIcon = false;
                opacity = 1F;
                msgLayoutCD = context.getString(R.string.hs__attachment_not_downloaded_voice_over, item.fileName, item.getFileSizeText());
                containerCD = context.getString(R.string.hs__user_sent_message_voice_over, item.getDisplayTime());
                enableRetry = true;
                break;

            case DOWNLOADING:
                showIcon = false;
                showProgressBar = true;
                opacity = 1F;
                // While downloading, the size field shows the progress text and the row is not
                // clickable; the spoken text combines file name, progress and total size.
                fileSize = item.getProgressText();
                msgLayoutCD = context.getString(R.string.hs__attachment_downloading_voice_over, item.fileName, item.getProgressText(), item.getFileSizeText());
                containerCD = context.getString(R.string.hs__user_sent_message_voice_over, item.getDisplayTime());
                break;

            // Sending keeps the file size, replaces the date with the sending string and shows the
            // progress bar, leaving the message description empty.
            case SENDING:
                fileSize = item.getFileSizeText();
                status = context.getResources().getString(R.string.hs__sending_msg);
                showIcon = false;
                showProgressBar = true;
                msgLayoutCD = "";
                containerCD = context.getString(R.string.hs__user_sending_message_voice_over);
                break;

            // Only this case shows the retry button, with the holder as its click handler and a
            // spoken label; the status switches to the error color.
            case UNSENT_RETRYABLE:
                status = context.getResources().getString(R.string.hs__sending_fail_msg);
                statusColor = ViewUtils.getThemeColor(context, R.attr.hs__errorTextColor);
                showRetryButton = true;
                // the view holder handles clicks on the retry button
                retryListener = viewHolder;
                containerCD = context.getString(R.string.hs__user_failed_message_voice_over);
                msgLayoutCD = context.getString(R.string.hs__attachment_name_voice_over, item.fileName, item.getFileSizeText());
                retryCD = context.getString(R.string.hs__retry_button_voice_over);
                break;

            case UNSENT_NOT_RETRYABLE:
                // Not retryable: no button and no click, just an error-colored status that names
                // an unsupported file type when the message is flagged that way.
                status = item.unsupportedFileType
                        ? context.getString(R.string.hs__file_type_unsupported)
                        : context.getResources().getString(R.string.hs__sending_fail_msg);
                statusColor = ViewUtils.getThemeColor(context, R.attr.hs__errorTextColor);
                containerCD = context.getString(R.string.hs__user_attachment_rejected_voice_over);
                msgLayoutCD = context.getString(R.string.hs__attachment_name_voice_over, item.fileName, item.getFileSizeText());
                break;

            // Any other status hides the icon and keeps the other defaults.
            default:
                showIcon = false;
                break;
        }

        MessageAuthor author = item.getAuthor();

        setVisible(viewHolder.downloadButton, showDownloadButton);
        setVisible(viewHolder.attachmentIcon, showIcon);
        setVisible(viewHolder.progressBar, showProgressBar);
        setVisible(viewHolder.retryButton, showRetryButton);
        // The date view follows the author's visibility; its text and color are only written below
        // when that author is visible, so a hidden date keeps its earlier text.
        setVisible(viewHolder.dateText, author.isVisible());

        viewHolder.messageLayout.setAlpha(opacity);
        viewHolder.fileNameText.setText(item.fileName);
        viewHolder.fileSizeText.setText(fileSize);
        viewHolder.fileNameText.setTextColor(fileNameColor);

        if (author.isVisible()) {
            viewHolder.dateText.setText(status);
            viewHolder.dateText.setTextColor(statusColor);
        }

        // Clearing listeners for unused controls stops a recycled holder from acting for an
        // earlier message.
        if (showRetryButton) {
            viewHolder.retryButton.setOnClickListener(retryListener);
        } else {
            viewHolder.retryButton.setOnClickListener(null);
        }

        if (enableRetry) {
            viewHolder.messageLayout.setOnClickListener(new AttachmentRetryClickListener(this, item));
        } else {
            viewHolder.messageLayout.setOnClickListener(null);
        }

        // All three descriptions are set on every bind, empty ones included, so no spoken text
        // lingers from a previous message.
        viewHolder.attachmentContainer.setContentDescription(containerCD);
        viewHolder.messageLayout.setContentDescription(msgLayoutCD);
        viewHolder.retryButton.setContentDescription(retryCD);
    }

    protected final class UserAttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View messageLayout;
        public final View attachmentContainer;
        public final TextView fileNameText;
        public final TextView fileSizeText;
        public final View downloadButton;
        public final ProgressBar progressBar;
        public final ImageView attachmentIcon;
        public final TextView dateText;
        public final ImageView retryButton;

        public UserAttachmentViewHolder(View itemView) {
            super(itemView);
            messageLayout = itemView.findViewById(R.id.user_attachment_message_layout);
            attachmentContainer = itemView.findViewById(R.id.user_attachment_container);
            fileNameText = itemView.findViewById(R.id.attachment_file_name);
            fileSizeText = itemView.findViewById(R.id.attachment_file_size);
            downloadButton = itemView.findViewById(R.id.download_button);
            progressBar = itemView.findViewById(R.id.progress);
            attachmentIcon = itemView.findViewById(R.id.attachment_icon);
            dateText = itemView.findViewById(R.id.date);
            retryButton = itemView.findViewById(R.id.user_message_retry_button);

            // This image is looked up only to pass its drawable and the
            // chatBubbleMediaBackgroundColor attribute to ViewUtils.tintDrawable; the holder keeps
            // no field for it.
            ImageView hsDownloadForegroundView = itemView.findViewById(R.id.hs_download_foreground_view);
            ViewUtils.tintDrawable(context, hsDownloadForegroundView.getDrawable(), R.attr.hs__chatBubbleMediaBackgroundColor);

            TabletChecker.tintDrawable(context, progressBar.getIndeterminateDrawable());
            TabletChecker.tintDrawable(context, attachmentIcon.getDrawable());
        }

        @Override
        public void onClick(View view) {
            // Reached only through the retry button of an UNSENT_RETRYABLE attachment; it passes
            // the current adapter position and skips the call while the listener is null.
            if (listener != null) {
                listener.onActionSelected(getAdapterPosition());
            }
        }
    }
}
