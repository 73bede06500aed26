/*
 * Alert view with one text field for an alliance name. On the primary action, it builds an
 * AllianceEntry with the trimmed name and the given window as its status, then runs a SendGiftTask
 * for it.
 */
package app.union.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belleria.war2victorylib.R;

import app.city.rule.model.AllianceEntry;
import app.city.rule.task.SendGiftTask;
import app.share.coordinate.AlertView;
import app.ui.window.BaseWindow;

public class FindByNameDialog extends AlertView
{
	public final EditText nameInput;
    public final BaseWindow listener;
	public FindByNameDialog(Context context, BaseWindow listener)
	{
		super(context);
		this.listener = listener;
		contentView = View.inflate(context, R.layout.find_by_name_layout, null);
		nameInput = (EditText)contentView.findViewById(R.id.name_input);
	}
	@Override
	public void onPrimaryClick()
	{
        // Only an empty field is rejected. A name of only spaces passes the check and is sent
        // trimmed to empty.
        if(nameInput.getText().toString().equals(""))
         return;
        
		AllianceEntry entry = new AllianceEntry();
		entry.name = nameInput.getText().toString().trim();
		entry.status = listener;
		new SendGiftTask(entry).execute();
	}
	
	
}
