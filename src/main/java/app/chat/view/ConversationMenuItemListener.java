package app.chat.view;

import android.view.MenuItem;

import com.helpshift.support.conversations.ConversationalFragment;

/**
 * Keeps the menu title given at creation and passes it to ConversationalFragment.onMenuTitleClicked
 * on each click.
 */
public class ConversationMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final String menuTitle;
    public final ConversationalFragment fragment;

    public ConversationMenuItemListener(ConversationalFragment fragment,
                                        String menuTitle) {
        this.fragment = fragment;
        this.menuTitle = menuTitle;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ConversationalFragment.onMenuTitleClicked(this.fragment, this.menuTitle);
        // Returning true marks the click as consumed.
        return true;
    }
}
