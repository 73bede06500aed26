/*
 * A RecyclerView adapter that keeps its own list of nodes and shows each node's name in the
 * platform simple_list_item_1 row. Each row's holder is its click listener and passes the tapped
 * node to Listener. replaceItems swaps the whole list and redraws every row.
 */
package quarato.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.quarato.IntentNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the smart-intent sheet: one intent or search result each, by its name; a tap
 * selects it.
 */
public class IntentAdapter extends RecyclerView.Adapter<IntentAdapter.NodeHolder> {

    public interface Listener {
        void onNodeSelected(IntentNode node);
    }

    /**
     * Filled by copying entries in, so later changes to the caller's list are not seen until
     * replaceItems is called.
     */
    public final List<IntentNode> nodes = new ArrayList<>();
    public final Listener listener;

    public IntentAdapter(List<? extends IntentNode> nodes, Listener listener) {
        this.nodes.addAll(nodes);
        this.listener = listener;
    }

    public void replaceItems(List<? extends IntentNode> items) {
        nodes.clear();
        nodes.addAll(items);
        // Every row is rebound because no per-item changes are worked out.
        notifyDataSetChanged();
    }

    @Override
    public NodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NodeHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(NodeHolder holder, int position) {
        holder.text.setText(nodes.get(position).name);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    public class NodeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView text;

        public NodeHolder(View view) {
            super(view);
            // text1 is the single TextView inside simple_list_item_1.
            text = (TextView) view.findViewById(android.R.id.text1);
            // The whole row view is clickable, not only the text.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while a row is being removed or the data changed
            // before the next layout. The tap is then dropped rather than reading a stale or
            // out-of-range index.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onNodeSelected(nodes.get(position));
            }
        }
    }
}
