/*
 * Callback for the confirmation message. On click it sends the collect request of the field dialog
 * held by its parent.
 */
package app.map.creep;

import android.view.View;

public class CollectListener implements View.OnClickListener {

	public final ConfirmCollectListener parent;

	public CollectListener(final ConfirmCollectListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		MapFieldEnterDialog.triggerCollect(parent.dialog);
	}

}
