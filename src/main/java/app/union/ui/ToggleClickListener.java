/*
 * Handles a tap on the apply toggle. It shows a ConfirmDialog when applyEnabled is true and a
 * CancelDialog when it is false. Each dialog gets this listener and its own message string.
 */
package app.union.ui;

import android.view.View;

import app.share.coordinate.AlertView;
import app.ui.util.SoundPlayer;
import alert.AlertManager;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

/*
 * 申请开关监听器
 */
public class ToggleClickListener implements View.OnClickListener {

	public final UnionApplyPage owner;
	
	public ToggleClickListener(UnionApplyPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		
		GameActivity activity = null;
		AlertView view = null;
		if(owner.applyEnabled) {
			activity = owner.activity;
			view = new ConfirmDialog(this, owner.activity, R.string.nv01s199);
		} else {
			activity = owner.activity;
			view = new CancelDialog(this, owner.activity, R.string.nv01s200);
		}
		AlertManager.show(activity,view);
		
		// The toggle is set back to the stored flag at once, so its checked state follows
		// applyEnabled, which ToggleResultCallback updates when command 5042 finishes.
		owner.applyToggle.setChecked(owner.applyEnabled);
	}

}
