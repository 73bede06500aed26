/*
 * Alert for speeding up an army queue item. The constructor inflates its layout and fills four
 * texts: the diamond cost from the protocol 3006 data, two texts chosen by actionType, and the
 * player's diamonds from the protocol 1005 data. Confirming dismisses the alert and runs a
 * CityMoveCommand with the item's id.
 */
package app.ui.expedition;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.command.GameProtocolUtil;
import app.command.army.ArmyListRequest;
import app.command.army.ArmyQueueItem;
import app.command.player.PlayerData;
import app.march.action.CityMoveCommand;
import app.share.coordinate.AlertView;

/*
 * 军队训练队列加速
 */
public class TrainingSpeedUpWindow extends AlertView
{	
	public Context hostContext;
	/**
	 * Queue item whose id the confirm button passes to the command.
	 */
	public final ArmyQueueItem building;
	
	public TrainingSpeedUpWindow(Context context, ArmyQueueItem building, int actionType) {
		super(context);
		
		hostContext = context;
		this.building = building;

		/* Init the message. */
		
		contentView = View.inflate(context, R.layout.training_speed_up_alert_layout, null);
		
		// Resources come from the passed context, which is stored in hostContext just above.
		Resources res = hostContext.getResources();
		TextView diamondneedstext = (TextView)contentView.findViewById(R.id.diamond_needs_text);
		ArmyListRequest sendata = (ArmyListRequest) GameProtocolUtil.getInstance().createProtocol(3006);
		diamondneedstext.setText(String.format(res.getText(R.string.S10730).toString(), sendata.diamondCost));
		
		TextView shortentext = (TextView)contentView.findViewById(R.id.time_shorten_text);		
		// Action type 14 picks one pair of strings for the shorten and standby texts, and any
		// other value picks the other pair.
		shortentext.setText(String.format(res.getText(R.string.S11541).toString(), 
				(actionType == 14) ? res.getText(R.string.S10726) : res.getText(R.string.S10728)));
		
		TextView onlyonestandbytext = (TextView)contentView.findViewById(R.id.only_one_standby_text);		
		onlyonestandbytext.setText((actionType == 14) ? res.getText(R.string.S10727).toString() : res.getText(R.string.S10729).toString());
		
		PlayerData playerdata = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
		TextView playerdiamondtext = (TextView)contentView.findViewById(R.id.player_diamond_text);		
		playerdiamondtext.setText(String.format(res.getText(R.string.S10526).toString(), playerdata.diamonds));
	}
	
	@Override
	public void onPrimaryClick()
	{	
		// The alert is dismissed before the command is created and run.
		AlertManager.dismiss();
		new CityMoveCommand(building.id).execute();
	}
}
