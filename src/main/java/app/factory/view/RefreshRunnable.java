/*
 * Posted by TrainingQueue; when run, it sends a protocol 3005 request and passes that queue along
 * with it.
 */
package app.factory.view;

import app.command.GameProtocolUtil;

public class RefreshRunnable implements Runnable {
	public final TrainingQueue queue;

	public RefreshRunnable(TrainingQueue queue) {
		this.queue = queue;
	}

	@Override
	public void run() {
		GameProtocolUtil.getInstance().sendRequest(this.queue, new int[] { 3005 });
	}
}
