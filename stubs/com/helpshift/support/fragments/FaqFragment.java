/*
 * Stand-in for the support SDK's FAQ list screen (com.helpshift is outside code that no registry
 * serves): the questions of all sections, of one section, or the given ones, fetched from the
 * support server when not held yet; a tap opens the question, the button opens the conversation.
 */
package com.helpshift.support.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.support.Faq;
import com.helpshift.support.SupportActivity;

import app.chat.search.SearchResultsAdapter;
import app.support.faq.store.FaqStore;
import app.support.util.SdkProvider;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends Fragment implements SearchResultsAdapter.OnResultClickListener, View.OnClickListener, Runnable {
    public static final String SECTION_ID = "section_id";
    public static final String FAQ_IDS = "faq_ids";

    public final List<Faq> faqs = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public RecyclerView list;
    public TextView empty;
    public final Handler main = new Handler(Looper.getMainLooper());

    public static FaqFragment newInstance(String sectionId, ArrayList<String> faqIds) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_ID, sectionId);
        args.putStringArrayList(FAQ_IDS, faqIds);
        fragment.setArguments(args);
        return fragment;
    }

    public FaqStore store() {
        return SdkProvider.getInstance().core.getFaqStore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hs__faq_fragment, container, false);
        list = (RecyclerView) root.findViewById(R.id.hs__faq_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new SearchResultsAdapter(titles, this));
        empty = (TextView) root.findViewById(R.id.hs__faq_empty);
        root.findViewById(R.id.hs__faq_contact_button).setOnClickListener(this);
        if (store().getSections().isEmpty()) {
            SdkProvider.getInstance().core.getDomain().submit(new FetchTask(this));
        } else {
            run();
        }
        return root;
    }

    /** Lists the FAQs asked for from the store; on the main thread. */
    @Override
    public void run() {
        if (list == null) {
            return;
        }
        faqs.clear();
        String sectionId = getArguments().getString(SECTION_ID);
        ArrayList<String> ids = getArguments().getStringArrayList(FAQ_IDS);
        for (FaqStore.Section section : store().getSections()) {
            if (sectionId != null && !sectionId.equals(section.id)) {
                continue;
            }
            for (Faq faq : section.faqs) {
                if (ids == null || ids.contains(faq.id)) {
                    faqs.add(faq);
                }
            }
        }
        titles.clear();
        for (Faq faq : faqs) {
            titles.add(faq.title);
        }
        list.getAdapter().notifyDataSetChanged();
        empty.setVisibility(faqs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResultClick(int position) {
        if (position >= 0 && position < faqs.size()) {
            ((SupportActivity) getActivity()).showQuestion(faqs.get(position).id, null);
        }
    }

    @Override
    public void onClick(View v) {
        ((SupportActivity) getActivity()).showConversation();
    }

    /** Fetches the FAQs on the support worker, then lists them on the main thread. */
    public static class FetchTask implements Runnable {
        public final FaqFragment fragment;

        public FetchTask(FaqFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.store().fetch();
            fragment.main.post(fragment);
        }
    }
}
