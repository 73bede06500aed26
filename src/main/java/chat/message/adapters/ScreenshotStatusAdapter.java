/*
 * Renders a screenshot the user sent, along with its send state. bind fills local defaults, lets a
 * switch on sendStatus override them, then applies them all in one pass, so every view and
 * listener is reset on each bind of a recycled row. Taps on a sent image go to a
 * ScreenshotRetryClickListener. Taps on the retry button go to the holder itself, which reports
 * its adapter position to the listener.
 */
package chat.message.adapters;

import app.support.util.ViewUtils;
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
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.ScreenshotMessage;
import com.baidu.platformsdk.utils.StringUtils;

public class ScreenshotStatusAdapter extends MessageDelegate<ScreenshotStatusAdapter.ScreenshotStatusViewHolder, ScreenshotMessage> {

    public ScreenshotStatusAdapter(Context context) {
        super(context);
    }

    @Override
    public ScreenshotStatusViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.hs__msg_screenshot_status, parent, false);
        return new ScreenshotStatusViewHolder(view);
    }

    @Override
    public void bind(ScreenshotStatusViewHolder viewHolder, ScreenshotMessage item) {
        String imageUrl = item.getImageUrl();
        int colorAttr = android.R.attr.textColorSecondary;
        int colorResId = ViewUtils.getThemeColor(context, colorAttr);
        // An empty URL means there is no image to show; this flag later drives the image's
        // visibility, the SENT spinner and whether the image is clickable.
        boolean loadImage = !StringUtils.isEmpty(imageUrl);
        float opacity = 0.5F;
        String status = null;
        String cdText = "";
        String cdImage = "";
        boolean showRetryButton = false;
        boolean showProgress = false;
        boolean enableRetry = false;
        View.OnClickListener retryListener = null;

        // Any status other than these four keeps the defaults: null status text, half opacity, no
        // progress, no retry and empty descriptions.
        switch (item.sendStatus) {
            case SENDING:
                status = context.getResources().getString(R.string.hs__sending_msg);
                showProgress = true;
                cdText = context.getString(R.string.hs__user_sending_message_voice_over);
                break;
            case SENT:
                opacity = 1F;
                status = item.getDateText();
                // A sent message without a URL keeps the spinner showing, and enableRetry =
                // !showProgress makes only a sent message that has a URL clickable; for example,
                // an empty URL gives showProgress true and enableRetry false.
                showProgress = !loadImage;
                cdText = context.getString(R.string.hs__user_sent_message_voice_over, item.getDisplayTime());
                cdImage = context.getString(R.string.hs__image_downloaded_voice_over);
                enableRetry = !showProgress;
                break;

            case UNSENT_RETRYABLE:
                status = context.getResources().getString(R.string.hs__sending_fail_msg);
                colorAttr = R.attr.hs__errorTextColor;
                colorResId = ViewUtils.getThemeColor(context, colorAttr);
                showRetryButton = true;
                showProgress = false;
                // the view holder handles clicks on the retry button
                retryListener = viewHolder;
                cdText = context.getString(R.string.hs__user_failed_message_voice_over);
                break;

            case UNSENT_NOT_RETRYABLE:
                // Both choices use the error color and give no retry path; only the wording
                // differs for an unsupported file type.
                status = item.unsupportedFileType
                        ? context.getString(R.string.hs__file_type_unsupported)
                        : context.getResources().getString(R.string.hs__sending_fail_msg);
                colorAttr = R.attr.hs__errorTextColor;
                colorResId = ViewUtils.getThemeColor(context, colorAttr);
                showRetryButton = false;
                showProgress = false;
                enableRetry = false;
                retryListener = null;
                cdText = context.getString(R.string.hs__user_failed_message_voice_over);
                break;
        }

        MessageAuthor author = item.getAuthor();

        final ImageLoader imageLoader = ImageLoader.getInstance();
        // The image is loaded with the placeholder even when the URL is empty; loadImage then
        // decides the view's visibility.
        imageLoader.load(imageUrl, viewHolder.imageView, context.getResources().getDrawable(R.drawable.hs__placeholder_image));
        viewHolder.imageView.setAlpha(opacity);

        setVisible(viewHolder.imageView, loadImage);

        // Status text and color are only written when the author is visible, and the same flag
        // then sets the date view's final visibility.
        viewHolder.dateText.setVisibility(View.VISIBLE);
        if (author.isVisible()) {
            viewHolder.dateText.setText(status);
            viewHolder.dateText.setTextColor(colorResId);
        }
        setVisible(viewHolder.dateText, author.isVisible());

        setVisible(viewHolder.uploadProgress, showProgress);
        setVisible(viewHolder.retryButton, showRetryButton);

        // Clearing the listener when no retry button shows stops a recycled holder from keeping
        // the handler of an earlier failed message.
        if (showRetryButton) {
            viewHolder.retryButton.setOnClickListener(retryListener);
        } else {
            viewHolder.retryButton.setOnClickListener(null);
        }

        if (enableRetry) {
            viewHolder.imageView.setOnClickListener(new ScreenshotRetryClickListener(this, item));
        } else {
            viewHolder.imageView.setOnClickListener(null);
        }
        // Both descriptions are set on every bind, empty ones included, so spoken text from an
        // earlier message is not carried over.
        viewHolder.messageLayout.setContentDescription(cdText);
        viewHolder.imageView.setContentDescription(cdImage);
    }


    protected final class ScreenshotStatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View messageLayout;
        public final ProgressBar uploadProgress;
        public final HSRoundedImageView imageView;
        public final TextView dateText;
        public final ImageView retryButton;

        public ScreenshotStatusViewHolder(View itemView) {
            super(itemView);
            messageLayout = itemView.findViewById(R.id.user_image_message_layout);
            uploadProgress = itemView.findViewById(R.id.upload_attachment_progressbar);
            imageView = itemView.findViewById(R.id.user_attachment_imageview);
            dateText = itemView.findViewById(R.id.date);
            retryButton = itemView.findViewById(R.id.user_message_retry_button);
            // The spinner's indeterminate drawable goes to TabletChecker.tintDrawable once, at
            // creation.
            TabletChecker.tintDrawable(context, uploadProgress.getIndeterminateDrawable());
        }

        @Override
        public void onClick(View view) {
            // Reached only through the retry button of an UNSENT_RETRYABLE message; it passes the
            // holder's current adapter position and does nothing while the adapter's listener is
            // null.
            if (listener != null) {
                listener.onActionSelected(getAdapterPosition());
            }
        }
    }
}
