/*
 * Applies text typed into the number dialog to the Sy seek bar of the StorehouseDialog, which it
 * reaches through the click listener's owner.
 */
package app.norvodex.movecity;

import com.belleria.war2victory.activity.GameActivity;

public class SyProgressTextCallback implements GameActivity.ResultCallback {
	
	public final SyProgressClickListener owner;
	
	public SyProgressTextCallback(SyProgressClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String text) {
		text = text.trim();
		// Trimmed text such as " 10 " sets the progress to 10. Text that fails to parse, including
		// an empty string, sets the bar to its maximum.
		try {
			int value = Integer.parseInt(text);
			StorehouseDialog.getSySeekBar(owner.owner).setProgress(value);
		} catch (Exception e) {
			StorehouseDialog.getSySeekBar(owner.owner).setProgress(StorehouseDialog.getSySeekBar(owner.owner).getMax());
		}

	}
}
