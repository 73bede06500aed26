package quarato.ui;

import android.view.View;

import app.quarato.LeafIntentNode;
import app.quarato.RootIntentNode;
import app.quarato.SearchIntentNode;

/**
 * Callbacks to the owner of QuaraToView. Each node type has its own selection call.
 */
public interface Host {

    void onFaqSelected(final RootIntentNode node);

    void onLinkSelected(final LeafIntentNode node);

    void onActionSelected(final SearchIntentNode node);

    void onQueryChanged(final CharSequence query);

    void onSendClicked();

    void onClearRequested();

    void onDismissed();

    void onCollapsed();

    void onExpanded();

    /**
     * Carries the inflated container along with the capped peek height in pixels.
     */
    void onPeekHeightChanged(final View view, final int peekHeight);
}
