/*
 * Plays a click sound and shows a confirm message. ExpeditionSubmitClickListener is passed as that
 * message's click handler, and it sends the expedition request for the owning dialog.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

import com.belleria.war2victorylib.R;

/**
 * 出征按钮
 * 
 *
 */
public class ConfirmExpeditionClickListener implements View.OnClickListener{
	
	public final HeadquartersDialog owner;
	public ConfirmExpeditionClickListener(HeadquartersDialog t) {
		owner=t;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)0);
		DialogHelper.showSimpleMessageRes(R.string.S50056,new ExpeditionSubmitClickListener(this));
	}
}
