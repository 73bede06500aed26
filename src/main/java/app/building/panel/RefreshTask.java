/*
 * A Runnable that BuildQueueManager posts with a delay; running it asks the activity's scene
 * manager to refresh its views.
 */
package app.building.panel;

import com.belleria.war2victory.activity.GameActivity;

public class RefreshTask implements Runnable
{
	private final BuildQueueManager manager;

	public RefreshTask(final BuildQueueManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		GameActivity.GAME_ACT.sceneManager.refreshViews();
	}
}
