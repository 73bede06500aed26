package app.union.ui;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.union.TorvaNorRankEntry;
import app.command.union.EnrollResponse;
import app.mainui.MainUi;

//报名结果回调
public class EnrollResultCallback implements CommandListener {

	public final UnionJoinClickListener owner;

	public EnrollResultCallback(UnionJoinClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Updates the enrollment state after a 5050 reply of result 1; any other result changes
	 * nothing. The war data must hold at least one entry, since entry 0 is updated.
	 */
	@Override
    public void onCmmandFinished(BaseCommand command) {
		if (command.resultCode != 1) return;
		final TorvaNorRankEntry rankEntry = UnionWarPanel.getWarData(
				owner.owner.warPanel).entries.get(0);
		final EnrollResponse resp = (EnrollResponse) command;
		// The cached entry, button text and button background all follow the same enrolled flag.
		// This keeps the three consistent.
		rankEntry.enrolled = resp.enrolled;
		UnionWarPanel.getJoinButton(owner.owner.warPanel).setText(
				resp.enrolled ? R.string.team_enroll_cancel
						: R.string.unionwar_war);
		UnionWarPanel.getJoinButton(owner.owner.warPanel).setBackgroundResource(
				resp.enrolled ? R.drawable.button_selector_alert_red
						: R.drawable.button_selector_alert_yellow);
		MainUi.getInstance().animToast.show(R.string.nv01s659);
	}
}
