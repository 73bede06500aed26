/*
 * Click listener on an applicant row's refuse button. It plays sound 0 and executes a
 * DeleteIdCommand carrying that applicant's id, so the server side sees only the id.
 */
package app.union.ui;

import android.view.View;

import app.command.union.UnionApplicant;
import app.city.rule.task.DeleteIdCommand;
import app.ui.util.SoundPlayer;

public class RefuseApplyClickListener implements View.OnClickListener {
	public final UnionApplyPage.UnionApplyAdapter owner;
	public final UnionApplicant apply;

	public RefuseApplyClickListener(UnionApplyPage.UnionApplyAdapter owner,
			UnionApplicant apply) {
		this.owner = owner;
		this.apply = apply;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		new DeleteIdCommand(this.apply.id).execute();
	}
}
