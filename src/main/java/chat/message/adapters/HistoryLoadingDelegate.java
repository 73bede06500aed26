/*
 * Drives the row that shows loading progress or a retry prompt for conversation history.
 * createViewHolder inflates the row and wires its retry button, and updateState picks which child
 * view shows for a ConversationFilter value. A retry tap reaches whatever LoadingListener was last
 * passed to setListener.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.support.ui.util.TabletChecker;
import app.support.domain.conversation.messages.ConversationFilter;
import com.helpshift.R;

public class HistoryLoadingDelegate {
    private Context context;
    /**
     * Read when the retry button is tapped, not when a holder is created; while it is null, taps
     * do nothing.
     */
    private LoadingListener listener;

    public HistoryLoadingDelegate(Context context) {
        this.context = context;
    }

    public LoadingViewHolder createViewHolder(final ViewGroup parent) {
        final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__history_loading_view_layout, parent, false);
        return new LoadingViewHolder(layout);
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * At most one flag is true; for any other state the row stays visible with both child views
     * gone.
     */
    public void updateState(LoadingViewHolder holder, ConversationFilter state) {

        final boolean isNone = state == ConversationFilter.NONE;
        final boolean isLoading = state == ConversationFilter.LOADING;
        final boolean isError = state == ConversationFilter.ERROR;

        // The whole loading row is hidden only when there is nothing to show
        holder.historyLayout.setVisibility(isNone ? View.GONE : View.VISIBLE);
        holder.loadingStateView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        holder.errorStateView.setVisibility(isError ? View.VISIBLE : View.GONE);

    }


    /**
     * Inner, not static, so it reads the enclosing delegate's context and listener fields and must
     * be created through a delegate instance.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View historyLayout;
        private final View loadingStateView;
        private final View errorStateView;
        private final View retryButton;
        final ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            historyLayout = itemView.findViewById(R.id.history_loading_layout_view);
            loadingStateView = itemView.findViewById(R.id.loading_state_view);
            errorStateView = itemView.findViewById(R.id.loading_error_state_view);
            retryButton = itemView.findViewById(R.id.loading_error_tap_to_retry);
            retryButton.setOnClickListener(this);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_progressbar);
            // Tints the spinner with the context the enclosing delegate received in its
            // constructor.
            TabletChecker.tintDrawable(context, progressBar.getIndeterminateDrawable());
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onRetry();
            }
        }
    }

    public interface LoadingListener {
        void onRetry();
    }
}
