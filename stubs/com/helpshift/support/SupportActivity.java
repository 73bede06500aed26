/*
 * Stand-in for the support SDK's own screen host (com.helpshift is outside code that no registry
 * serves): one activity that shows the conversation, the new-conversation form, the FAQ list (all
 * sections or one) and a FAQ question, as fragments.
 */
package com.helpshift.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.app.Fragment;
import android.app.Activity;

import com.helpshift.R;
import com.helpshift.support.conversations.ConversationalFragment;
import com.helpshift.support.conversations.NewConversationFragment;
import com.helpshift.support.fragments.FaqFragment;
import com.helpshift.support.fragments.SingleQuestionFragment;

import java.util.ArrayList;

public class SupportActivity extends Activity {
    public static final String MODE = "support_mode";
    public static final String SECTION_ID = "support_section_id";
    public static final int MODE_CONVERSATION = 0;
    public static final int MODE_FAQS = 1;

    /** Opens the screen: the conversation, or the FAQs (of one section when sectionId is given). */
    public static void start(Context context, int mode, String sectionId) {
        Intent intent = new Intent(context, SupportActivity.class);
        intent.putExtra(MODE, mode);
        intent.putExtra(SECTION_ID, sectionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs__support_activity);
        if (savedInstanceState == null) {
            if (getIntent().getIntExtra(MODE, MODE_CONVERSATION) == MODE_FAQS) {
                show(FaqFragment.newInstance(getIntent().getStringExtra(SECTION_ID), null), false);
            } else {
                show(new ConversationalFragment(), false);
            }
        }
    }

    public void show(Fragment fragment, boolean back) {
        if (back) {
            getFragmentManager().beginTransaction().replace(R.id.hs__support_container, fragment)
                    .addToBackStack(null).commit();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.hs__support_container, fragment).commit();
        }
    }

    public void showConversation() {
        show(new ConversationalFragment(), true);
    }

    public void showNewConversation() {
        show(new NewConversationFragment(), true);
    }

    /** The FAQ list: of the section, or only the given questions, or all. */
    public void showFaqs(String sectionId, ArrayList<String> faqIds) {
        show(FaqFragment.newInstance(sectionId, faqIds), true);
    }

    public void showQuestion(String faqId, SingleQuestionFragment.QuestionReadListener listener) {
        show(SingleQuestionFragment.newInstance(faqId, listener), true);
    }
}
