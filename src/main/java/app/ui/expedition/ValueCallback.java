/*
 * A single-method callback that is handed an untyped value; ActionMenu passes one to both officer
 * pages.
 */
package app.ui.expedition;

public interface ValueCallback {
    void onValue(Object value);
}
