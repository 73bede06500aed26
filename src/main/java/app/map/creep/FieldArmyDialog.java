/*
 * A scroll window listing the armies stationed on one map field, with action buttons, that also
 * handles finished server commands as a CommandListener. Field, army detail and player data come
 * from protocol objects held by GameProtocolUtil (15011, 19002, 1017). createInnerView wires the
 * bottom buttons and createScrollContent builds the army list, dispatch button and title;
 * updateButtons needs the buttons that createInnerView assigns. Row buttons and other listeners
 * reach the dialog's state through the static accessors at the end, and results return through
 * onCmmandFinished, which hides the loading indicator and then updates the view or shows a
 * message.
 */
package app.map.creep;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.battle.intelligence.ArmyMoveWindow;
import app.battle.line.MapView;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.ArmyDetailCommandData;
import app.command.army.IntelligenceData;
import app.command.city.SwitchCityProtocol;
import app.command.city.SwitchCityResponse;
import app.command.map.ArmyEntry;
import app.command.map.FieldInfo;
import app.command.legion.LegionData;
import app.command.legion.ArmyInfoCommand;
import app.command.player.PlayerInfo;
import app.norvodex.movecity.WildernessDialog;
import app.mainui.MainUi;
import app.share.coordinate.InfoAlertDialog;
import app.ui.util.DialogHelper;
import app.ui.util.ScreenMetrics;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;
import app.ui.window.WindowFrame;
import alert.AlertManager;
import anim.image.ImageCategory;
import anim.image.ImageLoader;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class FieldArmyDialog extends ScrollWindow implements CommandListener{

	/**
	 * Field data for the tile shown; its armyCount, armies and placeType drive the list, the
	 * dispatch button, the title and button visibility.
	 */
	public final FieldInfo fieldInfo = (FieldInfo)GameProtocolUtil.getInstance()
			.createProtocol(15011);
	public ArmyListAdapter armyAdapter;
	public ListView armyList;
	public Button confirmButton;
	public Button dispatchButton;
	public Button enterButton;
	public Button retreatButton;
	/**
	 * Army detail from protocol 19002; replaced with a fresh createProtocol result whenever a
	 * successful 19008 result arrives outside scene type 3.
	 */
	public ArmyDetailCommandData scheduleInfo = (ArmyDetailCommandData) GameProtocolUtil.getInstance()
			.createProtocol(19002);
	/**
	 * Army id the 19008 handler expects; set through setTargetId.
	 */
	public long targetId;
	public PlayerInfo playerInfo = (PlayerInfo)GameProtocolUtil.getInstance()
			.createProtocol(1017);
	/**
	 * Chosen action after a 15006 result: 1 refreshes the cell, returns to the root window and
	 * shows a toast; any other value only refreshes the list.
	 */
	public int returnMode;
	
	public FieldArmyDialog(BaseWindow owner) {
		super(GameActivity.GAME_ACT, owner);
		armyAdapter = new ArmyListAdapter();
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command)
	{
		switch (command.commandId)
		{
		case 14007:
			// Loading is hidden before the result code is checked, so it clears on success and
			// failure alike.
			GameActivity.GAME_ACT.hidenLoading();
			ArmyInfoCommand legionResponse = (ArmyInfoCommand) command;
			// On success, stores the legion id on the 14008 protocol and reloads this cell. It
			// then closes before showing the message. On failure, resultMessage is shown as a toast.
			if (legionResponse.resultCode == 1)
			{
				String content = legionResponse.title;
				LegionData legion = (LegionData)GameProtocolUtil
					.getInstance().createProtocol(14008);
				// LocationDialog reads the legion id from the same 14008 object when it asks for
				// the capital's position.
				legion.setLegionId(legionResponse.legionId);
				MapView map = GameActivity.GAME_ACT.sceneManager.getMenuView();
				map.requestCellData(fieldInfo.x, fieldInfo.y);
                frame.closeCurrentWindow();
                DialogHelper.showMessage(content, new ItemDetailClickListener(this, legionResponse));
			}
			else
			{
				MainUi.getInstance().animToast.show(legionResponse.resultMessage);
			} 
			break;
		case 19008:
            IntelligenceData ii = (IntelligenceData)command;
			GameActivity.GAME_ACT.hidenLoading();
            if (ii.resultCode == 1)
            {
            	// scene type 3 ignores the result
            	if (GameActivity.GAME_ACT.getCurrScene().getType() == 3)
	    		{
                	return;
                }
                else
                {
                    // Reloads scheduleInfo from createProtocol(19002) instead of reusing the
                    // object captured at construction.
                    scheduleInfo = (ArmyDetailCommandData)GameProtocolUtil
                            .getInstance()
                            .createProtocol(19002);
                    
                    // Example: with targetId 42, an armyId of 42 opens an ArmyMoveWindow at this
                    // field's coordinates, while 41 shows armyInfoNotFound.
                    if (targetId == scheduleInfo.armyId) 
                    {
                    	ArmyMoveWindow amw = new ArmyMoveWindow(this, scheduleInfo.armyId,
        						1, fieldInfo.x, fieldInfo.y, true);
    					activity.mGameWindowManager.showWindow(amw);
					} 
                    else 
                    {
                    	MainUi.getInstance().animToast.show(R.string.armyInfoNotFound);
					}
                }
            }
            break;
		case 15006:
			
			GameActivity.GAME_ACT.hidenLoading();
			// Clears the offset kept statically on WildernessDialog before the list is redrawn.
			WildernessDialog.timeOffset=0;
			// Runs before the mode check, so the army list refreshes for every returnMode.
			armyAdapter.notifyDataSetChanged();
			switch (returnMode) {
			case 1:
				
				MapView map = GameActivity.GAME_ACT.getSceneManager().getMenuView();
				map.requestCellData(fieldInfo.x, fieldInfo.y);
	            // Unlike the 14007 path, which closes only this window, mode 1 returns the frame
	            // to its root window.
	            frame.goToRoot();
	            MainUi.getInstance().animToast.show(R.string.S09995);
				break;

			default:
				break;
			}
			 
			break; 
		case 2023:
			 SwitchCityResponse resp = (SwitchCityResponse) command;
			 GameActivity.GAME_ACT.hidenLoading();
	            if (resp.resultCode == 1)
	            {
	            	// On success the city name is stored on the 2002 protocol object and loading
	            	// is shown again, since it was just hidden, while switchCity runs for the
	            	// response's target id.
	            	SwitchCityProtocol city = (SwitchCityProtocol)
	            			GameProtocolUtil.getInstance().createProtocol(2002);
	                String name = resp.cityName;
	                city.setCityName(name);
	                GameActivity.GAME_ACT.showLoading();
	                GameActivity.GAME_ACT.serverAgent.switchCity(resp.targetId);
	            }
	            else
	            {
	                // A failure is shown in an alert dialog rather than the toast used by the
	                // 14007 case.
	                AlertManager.show(
	                        activity,
	                        new InfoAlertDialog(activity, command.resultMessage));
	            }
		default:
			break;
		}
	}
	
	@Override
	public View createInnerView() {
		
		// Builds the bottom bar; retreatButton and enterButton must be assigned here before
		// updateButtons runs at the end, because it reads both.
		ViewGroup root = (ViewGroup) View.inflate(activity, R.layout.map_space_enter_into_dialog_bottom, null);
		
		confirmButton = (Button) root.findViewById(R.id.map_field_enter_into_button1);
		confirmButton.setOnClickListener(new TileActionListener(this));
		retreatButton = (Button) root.findViewById(R.id.map_field_enter_into_button3);
		retreatButton.setOnClickListener(new HelpClickListener(this));
		enterButton = (Button) root.findViewById(R.id.map_field_enter_into_button6);
		
		PlayerInfo player = (PlayerInfo)GameProtocolUtil
				.getInstance().createProtocol(1017);
		// Reads the player protocol afresh rather than the playerInfo field; enter is enabled only
		// while protectionLevel is 0.
		enterButton.setEnabled(player.protectionLevel == 0);
		enterButton.setOnClickListener(new TrainClickListener(this));
		
		// Button 4 of the shared layout is hidden for this dialog.
		root.findViewById(R.id.map_field_enter_into_button4).setVisibility(View.GONE);
		
		updateButtons();
		
		return root;
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onRefresh() {
		updateButtons();
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public View createScrollContent() {
		View content = View.inflate(activity, R.layout.map_space_enter_into_layout, null);
		content.findViewById(R.id.map_field_enter_into_progress).setVisibility(View.GONE);
		
		LinearLayout rediconation = (LinearLayout) content.findViewById(R.id.map_field_enter_into_red);
		// Width example: on a 1280-pixel screen, 1280*3/4-100 gives 860 pixels.
		rediconation.setLayoutParams(new LinearLayout.LayoutParams(
				ScreenMetrics.width*3/4-100, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		armyList = (ListView) content.findViewById(R.id.field_army_list);
		
		// With no armies the adapter is never attached and the list is hidden.
		if (fieldInfo.armyCount > 0) 
		{
			armyList.setAdapter(armyAdapter);
		} 
		else 
		{
			armyList.setVisibility(View.GONE);
		}
		// The list itself is disabled; rows act only through the look and callback buttons the
		// adapter wires.
		armyList.setEnabled(false);
		
		dispatchButton = (Button) content.findViewById(R.id.map_field_enter_into_dispatch);
		// Width example: 1280/3+100 is 426+100, or 526 pixels, since integer division drops the
		// remainder.
		dispatchButton.setLayoutParams(new LinearLayout.LayoutParams(
				ScreenMetrics.width / 3 + 100, LinearLayout.LayoutParams.WRAP_CONTENT));
		dispatchButton.setOnClickListener(new MarchClickListener(this));
		
		if (fieldInfo.armyCount >= 10) 
		{
			dispatchButton.setVisibility(View.GONE);
		} 
		
		String descr;
		// placeType values 0 to 9 each map to their own title string; any other value gives an
		// empty title.
		switch (fieldInfo.placeType) 
		{
			case 0	:descr = activity.getString(R.string.S10288);break;
			case 1	:descr = activity.getString(R.string.S10289);break;
			case 2	:descr = activity.getString(R.string.S10290);break;
			case 3	:descr = activity.getString(R.string.S10291);break;
			case 4	:descr = activity.getString(R.string.S10292);break;
			case 5	:descr = activity.getString(R.string.S10293);break;
			case 6	:descr = activity.getString(R.string.S10294);break;
			case 7	:descr = activity.getString(R.string.S10295);break;
			case 8	:descr = activity.getString(R.string.S10296);break;
			case 9	:descr = activity.getString(R.string.S10297);break;
			default	:descr = "";
		}
		
		setTitle(descr);
		
		return content;
	}
	
    /**
     * Shows retreat and enter only for place types 0, 5 and 6 and removes them from the layout
     * otherwise. Both buttons come from createInnerView, so this must not run before it; onRefresh
     * calls it again to reapply the rule.
     */
    public final void updateButtons()
    {
        if (fieldInfo.placeType == 0
            || fieldInfo.placeType == 5
            || fieldInfo.placeType == 6)
        {
        	retreatButton.setVisibility(View.VISIBLE);
        	enterButton.setVisibility(View.VISIBLE);
        }
        else
        {   
        	retreatButton.setVisibility(View.GONE);
        	enterButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Maps army.state to a label: 1 and 0 each have a string, and any other state yields an empty
     * string that still sits inside the parentheses of the row text.
     */
    public String getStateText(ArmyEntry army)
    {
        String result = "";
        switch (army.state)
        {
            case 1:
                result = activity.getString(R.string.S10272);
                break;
            case 0:
                result = activity.getString(R.string.S11093);
                break;
        }
        return result;
    }
    
    /**
     * Renders one row per army of the dialog's field info. The row count comes from armyCount
     * while rows read armies by position, so armies must hold at least armyCount entries.
     */
    class ArmyListAdapter extends BaseAdapter{

		// outer dialog, used by the row click listeners
		final FieldArmyDialog dialog = FieldArmyDialog.this;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ArmyViewHolder holder;
			// Inflates a row and caches its views in a holder on first use; recycled views reuse
			// the holder from their tag.
			if (convertView == null) {
				convertView = View.inflate(getActivity(FieldArmyDialog.this), R.layout.field_army_resident_item, null);
				holder = new ArmyViewHolder();
				holder.armyIcon = (ImageView)convertView.findViewById(R.id.head_icon);
				holder.officerText = (TextView)convertView.findViewById(R.id.officer);
				holder.commanderText = (TextView)convertView.findViewById(R.id.commander);
				holder.lookButton = (ImageView)convertView.findViewById(R.id.map_field_enter_into_look);
				holder.callbackButton = (ImageView)convertView.findViewById(R.id.map_field_enter_into_callback);
				convertView.setTag(holder);
			}else{
				holder = (ArmyViewHolder)convertView.getTag();
			}
			
			ArmyEntry army = getFieldInfo(FieldArmyDialog.this).armies.get(position);
			
			ImageLoader.displayImage(army.iconUrl, ImageCategory.officer, holder.armyIcon);
			String state = getStateText(army);
			// Each bound row sets the dialog's confirm button from its own state, so the row bound
			// last decides whether it is enabled.
			getConfirmButton(FieldArmyDialog.this).setEnabled(army.state == 0);
			holder.officerText.setText(army.officerName+"("+state+")");
			holder.commanderText.setText(army.commanderName);
			// Listeners are set on every bind because a recycled row may now show another army.
			holder.lookButton.setOnClickListener(new UseItemClickListener(this, army));
			// Only the player's own armies show look and callback, both disabled while the army's
			// state is 1; INVISIBLE keeps the row layout the same for other armies.
			if (getPlayerInfo(FieldArmyDialog.this).name.equals(army.commanderName)) {
				holder.callbackButton.setVisibility(View.VISIBLE);
				holder.callbackButton.setEnabled(army.state != 1);
				holder.lookButton.setVisibility(View.VISIBLE);
				holder.lookButton.setEnabled(army.state != 1);
			}else{
				holder.callbackButton.setVisibility(View.INVISIBLE);
				holder.lookButton.setVisibility(View.INVISIBLE);
			}
			
			holder.callbackButton.setOnClickListener(new ArmyOrderListener(this, army));
			
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not an ArmyEntry.
			return position;
		}
		
		@Override
		public int getCount() {
			return getFieldInfo(FieldArmyDialog.this).armyCount;
		}
		
		class ArmyViewHolder{
			public ImageView armyIcon;
			public TextView officerText;
			public TextView commanderText;
			public ImageView lookButton;
			public ImageView callbackButton;
		}
    }
    
    /**
     * Stores the id that the 19008 handler compares against and returns it unchanged.
     */
    public static long setTargetId(FieldArmyDialog dialog, long id) {
    	dialog.targetId = id;
    	return id;
    }
    
    public static FieldInfo getFieldInfo(FieldArmyDialog dialog) {
		return dialog.fieldInfo;
	}
    
    public static GameActivity getActivity(FieldArmyDialog dialog) {
    	return dialog.activity;
    }
    
    public static Button getConfirmButton(FieldArmyDialog dialog) {
		return dialog.confirmButton;
	}
    
    public static PlayerInfo getPlayerInfo(FieldArmyDialog dialog) {
		return dialog.playerInfo;
	}
    
    public static WindowFrame getFrame(FieldArmyDialog dialog) {
		return dialog.frame;
	}
}
