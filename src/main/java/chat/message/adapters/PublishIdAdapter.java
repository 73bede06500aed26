/*
 * Shows the issue's publish ID as a label row with a context menu. createViewHolder registers the
 * holder as the label's menu listener once; bind sets the top margin, the label text and the
 * spoken description from PublishIdMessage.data; opening the menu parses the ID back out of the
 * label text.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import app.support.domain.conversation.messages.PublishIdMessage;
import app.support.util.ViewUtils;

public class PublishIdAdapter extends MessageDelegate<PublishIdAdapter.PublishIdViewHolder, PublishIdMessage> {
    public PublishIdAdapter(Context context) {
        super(context);
    }

    @Override
    public PublishIdViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_publish_id_layout, parent, false);
        PublishIdViewHolder viewHolder = new PublishIdViewHolder(view);
        viewHolder.attachContextMenu();
        return viewHolder;
    }

    @Override
    public void bind(PublishIdViewHolder viewHolder, PublishIdMessage item) {
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // The cast requires RecyclerView.LayoutParams. The 18 dp value goes through
        // ViewUtils.dpToPx and is truncated to int, and rows without spacing reset the margin to 0
        // so a recycled row loses an earlier margin.
        if (item.hasTopSpacing) {
            ((RecyclerView.LayoutParams) layoutParams).topMargin = (int) ViewUtils.dpToPx(context, 18F);
        } else {
            ((RecyclerView.LayoutParams) layoutParams).topMargin = 0;
        }

        // Setting the params object back makes the view request a new layout with the changed
        // margin.
        viewHolder.itemView.setLayoutParams(layoutParams);

        String publishIdLabel = context.getString(R.string.hs__conversation_issue_id_header, item.data);
        viewHolder.publishIdLabel.setText(publishIdLabel);

        String cdText = context.getString(R.string.hs__conversation_publish_id_voice_over, item.data);
        viewHolder.publishIdLabel.setContentDescription(cdText);
    }

    public class PublishIdViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public final TextView publishIdLabel;

        public PublishIdViewHolder(View itemView) {
            super(itemView);
            publishIdLabel = itemView.findViewById(R.id.issue_publish_id_label);
        }

        public void attachContextMenu() {
            publishIdLabel.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            if (listener != null) {
                // the id follows the '#' in the label text
                String[] contents = ((TextView) v).getText().toString().split("#");
                String publishId = "";
                if (contents.length > 1) {
                    publishId = contents[1];
                    listener.onCreateContextMenu(menu, publishId);
                }
            }
        }
    }
}
