/*
 * Runnable that MarchController posts two seconds after a result code of 1. When run, it shows the
 * controller's toast with the progress command's message in mode 1, or with the request command's
 * message otherwise.
 */
package app.march;

import android.content.Context;

public class MarchDelayTask implements Runnable {
	public final MarchController owner;

	public MarchDelayTask(MarchController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String text = "";
		MarchController owner = this.owner;
		Context context = MarchController.getContext(this.owner);

		if (MarchController.getMode(this.owner) != 1) {
			text = MarchController.getRequest(this.owner).getMessage();
		} else {
			text = MarchController.getProgress(this.owner).getMessage();
		}

		MarchController.showError(owner, context, text);
	}
}
