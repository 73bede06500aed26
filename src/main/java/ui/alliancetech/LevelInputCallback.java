/*
 * Moves the detail page's level seek bar to the number typed into the dialog that
 * ModifyClickListener opens.
 */
package ui.alliancetech;

import com.belleria.war2victory.activity.GameActivity;

public class LevelInputCallback implements GameActivity.ResultCallback {
	private final ModifyClickListener modifyClickListener;

	public LevelInputCallback(ModifyClickListener modifyClickListener) {
		this.modifyClickListener = modifyClickListener;
	}

	@Override
	public void onResult(String result) {
		// Trimming lets input such as " 7 " parse as 7.
		result = result.trim();
		try {
			int level = Integer.parseInt(result);
			this.modifyClickListener.owner.getLevelSeekBar().setProgress(level);
		} catch (Exception e) {
			// not a number: jump to the maximum
			this.modifyClickListener.owner.getLevelSeekBar().setProgress(this.modifyClickListener.owner.getLevelSeekBar().getMax());
		}
	}
}
