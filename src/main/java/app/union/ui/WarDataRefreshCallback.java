/*
 * When a war data command finishes with result code 1, its reply becomes the panel's war data, the
 * join button is relabelled by the first entry's enrolled flag and enabled by its status, and the
 * panel's refresh-pending flag is cleared.
 */
package app.union.ui;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.union.TorvaNorRankEntry;
import app.command.union.RankConfig;

/**
 * 参战报名结果命令回调
 *
 */
public class WarDataRefreshCallback implements CommandListener {
	public final UnionWarPanel panel;

	public WarDataRefreshCallback(UnionWarPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Only result code 1 applies the reply. Otherwise refreshPending stays true, and the
		// panel's update() keeps skipping ticks.
		if (command.resultCode == 1) {
			// The command object itself is kept as the war data, so the reads that follow see this
			// reply.
			UnionWarPanel.setWarData(panel, (RankConfig) command);
			TorvaNorRankEntry rank = UnionWarPanel.getWarData(panel).entries.get(0);
			if (rank.enrolled) {
				UnionWarPanel.getJoinButton(panel).setText(R.string.team_enroll_cancel);
			} else {
				UnionWarPanel.getJoinButton(panel).setText(R.string.unionwar_war);
			}
			// Joining is enabled only while the first entry's status is 0, the same rule
			// createContentView applies.
			UnionWarPanel.getJoinButton(panel).setEnabled(rank.status == 0);
			UnionWarPanel.setRefreshPending(panel, false);
		}
	}
}
