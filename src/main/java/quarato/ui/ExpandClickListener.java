/*
 * Serves as the back button of the search view. It gives the list the left-side layout animation
 * for its next refill, then asks the host to clear.
 */
package quarato.ui;

import android.view.View;

public class ExpandClickListener implements View.OnClickListener {

    public final QuaraToView intentView;

    public ExpandClickListener(final QuaraToView intentView) {
        this.intentView = intentView;
    }

    @Override
    public void onClick(final View v) {
        QuaraToView.getRecyclerView(intentView).setLayoutAnimation(QuaraToView.getLeftLayoutAnimation(intentView));
        QuaraToView.getHost(intentView).onClearRequested();
    }
}
