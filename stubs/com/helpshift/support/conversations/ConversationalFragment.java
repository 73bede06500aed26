/*
 * Stand-in for the support SDK's conversation screen (com.helpshift is outside code that no
 * registry serves): it lays out the conversation, joins the app's renderer (ConversationView) to
 * the app's conversation flow (MessageFlow, field messageFlow) through the flow's widgets and their
 * observers (field inputRenderer renders their states), and carries out what the message rows ask.
 */
package com.helpshift.support.conversations;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.helpshift.R;
import com.helpshift.support.SupportActivity;

import app.chat.attachment.AttachmentListener;
import app.chat.attachment.AttachmentType;
import app.chat.view.ConversationFormObserver;
import app.chat.view.ConversationReplyObserver;
import app.chat.view.ConversationOptionObserver;
import app.chat.view.ConversationQuestionObserver;
import app.chat.view.ConversationResultObserver;
import app.chat.view.ConversationStatusObserver;
import app.chat.view.ConversationView;
import app.chat.view.PickerListener;
import app.chat.view.RequestSigner;
import app.chat.view.SingleQuestionSelectListener;
import app.common.crypto.auth.RequestAuthenticator;
import app.net.url.UrlUtils;
import app.common.notification.ErrorType;
import app.conversation.data.AttachmentFile;
import app.core.conversation.message.AdapterState;
import app.core.conversation.message.input.OptionsInput;
import app.core.conversation.message.input.ReplyInput;
import app.core.picker.SelectedOption;
import app.sdk.domain.picker.PickerOption;
import app.support.conversation.flow.MessageFlow;
import app.support.conversation.model.AttachmentInput;
import app.support.domain.conversation.messages.ActionCardMessage;
import app.support.domain.conversation.messages.AdminCsatMessage;
import app.support.domain.conversation.messages.AdminRequestMessage;
import app.support.domain.conversation.messages.FileMessage;
import app.support.domain.conversation.messages.GenericAttachmentMessage;
import app.support.domain.conversation.messages.ImageAttachmentMessage;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.OptionsMessage;
import app.support.domain.conversation.messages.ReviewRequestMessage;
import app.support.domain.conversation.messages.ScreenshotMessage;
import app.support.domain.conversation.messages.SuggestionsMessage;
import app.support.domain.conversation.messages.events.ConversationStateEvent;
import app.support.ui.util.TabletChecker;
import app.support.util.SdkProvider;
import app.quarato.LeafIntentNode;
import app.quarato.LeafTreeDescriptor;
import app.quarato.ModelDescriptor;
import app.quarato.QuaraToListener;
import app.quarato.QuaraToManager;
import app.quarato.RootIntentNode;
import app.quarato.SearchIntentNode;
import app.quarato.TreeDescriptor;
import app.sdk.account.model.AccountUser;
import app.sdk.domain.quarato.ResultsDescriptor;
import app.sdk.feature.quarato.model.CachedTree;
import app.support.sync.core.Domain;
import quarato.ui.Host;
import quarato.ui.QuaraToView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public class ConversationalFragment extends Fragment implements PickerListener, AttachmentListener, View.OnClickListener,
        Host, QuaraToListener {
    public static final int PICK_FILE = 1;

    public MessageFlow messageFlow;
    public InputRenderer inputRenderer;
    public ConversationView view;
    public View root;
    public final Map<String, Boolean> menuItems = new HashMap<>();
    /** The smart-intent sheet, shown over a conversation not started yet when the server has a tree. */
    public QuaraToManager smartIntents;
    public QuaraToView sheet;
    public View sheetView;
    public CachedTree tree;
    public RootIntentNode pickedRoot;

    /** Carries out the menu action of the title: the FAQs or a new conversation. */
    public static void onMenuTitleClicked(ConversationalFragment fragment, String title) {
        if (fragment.getString(R.string.hs__help_header).equals(title)) {
            fragment.showFaqs();
        } else if (fragment.getString(R.string.hs__new_conversation_header).equals(title)) {
            fragment.onNewConversationClick();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.hs__conversation_fragment, container, false);
        messageFlow = (MessageFlow) SdkProvider.getInstance().core.createMessageFlow(false, null, null, false);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.hs__messagesList);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getContext()));
        view = new ConversationView(getContext(), getActivity().getWindow(), list, root,
                root.findViewById(R.id.hs__conversation_footer), TabletChecker.isTablet(getContext()),
                SdkProvider.getInstance().getConfig().isAvatarShown(), root.findViewById(R.id.hs__scroll_jump_container),
                root.findViewById(R.id.hs__scroll_jump_badge), this, messageFlow, this);
        view.bindReplyBoxListeners();
        root.findViewById(R.id.scroll_jump_button).setOnClickListener(this);
        inputRenderer = new InputRenderer(view);
        messageFlow.replyWidget.addObserver(new ConversationReplyObserver(this));
        messageFlow.attachWidget.addObserver(new ConversationStatusObserver(this));
        messageFlow.footerWidget.addObserver(new ConversationFormObserver(this));
        messageFlow.optionWidget.addObserver(new ConversationOptionObserver(this));
        messageFlow.questionWidget.addObserver(new ConversationQuestionObserver(this));
        messageFlow.jumpWidget.addObserver(new ConversationResultObserver(this));
        messageFlow.start(view);
        Domain domain = SdkProvider.getInstance().core.getDomain();
        smartIntents = new QuaraToManager(domain.platform, domain);
        smartIntents.setListener(this);
        if (smartIntents.isQuaraToEligible(messageFlow.conversation)) {
            smartIntents.fetchTreeAsync(messageFlow.user.user);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        messageFlow.setActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        messageFlow.setActive(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        smartIntents.clearListener();
        messageFlow.stop();
        view.release();
    }

    /** The jump button: down to the latest message. */
    @Override
    public void onClick(View v) {
        view.scrollToLastItem();
        messageFlow.jumpWidget.setEnabled(false);
    }

    public SupportActivity host() {
        return (SupportActivity) getActivity();
    }

    @Override
    public void onRefresh() {
        messageFlow.refresh();
    }

    @Override
    public void onRetry() {
        messageFlow.refresh();
    }

    @Override
    public void onActionSelected(int position) {
        messageFlow.retry(position);
    }

    /**
     * The support server's file addresses are opened signed with the app's key (the server's
     * addresses carry a query, which the signature joins).
     */
    public String signed(String url) {
        try {
            return UrlUtils.buildSignedUrl(url, new RequestSigner(this, new RequestAuthenticator(messageFlow.platform.apiKey))).toString();
        } catch (URISyntaxException | GeneralSecurityException | MalformedURLException e) {
            return url;
        }
    }

    @Override
    public void onFileClicked(FileMessage message) {
        view.openUrl(signed(message.url));
    }

    @Override
    public void onScreenshotClicked(ScreenshotMessage message) {
        view.openFileWithType(message.getImageUrl(), message.contentType);
    }

    @Override
    public void onImageClicked(ImageAttachmentMessage message) {
        view.openUrl(signed(message.getImageUrl()));
    }

    @Override
    public void onAttachmentClicked(GenericAttachmentMessage message) {
        view.openFileWithType(message.url != null ? signed(message.url) : message.filePath, message.contentType);
    }

    @Override
    public void onOptionsSelected(OptionsMessage message, ConversationStateEvent.Option option, boolean skip) {
        messageFlow.sendOption(message, skip ? null : option);
    }

    @Override
    public void onOptionClicked(PickerOption option, boolean skip) {
        view.onSelected(new SelectedOption(option, skip));
    }

    /** A long press on a text offers to copy it. */
    @Override
    public void onCreateContextMenu(ContextMenu menu, final String text) {
        MenuItem copy = menu.add(0, 0, 0, R.string.hs__copy);
        copy.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
                return true;
            }
        });
    }

    @Override
    public void onSuggestionSelected(SuggestionsMessage message, String faqId, String title) {
        host().showQuestion(faqId, new SingleQuestionSelectListener(this, message, messageFlow.conversation == null ? null : messageFlow.conversation.id));
    }

    /** The support side asks for a screenshot: the player picks a picture. */
    @Override
    public void onAdminRequestClicked(AdminRequestMessage message) {
        pickFile("image/*");
    }

    @Override
    public void onAvatarLoaded(ConversationMessage message) {
        message.avatarState = ConversationMessage.AvatarState.AVATAR_IMAGE_DOWNLOADED;
    }

    /** Opens the game's page in the app store. */
    @Override
    public void onReviewRequestClicked(ReviewRequestMessage message) {
        message.hideAction = true;
        view.openUrl("market://details?id=" + getContext().getPackageName());
        view.notifyDataChanged();
    }

    @Override
    public void onTextClicked(String link) {
        view.openLink(link);
    }

    @Override
    public void onTextMessageClicked(String link, ConversationMessage message) {
        view.openLink(link);
    }

    @Override
    public void onLinkClicked(String link) {
        view.openLink(link);
    }

    @Override
    public void onItemAction(int rating, AdminCsatMessage message) {
        messageFlow.rate(rating);
    }

    @Override
    public void onAdminCsatClicked(AdminCsatMessage message) {
        messageFlow.submitCsat(message);
    }

    @Override
    public void onNewConversation(AdminCsatMessage message) {
        onNewConversationClick();
    }

    @Override
    public void onActionCardClicked(ActionCardMessage card) {
        if (card.data.action.link != null) {
            view.openLink(card.data.action.link);
        }
    }

    @Override
    public void onNewConversationClick() {
        host().showNewConversation();
    }

    @Override
    public void onCsatSubmit(int rating, String feedback) {
        messageFlow.submitCsat(rating, feedback);
    }

    @Override
    public void onCsatDismiss() {
        messageFlow.skipCsat();
    }

    @Override
    public void onCsatHide() {
        view.hideKeyboard();
    }

    @Override
    public void showFaqs() {
        host().showFaqs(null, null);
    }

    @Override
    public void showSearch(String query, boolean fromConversation) {
        host().showFaqs(null, query == null ? null : idsOf(SdkProvider.getInstance().core.getFaqStore().search(query)));
    }

    public static java.util.ArrayList<String> idsOf(java.util.List<com.helpshift.support.Faq> faqs) {
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        for (com.helpshift.support.Faq faq : faqs) {
            ids.add(faq.id);
        }
        return ids;
    }

    /** The attachment menu: 0 a screenshot, 1 any file. */
    @Override
    public void onAttachmentOptionSelected(int position) {
        pickFile(position == 0 ? "image/*" : "*/*");
    }

    public void pickFile(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        startActivityForResult(intent, PICK_FILE);
    }

    /** The picked file is copied to the cache, then sent to the conversation. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        ContentResolver resolver = getContext().getContentResolver();
        String name = uri.getLastPathSegment() == null ? "attachment" : uri.getLastPathSegment().replaceAll("[^\\w.-]", "_");
        File copy = new File(getContext().getCacheDir(), System.currentTimeMillis() + "_" + name);
        try {
            InputStream in = resolver.openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            view.showToast(ErrorType.FILE_NOT_FOUND);
            return;
        }
        AttachmentFile file = SdkProvider.getInstance().core.createAttachmentFlow(new AttachmentInput(copy.getPath())).prepare();
        if (file != null) {
            messageFlow.sendAttachment(file, resolver.getType(uri));
        }
    }

    @Override
    public void setImportantForAccessibility(int mode) {
        View footer = root.findViewById(R.id.hs__conversation_footer);
        footer.setImportantForAccessibility(mode);
    }

    @Override
    public void resetImportantForAccessibility() {
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }

    @Override
    public void onDismiss() {
        view.hideKeyboard();
    }

    @Override
    public void updateMenuItems(Map<String, Boolean> items) {
        menuItems.putAll(items);
    }

    @Override
    public void setAttachmentEnabled(AttachmentType type, boolean enabled) {
        menuItems.put(type.name(), enabled);
    }

    /** A tree came (on a worker): the sheet shows its intents over the conversation. */
    @Override
    public void onRouteAvailable(AccountUser issue, final CachedTree cachedTree) {
        messageFlow.main.post(new Runnable() {
            @Override
            public void run() {
                if (root == null || sheet != null) {
                    return;
                }
                tree = cachedTree;
                sheet = new QuaraToView(getContext(), ConversationalFragment.this, false);
                sheet.showCollapsedIntent(new TreeDescriptor(tree.title, tree.hint, tree.searchEnabled, tree.roots));
                view.resetReplyBox();
            }
        });
    }

    @Override
    public void onRouteUnavailable(AccountUser issue) {
    }

    @Override
    public void onPeekHeightChanged(View sheetView, int peekHeight) {
        this.sheetView = sheetView;
        ((ViewGroup) root).addView(sheetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onFaqSelected(RootIntentNode node) {
        pickedRoot = node;
        sheet.showIntent(new LeafTreeDescriptor(node.name, tree.hint, tree.searchEnabled, tree.version, tree.leaves.get(node.id)));
    }

    /** A leaf intent is sent as the player's first message, under its root's name. */
    @Override
    public void onLinkSelected(LeafIntentNode node) {
        messageFlow.sendIntent(pickedRoot == null ? "" : pickedRoot.name, node.name);
        sheet.hide(true);
    }

    @Override
    public void onActionSelected(SearchIntentNode node) {
        for (RootIntentNode rootNode : tree.roots) {
            for (LeafIntentNode leaf : tree.leaves.get(rootNode.id)) {
                if (leaf.id == node.id) {
                    pickedRoot = rootNode;
                }
            }
        }
        messageFlow.sendIntent(pickedRoot == null ? "" : pickedRoot.name, node.name);
        sheet.hide(true);
    }

    /** A typed query lists the intents it routes to; an empty one the tree again. */
    @Override
    public void onQueryChanged(CharSequence query) {
        String text = query.toString().trim();
        if (text.length() == 0) {
            sheet.showIntent(new ModelDescriptor(tree.title, tree.hint, tree.searchEnabled, tree.roots));
        } else {
            sheet.showIntent(new ResultsDescriptor(tree.title, tree.searchEnabled, smartIntents.getRoute(tree, text).results,
                    getString(R.string.hs__search_result_not_found)));
        }
        sheet.updateSendButton(text.length() > 0, text.length() > 0);
        sheet.setClearVisible(text.length() > 0);
    }

    /** The typed query is sent as the player's message. */
    @Override
    public void onSendClicked() {
        String query = sheet.getQuery();
        if (query == null || query.trim().length() == 0) {
            sheet.showError();
        } else {
            messageFlow.sendMessage(query);
            sheet.hide(true);
        }
    }

    @Override
    public void onClearRequested() {
        sheet.setQuery("");
        sheet.showIntent(new ModelDescriptor(tree.title, tree.hint, tree.searchEnabled, tree.roots));
    }

    @Override
    public void onDismissed() {
        ((ViewGroup) root).removeView(sheetView);
        sheet = null;
        view.applyReplyBoxState(true, null);
    }

    @Override
    public void onCollapsed() {
        view.hideKeyboard();
        sheet.showIntent(new TreeDescriptor(tree.title, tree.hint, tree.searchEnabled, tree.roots));
    }

    @Override
    public void onExpanded() {
        sheet.showIntent(new ModelDescriptor(tree.title, tree.hint, tree.searchEnabled, tree.roots));
    }

    /** Shows the states of the flow's widgets in the conversation screen. */
    public static class InputRenderer {
        public final ConversationView view;

        public InputRenderer(ConversationView view) {
            this.view = view;
        }

        public void setMessageState(String text, boolean enabled) {
            if (!text.equals(view.getMessageText())) {
                view.setMessageText(text);
            }
            view.setSendEnabled(enabled);
        }

        public void setStatusEnabled(boolean enabled) {
            view.setAttachmentButtonVisible(enabled);
        }

        public void setFormState(AdapterState state) {
            view.setAdapterState(state);
        }

        public void setOptionState(OptionsInput input) {
            view.applyConversationState(input);
        }

        public void setQuestionState(ReplyInput input) {
            if (view.isReplyBoxVisible()) {
                view.applyReplyBoxState(true, input);
            }
        }

        public void setResultState(boolean hasNewMessage, boolean visible) {
            view.updateJumpVisibility(visible, hasNewMessage);
        }

        public void resetInput() {
            view.setMessageText("");
        }

        public void hideInput() {
            view.resetReplyBox();
        }
    }
}
