/*
 * Applies text typed into the number dialog to the Xk seek bar of the StorehouseDialog, which it
 * reaches through the click listener's owner.
 */
package app.norvodex.movecity;

import com.belleria.war2victory.activity.GameActivity;

public class XkProgressTextCallback implements GameActivity.ResultCallback {
	
	public final XkProgressClickListener owner;
	
	public XkProgressTextCallback(XkProgressClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String text) {
		text = text.trim();
		// Trimmed text such as " 60 " sets the progress to 60. Text that fails to parse, including
		// an empty string, sets the bar to its maximum.
		try {
			int value = Integer.parseInt(text);
			StorehouseDialog.getXkSeekBar(owner.owner).setProgress(value);
		} catch (Exception e) {
			StorehouseDialog.getXkSeekBar(owner.owner).setProgress(StorehouseDialog.getXkSeekBar(owner.owner).getMax());
		}

	}
}
