/*
 * A window for moving the main map view to a chosen cell: typed coordinates, the player's own
 * city, or the legion capital. createContentView builds the two coordinate fields and
 * createInnerView the three buttons, whose listeners are inner classes. The coordinate and city
 * jumps happen at once and close the window; the capital jump first sends request 14010 with this
 * dialog as listener, and onCmmandFinished jumps to the returned position, hides the loading
 * indicator and closes.
 */
package app.map.creep;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import app.battle.line.MapView;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.city.TargetEntry;
import app.command.legion.BuildingListResponse;
import app.command.legion.LegionData;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class LocationDialog extends BaseWindow implements CommandListener{
	
	public EditText locationXEdit;
	public EditText locationYEdit;
	/**
	 * Legion data from protocol 14008; it decides whether the capital button is enabled and
	 * supplies the legion id for the 14010 request.
	 */
	public LegionData cityInfo = (LegionData)GameProtocolUtil.getInstance()
		.createProtocol(14008);
	
	public LocationDialog()
	{
		super(GameActivity.GAME_ACT, null);
		setTitleResource(R.string.S10127);
	}
	
	@Override
	public View createContentView(){
		View view = View.inflate(activity, R.layout.dialog_map_location, null);
		locationXEdit = (EditText) view.findViewById(R.id.location_x_edittext);
		// Only the X field gets the Done IME action.
		locationXEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		locationXEdit.clearFocus();
		locationYEdit = (EditText) view.findViewById(R.id.location_y_edittext);
		locationYEdit.clearFocus();
		return view;
	}
	
	@Override
	public View createInnerView(){
		
		View view = LayoutInflater.from(GameActivity.GAME_ACT).inflate(R.layout.dialog_map_location_bottom, null);
		((Button) view.findViewById(R.id.dialog_map_button_mycity)).setOnClickListener(new MyCityListener());
		((Button) view.findViewById(R.id.dialog_map_button_move_to_target)).setOnClickListener(new GoToListener());
		Button capitalButton = (Button) view.findViewById(R.id.dialog_map_button_legion_capital);
		capitalButton.setOnClickListener(new LegionCapitalListener());
		// The button is shown in every case; isCapitalAvailable only decides whether it is
		// enabled.
		capitalButton.setEnabled(cityInfo.isCapitalAvailable());
		capitalButton.setVisibility(View.VISIBLE);
		
		return view;
	}

	@Override
	public void onClose() {}

	@Override
	public void onHide() {}

	@Override
	public void onRefresh() {}

	@Override
	public void onShow() {}

	@Override
	public void onSwitchOut() {}

    class MyCityListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            SoundPlayer.play((byte) 0);
            CityInfo cityProtocol = (CityInfo)GameProtocolUtil.getInstance()
                .createProtocol(2001);
            if (cityProtocol != null) {
            	// The entry is looked up by AppConfig.cityId. If the protocol or the entry is
            	// null, no jump happens, but the window still closes below.
            	TargetEntry ts = cityProtocol.getCity(AppConfig.cityId);
            	if (ts != null) {
            		int x = ts.x;
                    int y = ts.y;
                    MapView e = GameActivity.GAME_ACT.getSceneManager().getMenuView();
                    e.jumpToCell(x, y);
            	}
            }

            getFrame(LocationDialog.this).closeCurrentWindow();
        }
    }

    public static WindowFrame getFrame(LocationDialog dialog) {
        return dialog.frame;
    }
    
    class LegionCapitalListener implements View.OnClickListener{

        @Override
        public void onClick(View v)
        {
            SoundPlayer.play((byte) 0);
            
            // The loading indicator shown here stays until onCmmandFinished hides it.
            GameActivity.GAME_ACT.showLoading();
            
            BuildingListResponse bl = (BuildingListResponse)GameProtocolUtil
                .getInstance().createProtocol(14010);
            // The legion id is set on the 14010 protocol object before sendRequest names 14010.
            bl.setLegionId(cityInfo.getLegionId());
            
            GameProtocolUtil.getInstance().sendRequest(LocationDialog.this,
                new int[] { 14010 });
        }
        
    }
    
    class GoToListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            SoundPlayer.play((byte) 0);
            // Both fields are read through the static getters; they exist only after
            // createContentView has run.
            String sx = getLocationXEdit(LocationDialog.this).getText().toString();
            String sy = getLocationYEdit(LocationDialog.this).getText().toString();
            // Text is converted with UiHelper.parseLeadingZeroInt and the results go straight to
            // jumpToCell.
            int x = UiHelper.parseLeadingZeroInt(sx);
            int y = UiHelper.parseLeadingZeroInt(sy);
            MapView e = GameActivity.GAME_ACT.getSceneManager().getMenuView();
			e.jumpToCell(x, y);
            getFrame(LocationDialog.this).closeCurrentWindow();
        }
    }

    public static EditText getLocationYEdit(LocationDialog dialog) {
        return dialog.locationYEdit;
    }

    public static EditText getLocationXEdit(LocationDialog dialog) {
        return dialog.locationXEdit;
    }

    /**
     * The null check covers calls made before createContentView has assigned the field.
     */
    public void clearLocationFocus(){
    	if (locationXEdit != null) {
    		locationXEdit.clearFocus();
		}
    }

	@Override
	public void onCmmandFinished(BaseCommand command) {
        // Every finished command is handled as the 14010 response, the only request this class
        // sends.
        BuildingListResponse bl = (BuildingListResponse) command;
        int x = bl.posX;
        int y = bl.posY;
        MapView e = GameActivity.GAME_ACT.getSceneManager().getMenuView();
		e.jumpToCell(x, y);
        
        // Hides the loading indicator shown by LegionCapitalListener after the jump, then closes
        // this window.
        GameActivity.GAME_ACT.hidenLoading();
        frame.closeCurrentWindow();
	}

}
