/*
 * Callback for the ServerNameInputDialog opened from the GM placeholder row. It sends the entered
 * text on channel 0 through ChatPanel, dismisses the alert, and hides loading on the activity of
 * the listener's popup.
 */
package app.chat.ui2;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;

public class SendCallback implements GameActivity.ResultCallback{
	
	public final ItemClickListener listener;
	
	public SendCallback(ItemClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onResult(String result) {
		ChatPanel.getInstance().sendMessage((byte) 0, result, -1, null);
		AlertManager.dismiss();
		ChatListPopup.getActivity(listener.adapter.outer).hidenLoading();
	}
}
