/*
 * Applies text typed into the number dialog to the Ls seek bar of the StorehouseDialog, which it
 * reaches through the click listener's owner.
 */
package app.norvodex.movecity;

import com.belleria.war2victory.activity.GameActivity;

public class LsProgressTextCallback implements GameActivity.ResultCallback {
	
	public final LsProgressClickListener owner;
	
	public LsProgressTextCallback(LsProgressClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String text) {
		text = text.trim();
		// Trimmed text such as " 25 " sets the progress to 25. Text that fails to parse, including
		// an empty string, sets the bar to its maximum.
		try {
			int value = Integer.parseInt(text);
			StorehouseDialog.getLsSeekBar(owner.owner).setProgress(value);
		} catch (Exception e) {
			StorehouseDialog.getLsSeekBar(owner.owner).setProgress(StorehouseDialog.getLsSeekBar(owner.owner).getMax());
		}

	}
}
