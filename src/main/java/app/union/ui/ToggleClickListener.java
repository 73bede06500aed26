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
		// The dialog depends on the stored state: ConfirmDialog when applying is enabled,
		// CancelDialog when it is not.
		if(UnionApplyPage.isApplyEnabled(owner)) {
			activity = UnionApplyPage.getAppActivity(owner);
			view = new ConfirmDialog(this, UnionApplyPage.getMainActivity(owner), R.string.nv01s199);
		} else {
			activity = UnionApplyPage.getHostActivity(owner);
			view = new CancelDialog(this, UnionApplyPage.getContextActivity(owner), R.string.nv01s200);
		}
		AlertManager.show(activity,view);
		
		// The click has already flipped the toggle. This puts it back to the stored state, which
		// ToggleResultCallback updates.
		UnionApplyPage.getApplyToggle(owner).setChecked(UnionApplyPage.isApplyEnabled(owner));
	}

}
