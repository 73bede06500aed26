/*
 * Stand-in for the support SDK's FAQ question screen (com.helpshift is outside code that no
 * registry serves): the question and its answer; the listener hears that the question was read.
 */
package com.helpshift.support.fragments;

import android.os.Bundle;
import android.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.support.Faq;

import app.support.util.SdkProvider;

public class SingleQuestionFragment extends Fragment {

    /** Hears the id of the question the player read. */
    public interface QuestionReadListener {
        void onQuestionRead(String faqId);
    }

    public static final String FAQ_ID = "faq_id";

    public QuestionReadListener listener;

    public static SingleQuestionFragment newInstance(String faqId, QuestionReadListener listener) {
        SingleQuestionFragment fragment = new SingleQuestionFragment();
        Bundle args = new Bundle();
        args.putString(FAQ_ID, faqId);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hs__single_question_fragment, container, false);
        String id = getArguments().getString(FAQ_ID);
        Faq faq = SdkProvider.getInstance().core.getFaqStore().getFaq(id);
        if (faq != null) {
            ((TextView) root.findViewById(R.id.hs__question_title)).setText(faq.title);
            ((TextView) root.findViewById(R.id.hs__question_body)).setText(Html.fromHtml(faq.body));
            if (listener != null) {
                listener.onQuestionRead(faq.id);
            }
        }
        return root;
    }
}
