/*
 * Reports every non-null text change of the search field to the host as a query. This includes
 * setText calls made by setQuery and by the clear listeners.
 */
package quarato.ui;

import app.chat.view.EmptyTextWatcher;

public class SearchTextWatcher extends EmptyTextWatcher {

    public final QuaraToView intentView;

    public SearchTextWatcher(final QuaraToView intentView) {
        this.intentView = intentView;
    }

    @Override
    public void onTextChanged(final CharSequence s,
                              final int start,
                              final int before,
                              final int count) {
        if (s != null) {
            QuaraToView.getHost(intentView).onQueryChanged(s);
        }
    }
}
