/*
 * Stand-in for the support SDK's new-conversation screen (com.helpshift is outside code that no
 * registry serves): it lays out the form, joins the app's renderer (NewConversationView) to the
 * app's form controller (IssueController, field issueController) through the controller's widgets and their
 * observers, and moves on once the conversation is filed.
 */
package com.helpshift.support.conversations;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.support.Faq;
import com.helpshift.support.SupportActivity;

import app.chat.attachment.AttachmentListener;
import app.chat.attachment.AttachmentType;
import app.chat.view.ConversationAttachmentObserver;
import app.chat.view.ConversationEmailObserver;
import app.chat.view.ConversationIdentityObserver;
import app.chat.view.ConversationNameObserver;
import app.chat.view.ConversationTextWatcher;
import app.chat.view.EmptyTextWatcher;
import app.chat.view.NewConversationCallbacks;
import app.chat.view.NewConversationView;
import app.conversation.data.AttachmentFile;
import app.support.conversation.flow.IssueController;
import app.support.conversation.flow.IssueRequest;
import app.support.util.SdkProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewConversationFragment extends Fragment implements NewConversationCallbacks, AttachmentListener, View.OnClickListener {
    public IssueController issueController;
    public NewConversationView renderer;
    public View submit;
    public final Map<AttachmentType, Boolean> menuItems = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hs__new_conversation_fragment, container, false);
        issueController = SdkProvider.getInstance().core.createIssueController(new IssueRequest(null, null, null));
        TextInputEditText description = (TextInputEditText) root.findViewById(R.id.hs__conversationDetail);
        TextInputEditText username = (TextInputEditText) root.findViewById(R.id.hs__username);
        TextInputEditText email = (TextInputEditText) root.findViewById(R.id.hs__email);
        renderer = new NewConversationView(getContext(),
                (TextInputLayout) root.findViewById(R.id.hs__conversationDetailWrapper), description,
                (TextInputLayout) root.findViewById(R.id.hs__usernameWrapper), username,
                (TextInputLayout) root.findViewById(R.id.hs__emailWrapper), email,
                (ProgressBar) root.findViewById(R.id.progress_bar),
                (ImageView) root.findViewById(R.id.hs__screenshot),
                (TextView) root.findViewById(R.id.attachment_file_name),
                (TextView) root.findViewById(R.id.attachment_file_size),
                (CardView) root.findViewById(R.id.screenshot_view_container),
                (ImageButton) root.findViewById(R.id.change),
                root, this, this);
        issueController.setRenderer(renderer);
        issueController.email.addObserver(new ConversationEmailObserver(this));
        issueController.name.addObserver(new ConversationNameObserver(this));
        issueController.attachment.addObserver(new ConversationAttachmentObserver(this));
        issueController.identity.addObserver(new ConversationIdentityObserver(this));
        description.addTextChangedListener(new ConversationTextWatcher(this));
        username.addTextChangedListener(new FieldWatcher(this, false));
        email.addTextChangedListener(new FieldWatcher(this, true));
        root.findViewById(R.id.change).setOnClickListener(this);
        submit = root.findViewById(R.id.hs__submit_conversation);
        submit.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change) {
            issueController.setAttachment(null);
        } else {
            issueController.submit();
        }
    }

    @Override
    public void onDataReceived(AttachmentFile attachment) {
        issueController.setAttachment(attachment);
    }

    /** Filed: the conversation takes the form's place. */
    @Override
    public void onDone() {
        getActivity().getFragmentManager().popBackStack();
        ((SupportActivity) getActivity()).showConversation();
    }

    @Override
    public void onError() {
        submit.setEnabled(true);
    }

    /** FAQs that may answer the description are shown before the conversation is filed. */
    @Override
    public void onFaqsLoaded(ArrayList<Faq> faqs) {
        ((SupportActivity) getActivity()).showFaqs(null, ConversationalFragment.idsOf(faqs));
    }

    @Override
    public void showProgress() {
        submit.setEnabled(false);
    }

    @Override
    public void setAttachmentEnabled(AttachmentType type, boolean enabled) {
        menuItems.put(type, enabled);
    }

    /** Hands the typed name or e-mail to the form controller, unless it already has it. */
    public static class FieldWatcher extends EmptyTextWatcher {
        public final NewConversationFragment fragment;
        public final boolean email;

        public FieldWatcher(NewConversationFragment fragment, boolean email) {
            this.fragment = fragment;
            this.email = email;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            if (email && !text.equals(fragment.issueController.email.getText())) {
                fragment.issueController.setEmail(text);
            } else if (!email && !text.equals(fragment.issueController.name.getText())) {
                fragment.issueController.setName(text);
            }
        }
    }
}
