/*
 * Applies text typed into the number dialog to the Gt seek bar of the StorehouseDialog, which it
 * reaches through the click listener's owner.
 */
package app.norvodex.movecity;

import com.belleria.war2victory.activity.GameActivity;

public class GtProgressTextCallback implements GameActivity.ResultCallback {
	
	public final GtProgressClickListener owner;
	
	public GtProgressTextCallback(GtProgressClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String text) {
		text = text.trim();
		// Trimmed text such as " 40 " sets the progress to 40. Text that fails to parse, including
		// an empty string, sets the bar to its maximum.
		try {
			int value = Integer.parseInt(text);
			StorehouseDialog.getGtSeekBar(owner.owner).setProgress(value);
		} catch (Exception e) {
			StorehouseDialog.getGtSeekBar(owner.owner).setProgress(StorehouseDialog.getGtSeekBar(owner.owner).getMax());
		}
	}
	
}
