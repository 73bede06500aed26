/*
 * Runnable that sends request 4001 with the tracker as its CommandListener, whose onCmmandFinished
 * then calls reload.
 */
package app.ui.scientific;

import app.command.GameProtocolUtil;

public class RefreshTask implements Runnable{
	public final ResearchQueueTracker tracker;
	
	public RefreshTask(ResearchQueueTracker tracker){
		this.tracker = tracker;
	}
	@Override
	public void run(){
		GameProtocolUtil.getInstance().sendRequest(this.tracker, new int[] { 4001 });
	}
}
