/*
 * Builds the typing-indicator list item. createViewHolder inflates it, tints the container's
 * background through TabletChecker.tintBackground and wraps it in TypingViewHolder.
 * applyAvatarMargin then uses that holder to shift the container.
 */
package chat.message.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.support.ui.util.TabletChecker;

import com.helpshift.R;

public class TypingIndicatorAdapter {

  public Context context;

  public TypingIndicatorAdapter(Context context) {
    this.context = context;
  }

  public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.hs__msg_agent_typing, parent, false);
    Drawable bg = view.findViewById(R.id.agent_typing_container).getBackground();
    TabletChecker.tintBackground(context, bg);
    return new TypingViewHolder(view);
  }

  /**
   * With showAvatar true, the left margin becomes the avatar size, truncated to whole pixels (40.7
   * gives 40), which indents the bubble by one avatar width. With false, the margins are left as
   * they were, including on a reused holder.
   */
  public void applyAvatarMargin(TypingViewHolder holder, boolean showAvatar) {
    if (showAvatar) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
          holder.container.getLayoutParams();
      int left = (int) context.getResources().getDimension(R.dimen.hs__author_avatar_size);
      params.setMargins(
          left, params.topMargin, params.rightMargin, params.bottomMargin);
    }
  }

  public final class TypingViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;

    public TypingViewHolder(@NonNull View itemView) {
      super(itemView);
      container = (LinearLayout) itemView.findViewById(R.id.agent_typing_container);
    }
  }
}
