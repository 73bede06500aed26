/*
 * RecyclerView adapter that shows each string of titles in a one-line platform row. Tapping a row
 * passes its adapter position to the listener given at construction. The list is kept as given, so
 * after changing it the adapter must be notified for the rows to follow.
 */
package app.chat.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A list of titles, such as the FAQ questions that a search found; a tap reports the position.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ResultHolder> {

    /**
     * Receives an int position; OptionPicker reuses this callback to report a menu item id.
     */
    public interface OnResultClickListener {
        void onResultClick(int position);
    }

    public final List<String> titles;
    public final OnResultClickListener listener;

    public SearchResultsAdapter(List<String> titles, OnResultClickListener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1 holds a single TextView with id text1, which ResultHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ResultHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        holder.text.setText(titles.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list gives no rows.
        return titles.size();
    }

    /**
     * The holder is an inner class so that its click handler can reach the adapter's listener.
     */
    public class ResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView text;

        public ResultHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(android.R.id.text1);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION, which is -1, while a row is being removed,
            // and that value is passed on unchanged.
            listener.onResultClick(getAdapterPosition());
        }
    }
}
