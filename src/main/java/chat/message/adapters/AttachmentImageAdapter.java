/*
 * Shows an image attachment whose look follows its download state. bind first turns the state into
 * a set of flags: which url to load, whether to dim the image, which of the progress container,
 * progress bar and download button appear, and whether taps register. It then applies all of them
 * in one pass. A single AttachmentImageClickListener per bind serves both the download button and
 * the image.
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
import com.helpshift.support.views.HSRoundedImageView;

import app.support.ui.image.ImageLoader;
import app.support.ui.util.TabletChecker;
import app.support.util.ViewUtils;
import app.support.domain.conversation.messages.ImageAttachmentMessage;

public class AttachmentImageAdapter extends MessageDelegate<AttachmentImageAdapter.AttachmentImageViewHolder, ImageAttachmentMessage> {
    public AttachmentImageAdapter(Context context) {
        super(context);
    }

    @Override // chat.message.adapters.MessageDelegate
    public AttachmentImageViewHolder createViewHolder(ViewGroup viewGroup) {
        return new AttachmentImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.hs__msg_attachment_image, viewGroup, false));
    }

    @Override // chat.message.adapters.MessageDelegate
    public void bind(AttachmentImageViewHolder attachmentImageViewHolder, ImageAttachmentMessage message) {
        String sizeText = message.getFileSizeText();
        // Only IMAGE_DOWNLOADED leaves this false, as it is the one case that does not set it,
        // which hides the progress container once the full image is shown.
        boolean showProgressContainer = false;
        String voiceOver;
        String imageUrl;
        boolean showProgressBar;
        boolean showDownload;
        boolean dimImage;
        boolean imageClickable;
        // Not started and thumbnail downloading are identical, and thumbnail downloaded only adds
        // the thumbnail url. While the full image downloads, the button is hidden, the bar shows,
        // the size line shows the downloaded size, and the image ignores taps. Any other state
        // shows the bar with an empty description.
        switch (message.state) {
            case DOWNLOAD_NOT_STARTED:
                voiceOver = this.context.getString(R.string.hs__image_not_downloaded_voice_over, message.getFileSizeText());
                imageUrl = null;
                showProgressBar = false;
                showDownload = true;
                showProgressContainer = true;
                dimImage = true;
                imageClickable = true;
                break;
            case THUMBNAIL_DOWNLOADING:
                voiceOver = this.context.getString(R.string.hs__image_not_downloaded_voice_over, message.getFileSizeText());
                imageUrl = null;
                showProgressBar = false;
                showDownload = true;
                showProgressContainer = true;
                dimImage = true;
                imageClickable = true;
                break;
            case THUMBNAIL_DOWNLOADED:
                imageUrl = message.getThumbnailUrl();
                voiceOver = this.context.getString(R.string.hs__image_not_downloaded_voice_over, message.getFileSizeText());
                showProgressBar = false;
                showDownload = true;
                showProgressContainer = true;
                dimImage = true;
                imageClickable = true;
                break;
            case IMAGE_DOWNLOADING:
                imageUrl = message.getThumbnailUrl();
                sizeText = message.getDownloadedSizeText();
                voiceOver = this.context.getString(R.string.hs__image_downloading_voice_over, message.getFileSizeText(), message.getFileSizeText());
                showProgressBar = true;
                showDownload = false;
                showProgressContainer = true;
                dimImage = true;
                imageClickable = false;
                break;
            case IMAGE_DOWNLOADED:
                imageUrl = message.getImageUrl();
                voiceOver = this.context.getString(R.string.hs__image_downloaded_voice_over);
                showProgressBar = false;
                showDownload = false;
                dimImage = false;
                imageClickable = true;
                break;
            default:
                voiceOver = "";
                imageUrl = null;
                showProgressBar = true;
                showDownload = false;
                showProgressContainer = true;
                dimImage = true;
                imageClickable = true;
                break;
        }
        setVisible(attachmentImageViewHolder.progressContainer, showProgressContainer);
        setVisible(attachmentImageViewHolder.progressBar, showProgressBar);
        setVisible(attachmentImageViewHolder.downloadButton, showDownload);
        // A dimmed image is drawn at a quarter of full opacity. The 1.0 branch undoes the dimming
        // on a recycled holder.
        if (dimImage) {
            attachmentImageViewHolder.imageView.setAlpha(0.25f);
        } else {
            attachmentImageViewHolder.imageView.setAlpha(1.0f);
        }
        // The size line is made visible in every state.
        setVisible(attachmentImageViewHolder.fileSizeText, true);
        // imageUrl stays null until a thumbnail exists, and the placeholder drawable is passed
        // with every call.
        ImageLoader.getInstance().load(imageUrl, attachmentImageViewHolder.imageView, this.context.getResources().getDrawable(R.drawable.hs__placeholder_image));
        attachmentImageViewHolder.fileSizeText.setText(sizeText);
        // One listener instance serves both views. The null branches below clear any listener a
        // recycled holder may still hold, so a hidden button or a downloading image takes no
        // action on tap.
        AttachmentImageClickListener attachmentImageClickListener = new AttachmentImageClickListener(this, message);
        if (showDownload) {
            attachmentImageViewHolder.downloadButton.setOnClickListener(attachmentImageClickListener);
        } else {
            attachmentImageViewHolder.downloadButton.setOnClickListener(null);
        }
        if (imageClickable) {
            attachmentImageViewHolder.imageView.setOnClickListener(attachmentImageClickListener);
        } else {
            attachmentImageViewHolder.imageView.setOnClickListener(null);
        }
        attachmentImageViewHolder.imageView.setContentDescription(voiceOver);
        attachmentImageViewHolder.layout.setContentDescription(getAccessibilityText(message));
        // Avatar margins are applied only for admin messages; other messages keep their current
        // layout params.
        if (message.isAdminMessage()) {
            setAvatarMargins(attachmentImageViewHolder.messageContainer.getLayoutParams());
        }
    }

    protected final class AttachmentImageViewHolder extends RecyclerView.ViewHolder {
        public final View downloadButton;
        public final HSRoundedImageView imageView;
        public final View layout;
        public final ProgressBar progressBar;
        public final View progressContainer;
        public final View messageContainer;
        public final TextView fileSizeText;

        /**
         * Views are looked up once here. The download foreground is tinted with the media bubble
         * colour, and the progress bar's indeterminate drawable is tinted through TabletChecker.
         */
        public AttachmentImageViewHolder(View view) {
            super(view);
            this.layout = view.findViewById(R.id.admin_image_message_layout);
            this.imageView = (HSRoundedImageView) view.findViewById(R.id.admin_attachment_imageview);
            this.downloadButton = view.findViewById(R.id.download_button);
            this.progressContainer = view.findViewById(R.id.download_progressbar_container);
            this.progressBar = (ProgressBar) view.findViewById(R.id.download_attachment_progressbar);
            this.fileSizeText = (TextView) view.findViewById(R.id.attachment_file_size);
            this.messageContainer = view.findViewById(R.id.admin_image_attachment_message_container);
            ViewUtils.tintDrawable(AttachmentImageAdapter.this.context, ((ImageView) view.findViewById(R.id.hs_download_foreground_view)).getDrawable(), R.attr.hs__chatBubbleMediaBackgroundColor);
            TabletChecker.tintDrawable(AttachmentImageAdapter.this.context, this.progressBar.getIndeterminateDrawable());
        }
    }
}
