/*
 * Button handler for ChatSendCommand's message dialog; each click starts a new OpenCityTask.
 */
package app.city.rule.task;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
	
	public final ChatSendCommand owner;
	
	public ActionClickListener(ChatSendCommand owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		new OpenCityTask().execute();
	}
}
