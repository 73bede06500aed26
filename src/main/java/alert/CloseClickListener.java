/*
 * Close-button handler that dismisses the alert currently showing through the static
 * AlertManager.dismiss.
 */
package alert;

import android.view.View;

public class CloseClickListener implements View.OnClickListener{
	public final AlertManager manager;
	public CloseClickListener(AlertManager manager) {
		this.manager=manager;
	}
	@Override
	public void onClick(View v) {
		AlertManager.dismiss();
	}

}
