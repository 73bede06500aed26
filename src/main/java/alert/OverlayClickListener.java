/*
 * Empty overlay click handler. Registering it makes the overlay clickable, so taps stop there.
 */
package alert;

import android.view.View;

public class OverlayClickListener implements View.OnClickListener{
	public final AlertManager manager;
	public OverlayClickListener(AlertManager manager) {
		this.manager=manager;
	}
	@Override
	public void onClick(View v) {
		
	}
}
