/*
 * Click handler for the login-failure dialog: any click exits the game through the activity,
 * without reading the view or its owner.
 */
package app.baidu.session;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

public class ExitGameClickListener implements View.OnClickListener
{
	public final BaiduLoginManager owner;
	
	public ExitGameClickListener(BaiduLoginManager owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		GameActivity.GAME_ACT.exitGame();
	}

}
