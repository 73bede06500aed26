/*
 * RecyclerView adapter that lays out a conversation. Row 0 is the history row, rows 1 to n are the
 * n shown messages, then comes an optional typing row, and the last row is always the footer.
 * shown is either the items list itself or a filtered copy built by applyFilter, so every change
 * path rebuilds it before notifying. The view types 100 to 102 are handled directly; any other
 * type comes from the factory and is created and bound by that type's delegate.
 */
package app.chat.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.core.conversation.message.AdapterState;
import app.core.conversation.message.SearchFilter;
import app.support.domain.conversation.messages.ConversationFilter;
import app.support.domain.conversation.messages.ConversationMessage;
import chat.message.adapters.HistoryLoadingDelegate;
import chat.message.adapters.MessageAdapterFactory;
import chat.message.adapters.MessageDelegate;
import chat.message.adapters.MessageFooterAdapter;
import chat.message.adapters.TypingIndicatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a conversation: the history row on top, the messages (those the search filter
 * lets through), the agent's typing row while the answer is on its way, and the footer with the
 * conversation's end. Each message row is made by the delegate of its kind.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // These fixed view types must differ from every type the factory gives a message, or
    // onCreateViewHolder would route a message row to the wrong delegate.
    public static final int HISTORY_TYPE = 100;
    public static final int TYPING_TYPE = 101;
    public static final int FOOTER_TYPE = 102;

    public final Context context;
    // The conversation's messages, kept as given; shown is this same list whenever no filter is
    // set.
    public final List<ConversationMessage> items;
    public final boolean showMessageAuthors;
    public final PickerListener listener;
    public final MessageAdapterFactory factory;
    // The messages the rows show: either items itself, or a new list of matches while a filter is
    // set.
    public List<ConversationMessage> shown;
    public SearchFilter searchFilter;
    // True while the typing row is shown, which adds one row before the footer.
    public boolean loading;
    // The state the footer row binds; setState redraws only that row.
    public AdapterState state = AdapterState.NONE;
    // The state the history row binds; it starts at NONE and this class only reads it.
    public ConversationFilter historyState = ConversationFilter.NONE;

    public ConversationAdapter(Context context, List<ConversationMessage> items, boolean showMessageAuthors, PickerListener listener) {
        this.context = context;
        this.items = items;
        this.showMessageAuthors = showMessageAuthors;
        this.listener = listener;
        this.factory = new MessageAdapterFactory(context);
        // The footer and history delegates get the listener once here, while message delegates get
        // it each time a holder is created.
        factory.getSystemDelegate().setListener(listener);
        factory.getLoadingDelegate().setListener(listener);
        // Starting with shown set to items itself means the rows match the list before any filter
        // is set.
        this.shown = items;
    }

    public int getMessageCount() {
        return shown.size();
    }

    @Override
    public int getItemCount() {
        // The count is history row + messages + typing row while loading + footer. For example, 5
        // shown messages while loading give 1 + 5 + 1 + 1 = 8 rows, and an empty conversation
        // still has 2.
        return 1 + shown.size() + (loading ? 1 : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HISTORY_TYPE;
        }
        // Rows 1 to shown.size() are messages, offset by one for the history row, so row 3 is
        // shown.get(2).
        if (position <= shown.size()) {
            return factory.getViewType(shown.get(position - 1));
        }
        // While loading, the row right after the last message is the typing row; every later
        // position is the footer.
        if (loading && position == shown.size() + 1) {
            return TYPING_TYPE;
        }
        return FOOTER_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HISTORY_TYPE:
                return factory.getLoadingDelegate().createViewHolder(parent);
            case TYPING_TYPE:
                return factory.getTextDelegate().createViewHolder(parent);
            case FOOTER_TYPE:
                return factory.getSystemDelegate().createViewHolder(parent);
            default:
                // Message delegates are looked up by view type, and the listener is set again each
                // time a holder is created.
                MessageDelegate delegate = factory.getDelegate(viewType);
                delegate.setListener(listener);
                return delegate.createViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, so it always
        // matches the current shown list.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case HISTORY_TYPE:
                factory.getLoadingDelegate().updateState((HistoryLoadingDelegate.LoadingViewHolder) holder, historyState);
                break;
            case TYPING_TYPE:
                factory.getTextDelegate().applyAvatarMargin((TypingIndicatorAdapter.TypingViewHolder) holder, showMessageAuthors);
                break;
            case FOOTER_TYPE:
                factory.getSystemDelegate().bindState((MessageFooterAdapter.FooterViewHolder) holder, state);
                break;
            default:
                // Message rows bind the item at shown position minus one, matching
                // getItemViewType.
                factory.getDelegate(viewType).bind(holder, shown.get(position - 1));
        }
    }

    /** Builds the shown messages again from the conversation's, and redraws all rows. */
    public void refresh() {
        applyFilter();
        notifyDataSetChanged();
    }

    /** Shows or hides the agent's typing row. */
    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            // Only a real change triggers a redraw. Showing or hiding the typing row moves the
            // footer's position, so every row is redrawn.
            notifyDataSetChanged();
        }
    }

    public void setState(AdapterState state) {
        this.state = state;
        // The footer is always the last row, so its position is getItemCount() - 1.
        notifyItemChanged(getItemCount() - 1);
    }

    /** Shows only the messages that the filter lets through; null shows them all. */
    public void setSearchFilter(SearchFilter filter) {
        this.searchFilter = filter;
        refresh();
    }

    // Positions are indexes in the full message list. With a filter set, shown indexes differ from
    // those, so every row is redrawn instead.
    public void notifyMessagesChanged(int start, int count) {
        applyFilter();
        if (searchFilter != null) {
            notifyDataSetChanged();
            return;
        }
        // start + 1 skips the history row, so changing messages 2 and 3 (start 2, count 2) redraws
        // rows 3 and 4.
        notifyItemRangeChanged(start + 1, count);
    }

    // The caller must change items before calling this, because applyFilter and the row count read
    // it; inserts use the same +1 mapping as changes.
    public void notifyMessagesInserted(int start, int count) {
        applyFilter();
        if (searchFilter != null) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeInserted(start + 1, count);
    }

    // With no filter, shown is the items list itself and no copy is made. With a filter, shown is
    // a fresh list of the matching messages, in their original order.
    public void applyFilter() {
        if (searchFilter == null) {
            shown = items;
            return;
        }
        shown = new ArrayList<>();
        for (ConversationMessage message : items) {
            if (searchFilter.matches(message)) {
                shown.add(message);
            }
        }
    }
}
