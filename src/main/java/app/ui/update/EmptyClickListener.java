/*
 * Click handler that does nothing, given where a listener is required but no action follows.
 */
package app.ui.update;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public final UpdateClickListener owner;

    public EmptyClickListener(UpdateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
