/*
 * Gives one row of the conversation list 80 dp of extra bottom offset, so its content is not
 * covered. Which row gets it depends on the adapter's item count and on whether skipBubble is
 * visible.
 */
package app.chat.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class BottomSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final ConversationView conversationView;

    public BottomSpacingItemDecoration(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int lastMessagePosition;

        // A view with no adapter position gets no extra offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();

        if (adapter == null) {
            return;
        }

        // Only the last item gets the extra bottom space, and only while skipBubble is shown
        if (this.conversationView.skipBubble.getVisibility() == View.VISIBLE) {
            // With 5 items and skipBubble visible, the target is position 4, the last row.
            // Otherwise the target is 5, which no row has, so no row gets the space.
            lastMessagePosition = adapter.getItemCount() - 1;
        } else {
            lastMessagePosition = adapter.getItemCount();
        }

        if (position == lastMessagePosition) {
            // Converts 80 dp to pixels for the screen density, truncated to int; at density 2.0
            // this is 160 px.
            int bottomDifference = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    80, parent.getContext().getResources().getDisplayMetrics());

            // Only the bottom is replaced; left, top and right keep the values they were passed in
            // with.
            outRect.set(outRect.left, outRect.top, outRect.right, bottomDifference);
        }
    }
}
