/*
 * Draws the footer shown under an ended conversation. bindState maps an AdapterState to the footer
 * parts that appear: the status message, the new-conversation button, the CSAT rating view and a
 * reason line; one state hides the whole item instead. FooterViewHolder is the button's click
 * listener and the CSAT view's listener, and it forwards each event to the FooterActionListener
 * set through setListener. It skips forwarding while that field is null, and it reads the field at
 * event time, so the listener can be attached or swapped after holders exist.
 */
package chat.message.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.conversation.message.AdapterState;

import com.helpshift.R;
import com.helpshift.support.widget.CSATView;

/**
 * The footer for {@link RecyclerView} showing the state of an ended conversation.
 */
public class MessageFooterAdapter {

  public Context context;
  public FooterActionListener listener;

  public MessageFooterAdapter(Context context) {
    this.context = context;
  }

  public FooterViewHolder createViewHolder(ViewGroup parent) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.hs__messages_list_footer, parent, false);
    return new FooterViewHolder(view);
  }

  public void setListener(FooterActionListener l) {
    this.listener = l;
  }

  /**
   * Starts from defaults: item shown, every part hidden and the default end message. Each state
   * then turns parts on. reason stays -1 except in the two states that also show the reason line,
   * so setText never receives -1.
   */
  public void bindState(FooterViewHolder holder, AdapterState state) {
    int reason = -1;
    int showItem = View.VISIBLE;
    int showMessage = View.GONE;
    int showCsat = View.GONE;
    int showNewConversationButton = View.GONE;
    int showNewConversationFooterReason = View.GONE;
    String message = context.getResources().getString(R.string.hs__conversation_end_msg);

    switch (state) {

      case CONVERSATION_ENDED_MESSAGE:
        showMessage = View.VISIBLE;
        message = context.getResources().getString(R.string.hs__confirmation_footer_msg);
        break;
      // No break here: the rejected text is kept and the START_NEW_CONVERSATION case adds the
      // message and the button. START_NEW_CONVERSATION on its own shows the default end message
      // with the button.
      case REJECTED_MESSAGE:
        message = context.getResources().getString(R.string.hs__conversation_rejected_status);
      case START_NEW_CONVERSATION:
        showMessage = View.VISIBLE;
        showNewConversationButton = View.VISIBLE;
        break;
      case CSAT_RATING:
        showMessage = View.VISIBLE;
        showNewConversationButton = View.VISIBLE;
        showCsat = View.VISIBLE;
        message = context.getResources().getString(R.string.hs__confirmation_footer_msg);
        break;
      case ARCHIVAL_MESSAGE:
        showNewConversationButton = View.VISIBLE;
        showNewConversationFooterReason = View.VISIBLE;
        reason = R.string.hs__issue_archival_message;
        break;
      // No break here: after the generic reason is set, the REDACTED_STATE case runs and sets the
      // button visible again. The result is the button plus the reason line, while REDACTED_STATE
      // alone shows only the button.
      case AUTHOR_MISMATCH:
        showNewConversationButton = View.VISIBLE;
        showNewConversationFooterReason = View.VISIBLE;
        reason = R.string.hs__new_conversation_footer_generic_reason;
      case REDACTED_STATE:
        showNewConversationButton = View.VISIBLE;
        break;
      case NONE:
        showItem = View.GONE;
        break;
      // Any other state shows just the default end message.
      default:
        showMessage = View.VISIBLE;
        break;
    }
    if (showItem == View.VISIBLE) {
      holder.itemLayout.setVisibility(View.VISIBLE);
      if (showMessage == View.VISIBLE) {
        holder.footerMessageText.setText(message);
        holder.footerMessageText.setVisibility(View.VISIBLE);
      } else {
        holder.footerMessageText.setVisibility(View.GONE);
      }

      if (showNewConversationButton == View.VISIBLE) {
        holder.newConversationLayout.setVisibility(View.VISIBLE);
        holder.newConversationButton.setOnClickListener(holder);
      } else {
        holder.newConversationLayout.setVisibility(View.GONE);
        holder.newConversationLayout.setOnClickListener(null);
      }

      // When hidden, the CSAT view is first asked to hide its dialog and then has its listener
      // cleared, in addition to being set to GONE.
      if (showCsat == View.VISIBLE) {
        holder.csatView.setVisibility(View.VISIBLE);
        holder.csatView.setCSATListener(holder);
      } else {
        holder.csatView.hideCSATDialog();
        holder.csatView.setVisibility(View.GONE);
        holder.csatView.setCSATListener(null);
      }

      if (showNewConversationFooterReason == View.VISIBLE) {
        holder.newConversationReasonText.setVisibility(View.VISIBLE);
        holder.newConversationReasonText.setText(reason);
      } else {
        holder.newConversationReasonText.setVisibility(View.GONE);
      }
    } else {
      holder.itemLayout.setVisibility(View.GONE);
    }
  }

  /**
   * One holder listens to its own button and its own CSAT view; the methods below look up the
   * adapter's listener at event time.
   */
  public final class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CSATView.CSATListener {
    public final View itemLayout;
    public final TextView footerMessageText;
    public final LinearLayout newConversationLayout;
    public final Button newConversationButton;
    public final CSATView csatView;
    public final TextView newConversationReasonText;

    public FooterViewHolder(View itemView) {
      super(itemView);
      itemLayout = itemView;
      footerMessageText = (TextView) itemView.findViewById(R.id.footer_message);
      newConversationLayout = (LinearLayout) itemView.findViewById(R.id.hs__new_conversation);
      newConversationButton = (Button)itemView.findViewById(R.id.hs__new_conversation_btn);
      csatView = (CSATView) itemView.findViewById(R.id.csat_view_layout);
      newConversationReasonText = (TextView) itemView.findViewById(R.id.hs__new_conversation_footer_reason);
    }

    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onNewConversationClick();
      }
    }
    @Override
    public void onCsatSubmit(int rating, String feedback) {
      if (listener != null) {
        listener.onCsatSubmit(rating, feedback);
      }
    }

    @Override
    public void onCsatDismiss() {
      if (listener != null) {
        listener.onCsatDismiss();
      }
    }

    @Override
    public void onCsatHide() {
      if (listener != null) {
        listener.onCsatHide();
      }
    }
  }

  public interface FooterActionListener {
    void onNewConversationClick();
    void onCsatSubmit(int rating, String feedback);
    void onCsatDismiss();
    void onCsatHide();
  }
}
