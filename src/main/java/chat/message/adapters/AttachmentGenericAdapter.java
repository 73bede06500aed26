/*
 * Shows a file attachment as a chat bubble whose content follows the message's download state.
 * bind maps the state to which of the download button, file icon and progress bar is visible, what
 * the size line reads, the name colour and a spoken description. It then hands taps to a
 * FileClickListener made for that message. The holder tints its drawables once, when it is
 * created.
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
import app.support.util.ViewUtils;
import app.support.domain.conversation.messages.FileMessage;

public class AttachmentGenericAdapter extends MessageDelegate<AttachmentGenericAdapter.AttachmentGenericViewHolder, FileMessage> {
    public AttachmentGenericAdapter(Context context) {
        super(context);
    }

    @Override // chat.message.adapters.MessageDelegate
    public AttachmentGenericViewHolder createViewHolder(ViewGroup viewGroup) {
        return new AttachmentGenericViewHolder(LayoutInflater.from(this.context).inflate(R.layout.hs__msg_attachment_generic, viewGroup, false));
    }

    @Override // chat.message.adapters.MessageDelegate
    public void bind(AttachmentGenericViewHolder attachmentGenericViewHolder, FileMessage fileMessage) {
        // Primary text colour, which only the DOWNLOADED state replaces with the accent colour.
        int textColor = ViewUtils.getThemeColor(this.context, android.R.attr.textColorPrimary);
        String sizeText = fileMessage.getFileSizeText();
        // Defaults that the switch may override: download button hidden and icon shown. Only
        // DOWNLOADED keeps the icon.
        boolean showDownload = false;
        boolean showIcon = true;
        String voiceOver;
        boolean showProgress;
        // There are four outcomes. Not started shows only the download button. Downloading shows
        // only the progress bar and replaces the size with the progress text. Downloaded shows
        // only the icon. Any other state shows none of the three and sets an empty spoken
        // description.
        switch (fileMessage.state) {
            case DOWNLOAD_NOT_STARTED:
                voiceOver = this.context.getString(R.string.hs__attachment_not_downloaded_voice_over, fileMessage.fileName, fileMessage.getFileSizeText());
                showDownload = true;
                showIcon = false;
                showProgress = false;
                break;
            case DOWNLOADING:
                sizeText = fileMessage.getProgressText();
                // The spoken text takes the name, the downloaded size and the total size, in that
                // order, as format arguments.
                voiceOver = this.context.getString(R.string.hs__attachment_downloading_voice_over, fileMessage.fileName, fileMessage.getDownloadedSizeText(), fileMessage.getFileSizeText());
                showIcon = false;
                showProgress = true;
                break;
            case DOWNLOADED:
                textColor = ViewUtils.getThemeColor(this.context, R.attr.colorAccent);
                voiceOver = this.context.getString(R.string.hs__attachment_downloaded__voice_over, fileMessage.fileName);
                showProgress = false;
                break;
            default:
                voiceOver = "";
                showIcon = false;
                showProgress = false;
                break;
        }
        setVisible(attachmentGenericViewHolder.downloadButton, showDownload);
        setVisible(attachmentGenericViewHolder.attachmentIcon, showIcon);
        setVisible(attachmentGenericViewHolder.progressBar, showProgress);
        attachmentGenericViewHolder.fileNameText.setText(fileMessage.fileName);
        attachmentGenericViewHolder.fileSizeText.setText(sizeText);
        attachmentGenericViewHolder.fileNameText.setTextColor(textColor);
        // The click listener is attached in every state; what a tap then does is left to
        // FileClickListener and the adapter's listener.
        attachmentGenericViewHolder.adminMessage.setOnClickListener(new FileClickListener(this, fileMessage));
        attachmentGenericViewHolder.adminMessage.setContentDescription(voiceOver);
        attachmentGenericViewHolder.adminLayout.setContentDescription(getAccessibilityText(fileMessage));
        // Avatar margins are applied only for admin messages; for other messages the layout params
        // are left untouched.
        if (fileMessage.isAdminMessage()) {
            setAvatarMargins(attachmentGenericViewHolder.adminMessage.getLayoutParams());
        }
    }

    protected final class AttachmentGenericViewHolder extends RecyclerView.ViewHolder {
        public final View adminLayout;
        public final View adminMessage;
        public final ImageView attachmentIcon;
        public final View downloadButton;
        public final TextView fileNameText;
        public final TextView fileSizeText;
        public final ProgressBar progressBar;

        public AttachmentGenericViewHolder(View view) {
            super(view);
            this.adminLayout = view.findViewById(R.id.admin_attachment_message_layout);
            this.fileNameText = (TextView) view.findViewById(R.id.attachment_file_name);
            this.fileSizeText = (TextView) view.findViewById(R.id.attachment_file_size);
            this.adminMessage = view.findViewById(R.id.admin_message);
            this.downloadButton = view.findViewById(R.id.download_button);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            this.attachmentIcon = (ImageView) view.findViewById(R.id.attachment_icon);
            // Tinting happens once per holder. The download foreground and the bubble background
            // use the media bubble colour attribute, while the progress bar and the icon go
            // through TabletChecker.tintDrawable.
            ViewUtils.tintDrawable(AttachmentGenericAdapter.this.context, ((ImageView) view.findViewById(R.id.hs_download_foreground_view)).getDrawable(), R.attr.hs__chatBubbleMediaBackgroundColor);
            ViewUtils.tintDrawable(AttachmentGenericAdapter.this.context, this.adminMessage.getBackground(), R.attr.hs__chatBubbleMediaBackgroundColor);
            TabletChecker.tintDrawable(AttachmentGenericAdapter.this.context, this.progressBar.getIndeterminateDrawable());
            TabletChecker.tintDrawable(AttachmentGenericAdapter.this.context, this.attachmentIcon.getDrawable());
        }
    }
}
