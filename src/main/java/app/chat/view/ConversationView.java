/*
 * Drives the chat screen's view side for a presenter: it holds the message list, the reply box,
 * the network-error footer, the skip bubble, the jump button and a bottom-sheet option picker. It
 * reacts to callbacks such as setConversationItems, showPicker, applyConversationState and
 * showInputError, and it passes user actions back through presenter calls such as handleSelection,
 * handleIntent, handlePickerClosed and setSearchQuery. Reply-box views are looked up in the
 * constructor, but the adapter only exists after setConversationItems, so adapter-facing methods
 * do nothing before that. The picker fields stay null until showPicker builds the dialog and runs
 * initPicker, so picker methods that read them need showPicker first.
 */
package app.chat.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.helpshift.R;

import app.chat.attachment.AttachmentListener;
import app.chat.attachment.AttachmentType;
import app.chat.handler.AttachmentHandler;
import app.chat.menu.OptionPicker;
import app.support.ui.util.TabletChecker;
import app.chat.util.ToastHelper;
import picker.options.PickerAdapter;
import app.common.notification.ErrorType;
import app.common.notification.NotificationType;
import app.sdk.common.time.DateFormatter;
import app.core.conversation.ConversationPresenter;
import app.core.conversation.ConversationViewCallback;
import app.core.conversation.message.AdapterState;
import app.support.domain.conversation.messages.ConversationMessage;
import app.core.conversation.message.SearchFilter;
import app.core.conversation.message.input.OptionsInput;
import app.core.conversation.message.input.ReplyInput;
import app.core.conversation.message.input.TextInput;
import app.sdk.domain.picker.PickerOption;
import app.core.picker.SelectedOption;
import app.core.picker.UserIntent;
import app.network.common.util.UrlValidator;
import app.platform.UriHandler;
import app.util.FileResolver;
import app.util.IntentUtils;
import app.sdk.util.KeyboardUtils;
import app.support.util.SdkProvider;
import com.baidu.platformsdk.utils.StringUtils;
import app.support.util.ViewUtils;
import app.widget.sheet.PickerDialog;

import java.io.File;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The constructor resolves reply-box views from rootView and keeps the other views it is given.
 * Picker views are filled in later by initPicker, once for each new picker dialog.
 */
public class ConversationView implements ConversationViewCallback {

    public Context context;
    public Window window;
    public View rootView;
    public RecyclerView messageList;
    /**
     * Stays null until setConversationItems runs, and each call to that method replaces it; every
     * adapter helper below checks for null first.
     */
    public ConversationAdapter adapter;
    public View replyBox;
    public EditText messageInput;
    public ImageButton sendButton;
    public ImageButton addAttachmentButton;
    public View scrollJumpButton;
    public View footerView;
    /**
     * Read only by computePickerHeight, where false takes 14 dp off the picker's bottom offset.
     */
    public boolean isWide;
    public boolean showMessageAuthors;

    public View expandedHeader;
    public View collapsedHeader;
    public LinearLayout networkErrorFooter;
    public TextView errorText;
    public LinearLayout skipBubble;
    public TextView skipBubbleText;
    /**
     * Set to null by release, so code that runs after release must not reach it; onDismiss guards
     * for this.
     */
    public PickerListener chatListener;
    public AttachmentListener attachmentListener;
    public ConversationPresenter presenter;
    public PickerAdapter pickerAdapter;
    /**
     * Non-null while a picker dialog exists; showPicker tests it to decide between building a new
     * sheet and only updating the skip bubble, and closePicker resets it to null.
     */
    public PickerDialog pickerDialog;
    public RecyclerView optionsList;
    public View expandedShadow;
    public View collapsedShadow;
    /**
     * Taken from the dialog in initPicker and not cleared by closePicker, so hidePicker checks
     * both this and pickerDialog before acting.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView actionBackButton;
    public ImageView actionCollapseButton;
    public ImageView actionSearchButton;
    public ImageView actionClearButton;
    public ImageView actionExpandButton;
    public EditText headerSearchEdit;
    /**
     * Created lazily by ensureItemDecoration and then reused, so the skip bubble adds and removes
     * the same instance.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    public TextView expandedHeaderText;
    public TextView collapsedHeaderText;
    public View emptyPickerView;
    /**
     * Holds the last attachment option picker shown by showOptionPicker; it is replaced on each
     * call and dismissed by dismissOptionPicker.
     */
    public OptionPicker optionPicker;
    public View jumpBubbleContainer;
    public View newMessageBadge;

    public ConversationView(Context context, Window window, RecyclerView messageList, View rootView,
                            View footerView, boolean isWide, boolean showMessageAuthors,
                            View jumpBubbleContainer, View newMessageBadge,
                            AttachmentListener attachmentListener,
                            ConversationPresenter conversationPresenter,
                            PickerListener chatListener) {

        this.context = context;
        this.isWide = isWide;
        this.showMessageAuthors = showMessageAuthors;
        this.window = window;
        this.messageList = messageList;
        // Turning off change animations stops rows rebound by notifyMessagesChanged from
        // cross-fading each time a message updates.
        RecyclerView.ItemAnimator itemAnimator = this.messageList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        this.rootView = rootView;

        // The three reply-box controls are searched inside replyBox and not the whole root, so
        // they must be its descendants in the layout.
        replyBox = this.rootView.findViewById(R.id.replyBoxLayout);
        messageInput = replyBox.findViewById(R.id.hs__messageText);
        sendButton = replyBox.findViewById(R.id.hs__sendMessageBtn);
        addAttachmentButton = replyBox.findViewById(R.id.hs__addAttachmentBtn);

        // Resolve the send icon from the theme attribute
        int sendIcon = TabletChecker
                .getResourceId(context, R.attr.hs__messageSendIcon);
        // mutate() gives the send button its own drawable state, so the alpha and tint changes in
        // enable/disableSendButton do not reach other users of the same themed drawable.
        sendButton
                .setImageDrawable(context.getResources().getDrawable(sendIcon).mutate());

        this.scrollJumpButton = this.rootView.findViewById(R.id.scroll_jump_button);
        this.footerView = footerView;

        this.chatListener = chatListener;
        this.attachmentListener = attachmentListener;
        this.presenter = conversationPresenter;
        this.jumpBubbleContainer = jumpBubbleContainer;
        this.newMessageBadge = newMessageBadge;

        skipBubbleText = this.rootView.findViewById(R.id.skipBubbleTextView);
        skipBubble = this.rootView.findViewById(R.id.skipOuterBubble);
        errorText = this.rootView.findViewById(R.id.errorReplyTextView);
        networkErrorFooter = this.rootView.findViewById(R.id.networkErrorFooter);
        this.chatListener = chatListener;
    }

    /**
     * Static helpers that only pass through to the instance methods for showing the collapsed or
     * expanded picker.
     */
    public static void collapsePicker(ConversationView view) {
        view.showCollapsedPicker();
    }

    public static void expandPicker(ConversationView view) {
        view.showExpandedPicker();
    }

//  Lifecycle

    public void release() {
        // Order matters: hidePicker calls notifyAccessibilityImportant, which uses chatListener,
        // so chatListener is cleared only at the end. The presenter gets false here, while a user
        // close in onPickerClosed passes true.
        hidePicker(true);
        presenter.handlePickerClosed(false);
        dismissOptionPicker();
        this.chatListener = null;
    }

    public void resetPresenter() {
        presenter.reset();
    }

    public void focusMessageInput() {
        messageInput.requestFocus();
    }

    /**
     * Does nothing before setConversationItems has created an adapter.
     */
    public void refreshAdapter() {
        ConversationAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void applyBottomPadding() {
        // Replaces all list padding with a 12 dp bottom inset; for example, at density 2.0 that is
        // 24 px and left, top and right become 0.
        int padding = (int) ViewUtils.dpToPx(context, 12.0F);
        messageList.setPadding(0, 0, 0, padding);
    }

    @Override
    public String getSearchQuery() {
        return presenter.getSearchQuery();
    }

    public boolean collapsePickerIfExpanded() {
        // Only an existing picker sheet in the expanded state is collapsed; the return value tells
        // the caller whether a collapse took place.
        if (pickerDialog != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }
        return false;
    }

    @Override
    public void hideClearButton() {
        // isShown is also false when an ancestor is hidden, in which case the visibility is left
        // unchanged.
        if (actionClearButton.isShown()) {
            actionClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSkipBubble() {
        // Also removes the bottom spacing that showSkipBubble added to the list, so the last
        // message no longer sits higher than needed.
        skipBubble.setVisibility(View.GONE);
        messageList.removeItemDecoration(itemDecoration);

    }

    @Override
    public void resetReplyBox() {
        // Clears the list padding, hides the reply box and skip bubble, and closes any open
        // attachment options; showPicker and applyConversationState use it before showing
        // option-based input.
        messageList.setPadding(0, 0, 0, 0);
        replyBox.setVisibility(View.GONE);
        hideSkipBubble();
        dismissOptionPicker();
    }

    @Override
    public void showCsatToast() {
        ToastHelper.showToast(rootView, context.getResources().getString(R.string.hs__csat_submit_toast), Toast.LENGTH_SHORT);
    }

    public void disableSendButton() {
        sendButton.setEnabled(false);
        // The disabled alpha comes from a theme attribute, while enableSendButton restores 255,
        // which is fully opaque.
        int alpha = TabletChecker.getInteger(context,
                R.attr.hs__reply_button_disabled_alpha);
        TabletChecker.setImageAlpha(sendButton, alpha);
        TabletChecker.tintButtonIcon(context, sendButton.getDrawable(), false);
    }

    public void enableSendButton() {
        sendButton.setEnabled(true);
        TabletChecker.setImageAlpha(sendButton, 255);
        TabletChecker.tintButtonIcon(context, sendButton.getDrawable(), true);
    }

    public boolean isReplyBoxVisible() {
        return replyBox.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showNetworkError(int type) {
        // The footer first shows the error icon and hides the spinner; case 2 then swaps them. A
        // type other than 1 or 2 shows the footer with whatever text it had before.
        networkErrorFooter.setVisibility(View.VISIBLE);
        TextView footerText = networkErrorFooter.findViewById(R.id.networkErrorFooterText);
        ProgressBar progressBar = networkErrorFooter.findViewById(R.id.networkErrorProgressBar);

        ImageView icon = networkErrorFooter.findViewById(R.id.networkErrorIcon);
        icon.setVisibility(View.VISIBLE);
        ViewUtils.setTintedImage(context, icon, R.drawable.hs__network_error, R.attr.hs__errorTextColor);
        progressBar.setVisibility(View.GONE);

        Resources res = context.getResources();
        // 1: no internet, 2: reconnecting
        switch (type) {

            case 1: {
                footerText.setText(res.getString(R.string.hs__no_internet_error));
            }
            break;

            case 2: {
                footerText.setText(res.getString(R.string.hs__network_reconnecting_error));
                icon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    @Override
    public void hideNetworkError() {
        networkErrorFooter.setVisibility(View.GONE);
    }

//    Keyboard

    public void showKeyboard() {
        KeyboardUtils.showKeyboard(context, messageInput);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(context, messageInput);
    }


//    Message input

    @Override
    public void setMessageText(String text) {
        messageInput.setText(text);
        // Moves the cursor to the end of the new text, so setting "hello" leaves the selection at
        // index 5.
        messageInput.setSelection(messageInput.getText().length());
    }

    @Override
    public String getMessageText() {
        return messageInput.getText().toString();
    }

    @Override
    public void showInputError(int type) {
        // Orientation decides how the error is shown: landscape uses a modal dialog with landscape
        // wording, portrait uses the inline errorText view.
        boolean isLandscape = rootView.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;

        Resources res = context.getResources();
        // Stays empty for a type outside 1 to 4, which gives an empty inline error or a dialog
        // with no message.
        String message = "";
        int id;
        // 1: empty input, 2: invalid email, 3: invalid number, 4: invalid date
        switch (type) {

            case 1:
                id = R.string.hs__conversation_detail_error;
                message = res.getString(id);
                break;

            case 2:
                if (isLandscape) {
                    id = R.string.hs__landscape_email_input_validation_error;
                } else {
                    id = R.string.hs__email_input_validation_error;
                }
                message = res.getString(id);
                break;

            case 3:
                if (isLandscape) {
                    id = R.string.hs__landscape_number_input_validation_error;
                } else {
                    id = R.string.hs__number_input_validation_error;
                }
                message = res.getString(id);
                break;

            case 4:
                if (isLandscape) {
                    id = R.string.hs__landscape_date_input_validation_error;
                } else {
                    id = R.string.hs__date_input_validation_error;
                }
                message = res.getString(id);
                break;
        }

        if (isLandscape) {
            // The dialog is built on the root view's context and can be cancelled; its OK button
            // is handled by InputErrorDialogListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
            builder.setTitle(res.getString(R.string.hs__landscape_input_validation_dialog_title));
            builder.setCancelable(true);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new InputErrorDialogListener(this));
            builder.create().show();
        } else {
            errorText.setText(message);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideError() {
        errorText.setVisibility(View.GONE);
    }

    public void bindReplyBoxListeners() {
        // addTextChangedListener adds to a list rather than replacing, so calling this method
        // twice would register two watchers on the input.
        messageInput.addTextChangedListener(new MessageTextWatcher(this));

        messageInput.setOnEditorActionListener(new MessageEditorActionListener(this));

        sendButton.setOnClickListener(new SendClickListener(this));

        addAttachmentButton.setOnClickListener(new AddAttachmentClickListener(this));
    }

    /**
     * This method and bindSkipBubbleClick each set the only click listener on the skip text, so
     * whichever ran last decides what a tap does: applyReplyBoxField uses this one and
     * applySkipBubble uses the other.
     */
    public final void bindSkipBubbleOpen() {

        skipBubbleText.setOnClickListener(new ShowFaqClickListener(this));

    }

    public final void bindSkipBubbleClick() {
        skipBubbleText.setOnClickListener(new ShowSearchClickListener(this));
    }

    public void showSkipBubble() {
        ViewUtils.tintDrawable(rootView.getContext(), skipBubbleText.getBackground(), R.attr.hs__selectableOptionColor);
        ViewUtils.tintDrawable(rootView.getContext(), skipBubble.getBackground(), android.R.attr.windowBackground);

        skipBubble.setVisibility(View.VISIBLE);

        // Removing before adding keeps the decoration from being attached twice when the bubble is
        // shown again while already visible.
        messageList.removeItemDecoration(itemDecoration);
        ensureItemDecoration();
        messageList.addItemDecoration(itemDecoration);

    }

    /**
     * Switches the reply box to multi-line text input with the default chat hint.
     */
    public final void setTextInputMode() {
        // Also used as the fallback by applyConversationState when there is no options input, and
        // by the default case of applyReplyBoxField.
        messageInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageInput.setHint(R.string.hs__chat_hint);
    }

    @Override
    public void scrollToLastItem() {
        // Jumps to the last row without animation; with 5 items it scrolls to position 4, and an
        // empty list or a missing adapter does nothing.
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        if (count > 0) {
            messageList.scrollToPosition(count - 1);
        }
    }

    public final void updateEmptyPicker() {
        // The reverse of showOptionsList: it shows the empty view and hides the option rows, and
        // it needs the picker views from initPicker.
        if (!emptyPickerView.isShown()) {
            emptyPickerView.setVisibility(View.VISIBLE);
        }
        if (optionsList.isShown()) {
            optionsList.setVisibility(View.GONE);
        }
    }

    public final void ensureItemDecoration() {
        if (itemDecoration != null) {
            return;
        }
        // Builds the decoration only once, so later show/hide cycles add and remove the same
        // object.
        itemDecoration = new BottomSpacingItemDecoration(this);
    }

    @Override
    public void setAdapterLoading() {
        ConversationAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setLoading(true);
        }
    }

    /**
     * Any state other than NONE hides the keyboard before the adapter changes state; without an
     * adapter the call is ignored.
     */
    public void setAdapterState(final AdapterState newState) {
        if (adapter != null) {
            if (newState != AdapterState.NONE) {
                hideKeyboard();
            }

            adapter.setState(newState);
        }
    }


    /**
     * Runs once for each new picker dialog, after initPicker has looked up that dialog's views, so
     * listeners attach to the current sheet's controls.
     */
    public final void bindPickerListeners() {
        headerSearchEdit.addTextChangedListener(new SearchTextWatcher(this));

        headerSearchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        actionSearchButton.setOnClickListener(new SearchButtonClickListener(this));

        actionBackButton.setOnClickListener(new BackButtonClickListener(this));

        actionClearButton.setOnClickListener(new ClearSearchClickListener(this));

        actionCollapseButton.setOnClickListener(new CollapseClickListener(this));

        collapsedHeader.setOnClickListener(new BottomSheetExpandListener(this));

    }

    /**
     * Must run right after pickerDialog is assigned, because it sets bottomSheetBehavior and every
     * picker view field that later picker methods read.
     */
    public final void initPicker(final String searchTitle) {
        bottomSheetBehavior = pickerDialog.getBehavior();

        final View pickerView = pickerDialog.getContentView();
        collapsedShadow = pickerView.findViewById(R.id.hs__picker_collapsed_shadow);
        expandedShadow = pickerView.findViewById(R.id.hs__picker_expanded_shadow);
        optionsList = pickerView.findViewById(R.id.hs__optionsList);
        optionsList.setLayoutManager(new LinearLayoutManager(pickerView.getContext(), LinearLayoutManager.VERTICAL, false));
        actionSearchButton = pickerView.findViewById(R.id.hs__picker_action_search);
        actionClearButton = pickerView.findViewById(R.id.hs__picker_action_clear);
        actionCollapseButton = pickerView.findViewById(R.id.hs__picker_action_collapse);
        actionBackButton = pickerView.findViewById(R.id.hs__picker_action_back);
        headerSearchEdit = pickerView.findViewById(R.id.hs__picker_header_search);
        expandedHeaderText = pickerView.findViewById(R.id.hs__expanded_picker_header_text);
        expandedHeader = pickerView.findViewById(R.id.hs__picker_expanded_header);
        collapsedHeader = pickerView.findViewById(R.id.hs__picker_collapsed_header);
        collapsedHeaderText = pickerView.findViewById(R.id.hs__collapsed_picker_header_text);
        emptyPickerView = pickerView.findViewById(R.id.hs__empty_picker_view);
        actionExpandButton = pickerView.findViewById(R.id.hs__picker_action_expand);

        expandedHeaderText.setText(searchTitle);
        collapsedHeaderText.setText(searchTitle);
        // The collapsed header gets a spoken description built from a format string that includes
        // the title, for screen readers.
        String headerExpandDescription = rootView.getResources().getString(R.string.hs__picker_options_expand_header_voice_over, searchTitle);
        collapsedHeader.setContentDescription(headerExpandDescription);
        collapsedHeaderText.setContentDescription(headerExpandDescription);

        // Icons in the expanded header share one theme color, while the expand icon in the
        // collapsed header uses a separate collapsed-picker color.
        ViewUtils.tintDrawable(context, actionSearchButton.getDrawable(), R.attr.hs__expandedPickerIconColor);

        ViewUtils.tintDrawable(context, actionBackButton.getDrawable(), R.attr.hs__expandedPickerIconColor);

        ViewUtils.tintDrawable(context, actionCollapseButton.getDrawable(), R.attr.hs__expandedPickerIconColor);

        ViewUtils.tintDrawable(context, actionClearButton.getDrawable(), R.attr.hs__expandedPickerIconColor);

        ViewUtils.tintDrawable(context, actionExpandButton.getDrawable(), R.attr.hs__collapsedPickerIconColor);

    }

    /**
     * Going back to the collapsed sheet ends any search, shows the option list again, scrolls it
     * to the top and makes the chat behind the sheet reachable for accessibility again.
     */
    public final void showCollapsedPicker() {
        collapsedShadow.setVisibility(View.VISIBLE);
        ViewUtils.setGradientBackground(collapsedShadow, ContextCompat.getColor(context, R.color.hs__color_40000000), 0, GradientDrawable.Orientation.BOTTOM_TOP);
        showOptionsList();
        resetPickerSearch();
        collapsedHeader.setVisibility(View.VISIBLE);
        expandedHeader.setVisibility(View.GONE);
        optionsList.scrollToPosition(0);
        notifyAccessibilityImportant();
    }

    /**
     * In the expanded state the sheet covers the chat, so the content behind it is hidden from
     * accessibility services.
     */
    public final void showExpandedPicker() {
        collapsedShadow.setVisibility(View.GONE);
        ViewUtils.setGradientBackground(expandedShadow, ContextCompat.getColor(context, R.color.hs__color_40000000), 0, GradientDrawable.Orientation.TOP_BOTTOM);
        expandedHeader.setVisibility(View.VISIBLE);
        collapsedHeader.setVisibility(View.GONE);
        setAccessibilityHidden();
    }

    public final void setAccessibilityHidden() {
        // IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS exists only from API 19 (KITKAT), so
        // older devices skip this; chatListener must still be set when this runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View rootView = this.rootView;
            if (rootView != null) {
                rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                chatListener.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }

    public final void notifyAccessibilityImportant() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View rootView = this.rootView;
            if (rootView != null) {
                rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                chatListener.resetImportantForAccessibility();
            }
        }
    }

    /**
     * Restores the header to title mode: the search field is hidden and emptied, back and clear
     * are hidden, collapse and search are shown, the keyboard is closed and sheet dragging is
     * turned back on.
     */
    public void resetPickerSearch() {
        headerSearchEdit.setVisibility(View.GONE);
        expandedHeaderText.setVisibility(View.VISIBLE);
        headerSearchEdit.setText("");
        actionBackButton.setVisibility(View.GONE);
        actionCollapseButton.setVisibility(View.VISIBLE);
        actionClearButton.setVisibility(View.GONE);
        actionSearchButton.setVisibility(View.VISIBLE);
        hideKeyboard();
        pickerDialog.setDraggable(true);
    }

    public void closePicker() {
        // Setting the field to null makes the next showPicker build a fresh dialog rather than
        // reuse the removed one.
        pickerDialog.remove();
        pickerDialog = null;
    }

    public final void dismissOptionPicker() {
        OptionPicker optionPicker = this.optionPicker;
        if (optionPicker != null) {
            optionPicker.dismiss();
        }
    }

    public final void showOptionsList() {
        if (emptyPickerView.isShown()) {
            emptyPickerView.setVisibility(View.GONE);
        }
        if (!optionsList.isShown()) {
            optionsList.setVisibility(View.VISIBLE);
        }
    }


//  Jump button

    public final void hideNewMessageBubble() {
        jumpBubbleContainer.setVisibility(View.GONE);
        newMessageBadge.setVisibility(View.GONE);
    }

    /**
     * Shows the jump button area and picks the spoken description by whether there is unseen
     * content; the badge is shown only when hasNewMessage is true.
     */
    public final void updateJumpButtonLabel(boolean hasNewMessage) {
        jumpBubbleContainer.setVisibility(View.VISIBLE);
        int descriptionId;
        if (hasNewMessage) {
            newMessageBadge.setVisibility(View.VISIBLE);
            descriptionId = R.string.hs__jump_button_with_new_message_voice_over;
        } else {
            newMessageBadge.setVisibility(View.GONE);
            descriptionId = R.string.hs__jump_button_voice_over;
        }
        String description = context.getString(descriptionId);
        scrollJumpButton.setContentDescription(description);
    }

//    Actions

    @Override
    public void openUrl(String url) {
        // startActivity throws, for example ActivityNotFoundException, when no app can view the
        // URL; the user then gets a toast and nothing else happens.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(ErrorType.NO_APPS_FOR_OPENING_ATTACHMENT);
        }
    }

    @Override
    public void openLink(String link) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The intent carries an extra named "origin" so the receiving app can tell where the link
        // came from; failure handling is the same as in openUrl.
        final String extra = "origin";
        final String extraValue = "helpshift";
        intent.putExtra(extra, extraValue);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(ErrorType.NO_APPS_FOR_OPENING_ATTACHMENT);
        }
    }


    @Override
    public void setConversationItems(List<ConversationMessage> items) {
        // Each call builds a new adapter over the given list, so any adapter state such as loading
        // or search filter starts over. Stack-from-end anchors the content to the bottom so the
        // newest messages show first.
        adapter = new ConversationAdapter(
                context, items, showMessageAuthors, chatListener);
        LinearLayoutManager messageListLayoutManager = new LinearLayoutManager(context);
        messageListLayoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(messageListLayoutManager);
        messageList.setAdapter(adapter);

    }

//    Picker

    @Override
    public void setOptions(List<PickerOption> items) {
        // Options sent before showPicker has created pickerAdapter are dropped; if the empty view
        // was showing, it is swapped back for the list.
        if (pickerAdapter != null) {
            showOptionsList();
            pickerAdapter.replaceItems(items);
        }
    }

    @Override
    public void showPicker(List<PickerOption> options, String searchPlaceHolder, boolean skipBubbleVisible, String skipText) {
        // While a sheet is already showing, only the skip bubble is updated; the new options and
        // title are not applied.
        if (pickerDialog != null) {
            applySkipBubble(skipBubbleVisible, skipText);
            return;
        }
        boolean isTablet = TabletChecker.isTablet(rootView.getContext());
        // The collapsed sheet peeks 142 dp, and on tablets the sheet takes 80% of the width
        // instead of all of it.
        final int peekHeight = 142;
        float ratio = 1.0f;
        if (isTablet) {
            ratio = 0.8f;
        }
        PickerDialog.PickerDialogBuilder builder = new PickerDialog.PickerDialogBuilder(window);
        builder.setLayout(R.layout.hs__picker_layout);
        builder.setParentView(messageList);
        builder.setDimBackground(true);
        builder.setWidthRatio(ratio);
        pickerDialog = builder.build();
        // initPicker must come before setPeekHeight because bottomSheetBehavior is first set
        // inside it.
        initPicker(searchPlaceHolder);
        bottomSheetBehavior.setPeekHeight((int) ViewUtils.dpToPx(context, peekHeight));
        pickerAdapter = new PickerAdapter(options, chatListener);
        optionsList.setAdapter(pickerAdapter);
        ViewUtils.setGradientBackground(collapsedShadow, ContextCompat.getColor(context, R.color.hs__color_40000000), 0, GradientDrawable.Orientation.BOTTOM_TOP);

        // resetReplyBox hides the skip bubble, and applySkipBubble then shows it again when
        // needed, so these two calls must stay in this order.
        resetReplyBox();
        applySkipBubble(skipBubbleVisible, skipText);
        hideKeyboard();

        // The root view gets bottom padding so the last messages are not covered by the collapsed
        // sheet.
        int margin = computePickerHeight(isTablet, peekHeight);

        // Offset the bottom of the root view by the space occupied by the picker
        setBottomPadding(rootView, margin);
        bindPickerListeners();
        setPickerDismissListener();
        showOptionsList();
        pickerDialog.show();
    }

    /**
     * Starts from the peek height, takes off 14 dp unless the layout is wide and 4 dp more on
     * tablets: 142 narrow phone gives 128, narrow tablet 124, wide tablet 138.
     */
    public final int computePickerHeight(boolean isTablet, int peekHeight) {
        int height = peekHeight - (isWide ? 0 : 14);
        return isTablet ? height - 4 : height;
    }

    public void updateJumpVisibility(boolean isVisible, boolean isNew) {
        if (isVisible) {
            updateJumpButtonLabel(isNew);
        } else {
            hideNewMessageBubble();
        }
    }

    /**
     * A change starting at 0 that covers every message, for example (0, 10) with 10 messages,
     * rebinds the whole list; (3, 2) updates only that range through notifyMessagesChanged.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        ConversationAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // A change covering the whole list refreshes everything
        if (positionStart == 0 && itemCount == adapter.getMessageCount()) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyMessagesChanged(positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        ConversationAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // Insertions go through the adapter's message-based notify method, so the positions here
        // count messages, not raw adapter rows.
        adapter.notifyMessagesInserted(positionStart, itemCount);
    }

    @Override
    public void notifyDataChanged() {
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelected(SelectedOption option) {
        // The keyboard is closed first, because a selection can replace the input the user was
        // typing into.
        hideKeyboard();
        presenter.handleSelection(option);
    }

    @Override
    public void onPickerClosed() {
        hideKeyboard();
        // Passing true marks a close made by the user, unlike release, which passes false while it
        // tears the view down.
        presenter.handlePickerClosed(true);
        notifyAccessibilityImportant();
    }

    @Override
    public void onDismiss() {
        // chatListener is null after release, so a dismiss that arrives late is ignored.
        PickerListener chatListener = this.chatListener;
        if (chatListener != null) {
            chatListener.onDismiss();
        }
    }


    /**
     * Tries an external viewer first. If none can start, an enabled file opener whose handler is
     * an AttachmentHandler opens the URI; in every other case the user sees a toast.
     */
    public final void openAttachmentUri(Intent startFileIntent, Uri uri) {
        try {
            context.startActivity(startFileIntent);
        } catch (Exception e) {
            if (SdkProvider.getInstance().getFileOpener().isEnabled()) {
                UriHandler handler = SdkProvider.getInstance().getFileOpener().getHandler();
                if (handler instanceof AttachmentHandler) {
                    ((AttachmentHandler) handler).openUri(uri);
                    return;
                }
            }
            showToast(ErrorType.NO_APPS_FOR_OPENING_ATTACHMENT);
        }
    }

    /**
     * For local files the fallback calls the file opener's openFile directly, with no handler type
     * check; a disabled opener leads to the toast.
     */
    public final void openAttachmentFile(Intent startFileIntent, File imageFile) {
        try {
            context.startActivity(startFileIntent);
        } catch (Exception e) {
            if (SdkProvider.getInstance().getFileOpener().isEnabled()) {
                SdkProvider.getInstance().getFileOpener().openFile(imageFile);
            } else {
                showToast(ErrorType.NO_APPS_FOR_OPENING_ATTACHMENT);
            }
        }
    }

    /**
     * Only the bottom padding changes, and it is given in dp; for example, 128 dp at density 3.0
     * becomes 384 px, while left, top and right stay as they were.
     */
    public final void setBottomPadding(View popupView, int dp) {
        int originalLeftPadding = popupView.getPaddingLeft();
        int originalRightPadding = popupView.getPaddingRight();
        int originalTopPadding = popupView.getPaddingTop();
        int dpInPixels = (int) ViewUtils.dpToPx(context, (float) dp);
        popupView.setPadding(originalLeftPadding, originalTopPadding, originalRightPadding, dpInPixels);
    }

    /**
     * After the presenter handles the intent, accessibility of the content behind the sheet
     * follows the picker's new expanded or collapsed state.
     */
    @Override
    public void setIntent(UserIntent intent) {
        presenter.handleIntent(intent);
        if (presenter.isPickerExpanded()) {
            setAccessibilityHidden();
        } else {
            notifyAccessibilityImportant();
        }
    }

    @Override
    public void onEmptyState() {
        updateEmptyPicker();
    }

    @Override
    public void onCsatSubmitted(Map<String, Boolean> headerLabels) {
        chatListener.updateMenuItems(headerLabels);
    }

    public void setSearchQuery(String query) {
        presenter.setSearchQuery(query);
    }

    public void setPresenterFlag(boolean primitive) {
        presenter.setActive(primitive);
    }

    @Override
    public void hidePicker(boolean animated) {
        // Does nothing if no picker was ever built or it is already closed. The animated path
        // hides the sheet through its behavior and lets PickerHideListener finish; otherwise the
        // dialog is removed at once.
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
        if (bottomSheetBehavior != null && pickerDialog != null) {
            if (animated) {
                bottomSheetBehavior.setHideable(true);
                pickerDialog.prepareHide();
                pickerDialog.addListener(new PickerHideListener(this));
                this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                closePicker();
            }
            notifyAccessibilityImportant();
            hideKeyboard();
            // The picker offset is removed from the root view and the skip bubble and its list
            // spacing go away with the sheet.
            setBottomPadding(rootView, 0);
            hideSkipBubble();
        }
    }

    public final void setPickerDismissListener() {
        // Registered once for each new dialog in showPicker, after the dialog and its views exist.
        pickerDialog.addListener(new PickerDismissListener(this));
    }

    @Override
    public void onPresenterEmpty() {
        presenter.refresh();
    }

    public void setVisibilityFlags(boolean hidden, boolean shouldApplyEmptyState) {
        presenter.setVisibilityFlags(hidden, shouldApplyEmptyState);
    }

    @Override
    public void setAdapterEnabled() {
        ConversationAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setLoading(false);
        }
    }

    /**
     * The keyboard is closed only when the footer is shown; hiding the footer leaves the keyboard
     * as it is.
     */
    public void setFooterVisible(boolean isVisible) {
        int visibility;
        if (isVisible) {
            hideKeyboard();
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        footerView.setVisibility(visibility);
    }

    @Override
    public void openFileWithType(String path, String mimeType) {
        // Valid URLs are viewed through their URI with read permission granted. Other paths are
        // treated as local files, and a path that cannot be resolved shows a file-not-found toast.
        if (UrlValidator.isValid(path)) {
            Uri uri = Uri.parse(path);
            Intent startFileIntent = new Intent(Intent.ACTION_VIEW);
            startFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startFileIntent.setDataAndType(uri, mimeType);
            openAttachmentUri(startFileIntent, uri);
        } else {
            File imageFile = FileResolver.resolveFile(path);
            if (imageFile != null) {
                Intent startFileIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    startFileIntent = IntentUtils.createViewIntent(context, imageFile, mimeType);
                } else {
                    startFileIntent = new Intent(Intent.ACTION_VIEW);
                    startFileIntent.setDataAndType(Uri.fromFile(imageFile), mimeType);
                }
                openAttachmentFile(startFileIntent, imageFile);
            } else {
                showToast(ErrorType.FILE_NOT_FOUND);
            }
        }
    }


    @Override
    public void openFile(final String filePath, final String contentType) {
        // Unlike openFileWithType, this method does not check for URLs or the API level; each
        // resolved file goes through IntentUtils.createViewIntent.
        File file = FileResolver.resolveFile(filePath);
        if (file != null) {
            Intent intent = IntentUtils.createViewIntent(context, file, contentType);
            openAttachmentFile(intent, file);
        } else {
            showToast(ErrorType.FILE_NOT_FOUND);
        }
    }

    public void showOptionPicker(List<Integer> childIndexList) {
        // A new picker is built on each call and anchored to the attachment button; the field
        // keeps it so dismissOptionPicker can close it later.
        optionPicker = new OptionPicker(context);
        optionPicker.setListener(new AttachmentOptionSelectListener(this));
        optionPicker.show(addAttachmentButton, childIndexList);
    }

    public final void notifyAttachmentListener(AttachmentType type, boolean isEnabled) {
        AttachmentListener attachmentListener = this.attachmentListener;
        if (attachmentListener != null) {
            // Has no effect when no attachment listener was supplied.
            attachmentListener.setAttachmentEnabled(type, isEnabled);
        }
    }


    public void setAttachmentButtonVisible(boolean isVisible) {
        if (isVisible) {
            addAttachmentButton.setVisibility(View.VISIBLE);
        } else {
            // Hiding the button also closes any open option menu and turns off screenshot
            // attachments, because the user can no longer reach them.
            addAttachmentButton.setVisibility(View.GONE);
            dismissOptionPicker();
            notifyAttachmentListener(AttachmentType.SCREENSHOT_ATTACHMENT, false);
        }
        applyReplyBoxPadding(isVisible);
    }

    /**
     * Adds a start padding to the message input when the Add attachment button is hidden.
     *
     * @param isVisible whether the Add attachment button is shown.
     */
    public final void applyReplyBoxPadding(boolean isVisible) {
        // With the attachment button hidden, the input gets a start inset from a dimension
        // resource; when visible, all padding is set to 0.
        int paddingStart = 0;
        if (!isVisible) {
            paddingStart = (int) context.getResources()
                    .getDimension(R.dimen.activity_horizontal_margin_medium);
        }
        messageInput.setPadding(paddingStart, 0, 0, 0);
    }


    /**
     * consumeNextInput picks between setting up the reply box for the pending field and removing
     * it entirely.
     */
    public void applyReplyBoxState(boolean consumeNextInput, ReplyInput pendingInputField) {
        if (consumeNextInput) {
            applyReplyBox(pendingInputField);
        } else {
            resetReplyBox();
        }
    }

    @Override
    public void applyConversationState(OptionsInput conversationState) {
        // With no options input the reply box goes back to plain text mode; with one, the reply
        // box is removed, the keyboard closed and the list given its bottom padding.
        if (conversationState == null) {
            setTextInputMode();
        } else {
            resetReplyBox();
            hideKeyboard();
            applyBottomPadding();
        }
    }

    public final void applySkipBubble(boolean allowTyping, String replyBoxmsg) {
        // The bubble shows only when typing is not allowed and there is skip text; for example,
        // (false, "Skip") shows it, while (true, "Skip") or (false, "") hides it.
        if (allowTyping || StringUtils.isEmpty(replyBoxmsg)) {
            hideSkipBubble();
        } else {
            bindSkipBubbleClick();
            skipBubbleText.setText(replyBoxmsg);
            showSkipBubble();
        }
    }

    public final void applyReplyBox(ReplyInput pendingInputField) {
        // With no pending field the box becomes a plain text box: label hidden, focus and touch
        // restored, and any click listener left by a date field removed.
        if (pendingInputField == null) {
            applyBottomPadding();

            replyBox.setVisibility(View.VISIBLE);
            // Reset label
            LinearLayout labelLayout = rootView.findViewById(R.id.replyBoxLabelLayout);
            labelLayout.setVisibility(View.GONE);

            messageInput.setFocusableInTouchMode(true);
            messageInput.setOnClickListener(null);
            setTextInputMode();
            hideSkipBubble();
        } else {
            // Only TextInput fields change the box here; any other ReplyInput type just gets the
            // bottom padding.
            if (pendingInputField instanceof TextInput) {
                applyReplyBoxField((TextInput) pendingInputField);
            }
            applyBottomPadding();
        }
    }

    /**
     * Applies the label, hint, input type and skip bubble of a text input to the reply box.
     */
    public final void applyReplyBoxField(TextInput reply) {
        // Undoes a previous date field, which turned off touch focus and set a click listener to
        // open the date dialog.
        messageInput.setFocusableInTouchMode(true);
        messageInput.setOnClickListener(null);

        // Check if we need to apply new label
        String newLabel = reply.label;
        // The label is applied only when there is one; an empty label does not change the label
        // layout here.
        if (!TextUtils.isEmpty(newLabel)) {
            LinearLayout labelLayout = rootView.findViewById(R.id.replyBoxLabelLayout);
            labelLayout.setVisibility(View.VISIBLE);
            TextView replyFieldLabel = replyBox.findViewById(R.id.replyFieldLabel);
            replyFieldLabel.setText(newLabel);
        }

        // Update placeHolder
        String newPlaceHolder = !TextUtils.isEmpty(reply.placeholder) ? reply.placeholder : "";
        messageInput.setHint(newPlaceHolder);

        // Change Inputtype of widget depending upon type (1: text, 2: email, 3: number, 4: date)
        int refinedInputType;
        switch (reply.inputType) {
            case 1:
                refinedInputType = InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                break;

            case 2:
                refinedInputType = InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                break;

            case 3:
                refinedInputType = InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                break;

            // Date fields take no typing: the keyboard is closed, the field cannot take focus by
            // touch, and a tap opens the date dialog through ShowDialogClickListener.
            case 4: {
                hideKeyboard();
                messageInput.setFocusableInTouchMode(false);
                messageInput.setOnClickListener(new ShowDialogClickListener(this));
                refinedInputType = InputType.TYPE_NULL;
            }
            break;

            // An unknown type first applies setTextInputMode, which replaces the placeholder with
            // the default chat hint, and the input type is then narrowed to the multi-line flag
            // only.
            default:
                setTextInputMode();
                refinedInputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                break;

        }
        messageInput.setInputType(refinedInputType);

        boolean required = reply.required;

        // The skip bubble shows only for an optional field that has a skip label, and tapping it
        // goes through bindSkipBubbleOpen's listener.
        if (!required && !TextUtils.isEmpty(reply.skipLabel)) {
            bindSkipBubbleOpen();
            skipBubbleText.setText(reply.skipLabel);
            showSkipBubble();
        } else {
            hideSkipBubble();
        }

        replyBox.setVisibility(View.VISIBLE);
    }

    public DatePickerDialog createDatePicker() {
        DateSelectedListener dateSetListener = new DateSelectedListener(this);
        // The calendar starts at the current date. If the input holds text that parses with the
        // long date pattern in the SDK locale, the dialog opens on that date; on a parse failure
        // the current date stays.
        Calendar calendar = Calendar.getInstance();
        try {
            // Pick out the default date in the text box, to initialize the calendar dialog
            String defaultDateString = messageInput.getText().toString();
            if (!StringUtils.isEmpty(defaultDateString)) {
                calendar.setTime(DateFormatter.create("EEEE, MMMM dd, yyyy",
                        SdkProvider.getInstance().getLocaleProvider().getLocale()).parse(defaultDateString));
            }
        } catch (ParseException ignored) {

        }
        // Calendar.MONTH counts from 0, which matches the month index DatePickerDialog expects, so
        // no adjustment is needed.
        return new DatePickerDialog(rootView.getContext(), dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setSendEnabled(boolean isEnabled) {
        if (isEnabled) {
            enableSendButton();
        } else {
            disableSendButton();
        }
    }

    @Override
    public void showToast(NotificationType type) {
        // Every notification goes through ToastHelper anchored on the root view, which is also how
        // the open-file methods report failures.
        ToastHelper.showNotification(type, rootView);
    }

    @Override
    public void showClearButton() {
        // Mirrors hideClearButton: visibility changes only when the clear button is not already on
        // screen.
        if (!actionClearButton.isShown()) {
            actionClearButton.setVisibility(View.VISIBLE);
        }
    }

    public void setSearchFilter(SearchFilter options) {
        // The filter is dropped when no adapter exists yet; a later setConversationItems creates
        // an adapter without it.
        ConversationAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setSearchFilter(options);
        }
    }
}
