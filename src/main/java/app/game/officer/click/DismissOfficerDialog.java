/*
 * Confirmation alert for dismissing one officer. The constructor keeps the officer's id and picks
 * the message by the famous flag. The primary button builds a TickMessage carrying that id and
 * passes it to the handler that PacketFactory returns for 25.
 */
package app.game.officer.click;

import android.content.Context;

import app.command.officer.Officer;
import app.share.coordinate.AlertView;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.army.data.TickMessage;

import com.belleria.war2victorylib.R;

public class DismissOfficerDialog extends AlertView implements MarkerType {
	
	public final long officerId;
	public TickMessage request;
	
	public DismissOfficerDialog(Context context, Officer officer) {
		super(context);
		
		officerId = officer.id;
		
		if(officer.famous == 1) { // 名将
			setMessageResource(R.string.dismiss_famous_officer_conforming);
		} else {
			setMessageResource(R.string.S10714);
		}
		setPrimaryButtonState(R.string.S10948);
		setDangerButtonState(R.string.S10129);
		
		setMessageColor(R.color.white);
	}
	
	public void accept(MessageHandler handler) {
		handler.handle(request);
	}
	
	@Override
	public void onPrimaryClick() {
		// request stays null until this click builds it, and accept passes whatever request
		// currently holds.
		request = new TickMessage();
		request.officerId = officerId;
		
		accept(PacketFactory.getInstance().getHandler(25));
	}
}
