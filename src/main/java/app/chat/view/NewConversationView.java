/*
 * Draws the new-conversation screen: description, username and email inputs with their layouts, a
 * progress bar, an attachment preview card, and a section view for errors. Renderer callbacks such
 * as onDone, onError, onFaqsLoaded and onDataReceived go straight to the presenter. Validation
 * results come in as TextInputWidget errors and are mapped to messages on the matching
 * TextInputLayout. The attachment preview loads through ImageLoader and becomes visible only when
 * ImageLoadCallback reports success. Attachment sections are switched on or off through the
 * optional AttachmentListener.
 */
package app.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.support.ui.image.ImageLoader;
import app.chat.attachment.AttachmentListener;
import app.chat.attachment.AttachmentType;
import app.chat.util.ErrorViewUtil;
import app.common.error.ExceptionType;
import app.conversation.data.AttachmentFile;
import app.conversation.renderer.NewConversationRenderer;
import app.chat.util.ToastHelper;
import com.baidu.platformsdk.utils.StringUtils;
import app.widget.TextInputWidget;

import com.helpshift.R;

import java.util.ArrayList;

public class NewConversationView implements NewConversationRenderer {
    public final Context context;
    public final TextInputEditText descriptionEditText;
    public final TextInputEditText emailEditText;
    /**
     * May be null; setSectionVisible then does nothing.
     */
    public final AttachmentListener listener;
    public final NewConversationCallbacks presenter;
    /**
     * Parent view passed to ErrorViewUtil when showErrorView shows an error notification.
     */
    public final View sectionView;
    public final TextInputEditText usernameEditText;
    public final TextInputLayout descriptionLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout usernameLayout;
    public final ProgressBar progressBar;
    public final ImageView imageView;
    /**
     * The title, subtitle, card and button are read by ImageLoadCallback through the static
     * getters below.
     */
    public final TextView titleView;
    public final TextView subtitleView;
    public final CardView cardView;
    public final ImageButton imageButton;

    public NewConversationView(Context context,
                               TextInputLayout descriptionLayout,
                               TextInputEditText descriptionEditText,
                               TextInputLayout usernameLayout,
                               TextInputEditText usernameEditText,
                               TextInputLayout emailLayout,
                               TextInputEditText emailEditText,
                               ProgressBar progressBar,
                               ImageView imageView,
                               TextView titleView,
                               TextView subtitleView,
                               CardView cardView,
                               ImageButton imageButton,
                               View sectionView,
                               NewConversationCallbacks presenter,
                               AttachmentListener listener) {
        this.context = context;
        this.descriptionLayout = descriptionLayout;
        this.descriptionEditText = descriptionEditText;
        this.usernameLayout = usernameLayout;
        this.usernameEditText = usernameEditText;
        this.emailLayout = emailLayout;
        this.emailEditText = emailEditText;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.cardView = cardView;
        this.imageButton = imageButton;
        this.sectionView = sectionView;
        this.presenter = presenter;
        this.listener = listener;
    }

    /**
     * These static accessors let ImageLoadCallback reach the preview views; each returns the field
     * unchanged.
     */
    public static TextView getTitleView(NewConversationView view) {
        return view.titleView;
    }

    public static TextView getSubtitleView(NewConversationView view) {
        return view.subtitleView;
    }

    public static ImageView getImageView(NewConversationView view) {
        return view.imageView;
    }

    public static ImageButton getImageButton(NewConversationView view) {
        return view.imageButton;
    }

    public static CardView getCardView(NewConversationView view) {
        return view.cardView;
    }

    @Override
    public void showConversationStartedMessage() {
        ToastHelper.makeText(this.context, R.string.hs__conversation_started_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDone() {
        presenter.onDone();
    }

    @Override
    public void showProgressScreen() {
        presenter.showProgress();
    }

    @Override
    public void showErrorView(ExceptionType notification) {
        // The error is shown on the section view, not on any single input layout.
        ErrorViewUtil.showError(notification, this.sectionView);
    }

    /**
     * After the text is replaced, the cursor moves to its end, so typing continues after the
     * restored value; setEmail and setUsername do the same.
     */
    public void setDescription(String description) {
        this.descriptionEditText.setText(description);
        this.descriptionEditText.setSelection(this.descriptionEditText.getText().length());
    }

    public void setEmail(String email) {
        this.emailEditText.setText(email);
        this.emailEditText.setSelection(this.emailEditText.getText().length());
    }

    public void setUsername(String username) {
        this.usernameEditText.setText(username);
        this.usernameEditText.setSelection(this.usernameEditText.getText().length());
    }

    @Override
    public void onFaqsLoaded(ArrayList list) {
        presenter.onFaqsLoaded(list);
    }

    @Override
    public void onDataReceived(AttachmentFile item) {
        presenter.onDataReceived(item);
    }

    @Override
    public void onError(long message) {
        // The numeric argument is not passed on; the presenter learns only that an error happened.
        presenter.onError();
    }

    public void setLoading(boolean state) {
        if (state) {
            showEmailHint();
        } else {
            hideEmailHint();
        }
    }

    /**
     * The screenshot and start-new toggles differ only in the AttachmentType they pass to
     * setSectionVisible.
     */
    public void setScreenshotVisible(boolean state) {
        setSectionVisible(AttachmentType.SCREENSHOT_ATTACHMENT, state);
    }

    public void setStartNewVisible(boolean state) {
        setSectionVisible(AttachmentType.START_NEW_CONVERSATION, state);
    }

    /**
     * true shows the progress bar and false removes it from the layout with GONE.
     */
    public void setProgressVisible(boolean state) {
        if (state) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    public void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * The placeholder drawable shows while the image loads. On success the callback fills in the
     * title and time and reveals the preview views.
     */
    public void loadImage(@NonNull String imageUrl, String title, Long timestamp) {
        ImageLoader.getInstance().loadImage(imageUrl, this.imageView,
                this.context.getResources().getDrawable(R.drawable.hs__placeholder_image),
                new ImageLoadCallback(this, title, timestamp));
    }

    /**
     * Hides the card, image and button that ImageLoadCallback makes visible.
     */
    public void hideAttachment() {
        this.cardView.setVisibility(View.GONE);
        this.imageView.setVisibility(View.GONE);
        this.imageButton.setVisibility(View.GONE);
    }

    /**
     * Only the edit texts change visibility; their TextInputLayouts keep theirs.
     */
    public void showEmailFields() {
        this.usernameEditText.setVisibility(View.VISIBLE);
        this.emailEditText.setVisibility(View.VISIBLE);
    }

    public void hideEmailFields() {
        this.usernameEditText.setVisibility(View.GONE);
        this.emailEditText.setVisibility(View.GONE);
    }

    public void setFormVisible(boolean state) {
        if (state) {
            showEmailFields();
        } else {
            hideEmailFields();
        }
    }

    /**
     * Replaces the email hint with the required-hint string; nothing in this class sets it back.
     */
    public void setEmailRequiredHint() {
        this.emailEditText.setHint(getString(R.string.hs__email_required_hint));
    }

    /**
     * The methods named *Blank pass null, which clears the layout's error and turns off its error
     * display.
     */
    public void showDescriptionBlank() {
        setInputError(this.descriptionLayout, null);
    }

    public void showDetailError() {
        setInputError(this.descriptionLayout,
                getString(R.string.hs__conversation_detail_error));
    }

    public void showDescriptionInvalid() {
        setInputError(this.descriptionLayout,
                getString(R.string.hs__invalid_description_error));
    }

    public void showLengthError() {
        setInputError(this.descriptionLayout,
                getString(R.string.hs__description_invalid_length_error));
    }

    public void showEmailBlank() {
        setInputError(this.emailLayout, null);
    }

    public void showEmailInvalid() {
        setInputError(this.emailLayout,
                getString(R.string.hs__invalid_email_error));
    }

    public void showEmailHint() {

    }

    public void hideEmailHint() {

    }

    public void showUsernameBlankError() {
        setInputError(this.usernameLayout,
                getString(R.string.hs__username_blank_error));
    }

    public void showEmailInvalidError() {
        setInputError(this.emailLayout,
                getString(R.string.hs__invalid_email_error));
    }

    public void showUsernameBlankMessage() {
        setInputError(this.usernameLayout,
                getString(R.string.hs__username_blank_error));
    }

    public void showUsernameBlank() {
        setInputError(this.usernameLayout, null);
    }

    /**
     * EMPTY shows the detail error, ONLY_SPECIAL_CHARACTERS the invalid message, and
     * LESS_THAN_MINIMUM_LENGTH the length error. Any other value, null included, clears the error.
     */
    public void showDescriptionError(TextInputWidget.ValidationError error) {
        if (TextInputWidget.ValidationError.EMPTY.equals(error)) {
            showDetailError();
        } else if (TextInputWidget.ValidationError.ONLY_SPECIAL_CHARACTERS.equals(error)) {
            showDescriptionInvalid();
        } else if (TextInputWidget.ValidationError.LESS_THAN_MINIMUM_LENGTH.equals(error)) {
            showLengthError();
        } else {
            showDescriptionBlank();
        }
    }

    /**
     * INVALID_EMAIL and EMPTY both end in the same invalid-email string, through two methods; any
     * other value clears the error. The required hint is then set whenever showHint is true,
     * whatever the error.
     */
    public void showEmailError(TextInputWidget.ValidationError error, boolean showHint) {
        if (TextInputWidget.ValidationError.INVALID_EMAIL.equals(error)) {
            showEmailInvalidError();
        } else if (TextInputWidget.ValidationError.EMPTY.equals(error)) {
            showEmailInvalid();
        } else {
            showEmailBlank();
        }

        if (showHint) {
            setEmailRequiredHint();
        }
    }

    /**
     * EMPTY and ONLY_SPECIAL_CHARACTERS both show the username blank message; any other value,
     * null included, clears the error.
     */
    public void showUsernameError(TextInputWidget.ValidationError error) {
        if (TextInputWidget.ValidationError.EMPTY.equals(error)) {
            showUsernameBlankError();
        } else if (TextInputWidget.ValidationError.ONLY_SPECIAL_CHARACTERS.equals(error)) {
            showUsernameBlankMessage();
        } else {
            showUsernameBlank();
        }
    }

    /**
     * A null attachment or an empty path hides the preview. Otherwise the image load starts, and
     * the preview appears only once the load succeeds.
     */
    public void showAttachment(AttachmentFile attachment) {
        if (attachment == null || StringUtils.isEmpty(attachment.filePath)) {
            hideAttachment();
        } else {
            loadImage(attachment.filePath, attachment.title, attachment.timestamp);
        }
    }

    /**
     * getText may return styled text; toString turns it into a plain String.
     */
    public final String getString(int resId) {
        return this.context.getText(resId).toString();
    }

    // An empty error also turns the error display off
    public final void setInputError(TextInputLayout inputLayout, CharSequence error) {
        // The display is switched on before the message is set, so a non-empty error shows at
        // once.
        inputLayout.setErrorEnabled(!TextUtils.isEmpty(error));
        inputLayout.setError(error);
    }

    /**
     * With a null listener every section toggle is ignored.
     */
    public final void setSectionVisible(AttachmentType type, boolean state) {
        if (this.listener != null) {
            this.listener.setAttachmentEnabled(type, state);
        }
    }
}
