/*
 * Two-pane window for training more units of one army type in a city. The constructor stores the
 * city, its toggle settings and the army info, chooses the title and the saved speed-up flag by
 * the city's task type, and reloads the shared resource producer. onShow computes the largest
 * trainable count, sets the seek bar and all the labels, and then sets the button labels.
 * TrainSeekListener feeds the chosen count back through the static setters, SpeedUpListener writes
 * the speed-up flag, and TrainClickListener calls startTraining, which packs city id, army id and
 * count into a CommandEvent for packet handler 6. DismissClickListener opens ArmyDismissDialog for
 * the same army.
 */
package app.factory.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.army.data.CommandEvent;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.battle.line.Army;
import app.battle.line.UnitUtils;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.army.ArmyListRequest.ArmyInfo;
import app.command.player.PlayerData;
import app.game.message.ResourceProducer;
import app.game.message.ToggleSettings;
import app.game.message.TrainingTask;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.util.UiHelper;

public class ArmyTrainingDialog extends TwoPaneWindow implements MarkerType{
	public ViewGroup rightPanel;
	public TextView trainingTitle;
	public TextView armyNameView;
	public TextView idlePopulation;
	public ImageView armyImage;
	public Button dismissButton;
	public Button trainButton;
	public TextView armyCountView;
	public GameSeekBar trainSeekBar;
	public CheckBox speedUpSwitch;
	public TextView trainingTime;
	public ListView conditionList;
	public ConditionsListAdapter adapter;
	public TextView[] attributeViews;
	public TextView cityDefenseSpace;
	public LinearLayout averageLayout;
	public TextView averageInfo;
	public Army cityInfo;
	public ToggleSettings cityState;
	public ArmyInfo armyInfo;
	public SharedPreferences prefs;
	/**
	 * Count chosen on the seek bar; it starts at 1, is set by TrainSeekListener, is sent by
	 * startTraining and scales the attribute rows.
	 */
	public long multiplier =1;
	/**
	 * Written by computeMaxTrainable; it stays Long.MAX_VALUE when every cost is zero.
	 */
	public long maxTrainable;
	/**
	 * Unit train time times the chosen count, written by TrainSeekListener.
	 */
	public long totalTrainTime;
	/**
	 * Built by startTraining just before accept passes it to the handler.
	 */
	public CommandEvent task;
	public final ResourceProducer resources = ResourceProducer.getInstance();
	/**
	 * Makes startTraining use mode 83 rather than 3.
	 */
	public boolean speedUp;

	public ArmyTrainingDialog(BaseWindow parent , Army city  , ToggleSettings state ,ArmyInfo info ) {
		super(GameActivity.GAME_ACT, parent);
		this.cityInfo = city;
		this.cityState = state; //弹窗初始化时就设置了城市状态
		this.armyInfo = info;
		this.adapter = new ConditionsListAdapter(this);
		// The "setting" preferences file holds the speed-up choice that SpeedUpListener saves
		// under key "20".
		this.prefs =  GameActivity.GAME_ACT.getSharedPreferences("setting", Context.MODE_PRIVATE);
		int titleRes =R.string.S10203;
		boolean speedUp = false;
		// Only task types 14 and 25 read the saved speed-up flag and use title S10210; every other
		// type starts with speed-up off.
		if ((this.cityInfo.task.type == 14) || (this.cityInfo.task.type==25)){
			titleRes =R.string.S10210;
			speedUp = this.prefs.getBoolean("20", false);
		}
		this.speedUp = speedUp;
		// The title text is followed by the lv string and the task level in brackets; for example,
		// level 3 ends in that string followed by 3 inside "(" and ")".
		this.setTitle(this.activity.getText(titleRes)+"("+this.activity.getString(R.string.lv) + cityInfo.task.level + ")");
		// Reloaded so that computeMaxTrainable divides current stock values.
		this.resources.reload();
		this.getContentView();
		this.getInnerView();
	}
	
	public static long setTotalTrainTime(ArmyTrainingDialog self, long time) {
		self.totalTrainTime = time;
		return time;
	}
	
	public static GameActivity getActivity(ArmyTrainingDialog self) {
		return self.activity;
	}
	
	public static boolean setSpeedUp(ArmyTrainingDialog self, boolean speedUp) {
		self.speedUp = speedUp;
		return speedUp;
	}
	
	public static long setMultiplier(ArmyTrainingDialog self, long multiplier) {
		self.multiplier = multiplier;
		return multiplier;
	}
	
	public static ArmyInfo getArmyInfo(ArmyTrainingDialog self) {
		return self.armyInfo;
	}
	
	public static SharedPreferences getPrefs(ArmyTrainingDialog self) {
		return self.prefs;
	}
	
	public static void triggerTraining(ArmyTrainingDialog self) {
		self.startTraining();
	}
	
	public static long getTotalTrainTime(ArmyTrainingDialog self) {
		return self.totalTrainTime;
	}
	
	public static TextView getTimeView(ArmyTrainingDialog self) {
		return self.trainingTime;
	}
	
	public static TextView getIdlePopView(ArmyTrainingDialog self) {
		return self.idlePopulation;
	}
	
	public static ConditionsListAdapter getAdapter(ArmyTrainingDialog self) {
		return self.adapter;
	}
	
	/**
	 * Sends a new training command with the current count and speed-up flag, exactly like the
	 * train button.
	 */
	public void restartTraining(){
		this.startTraining();
	}
	public Button getTrainButton(){
		return this.trainButton;
	}
	/**
	 * Hands the event built by startTraining to the given handler.
	 */
	public void accept (MessageHandler visitor){
		visitor.handle(this.task);
	}
	// ---------------------------------------------------------------------------------
	// 重写方法
	// ---------------------------------------------------------------------------------
	@Override
	public void onClose() {
		
	}
	@Override
	public void onHide() {
		
	}
	
	@Override
	public void onRefresh() {
		
	}
	
	@Override
	public void onShow() {
		// The view is refreshed first, then the button labels and the dismiss button state.
		this.refreshTrainingView();
		this.refreshButtons();
	}
	
	@Override
	public void onSwitchOut() {
		
	}
	
	@Override
	public View createInnerView() {
		View bottom = View.inflate(this.activity, R.layout.military_factory_training_bottom, null);
		this.dismissButton =(Button) bottom.findViewById(R.id.dismiss_button);
		this.dismissButton.setOnClickListener(new DismissClickListener(this));
		this.trainButton = (Button) bottom.findViewById(R.id.training_button);
		this.trainButton.setOnClickListener(new TrainClickListener(this));
		return bottom;
	}
	
	@Override
	public View createLeftView() {
		View army = View.inflate(this.activity, R.layout.military_factory_army_sub_dialog_left_new, null);
		this.armyImage = (ImageView) army.findViewById(R.id.army_image);
		this.armyNameView = (TextView)army.findViewById(R.id.army_name);
		this.armyCountView = (TextView)army.findViewById(R.id.army_count);
		return army;
	}
	
	@Override
	public View createRightView() {
		this.rightPanel =(ViewGroup) View.inflate(this.activity, R.layout.military_factory_army_sub_dialog_right_new, null);
		this.trainingTitle = (TextView)this.rightPanel.findViewById(R.id.training_title);
		this.trainingTime = (TextView)this.rightPanel.findViewById(R.id.army_training_time);
		TextView idleTraining = (TextView)this.rightPanel.findViewById(R.id.idle_training_num);
		this.idlePopulation= (TextView)this.rightPanel.findViewById(R.id.idle_population);
		// Starts at "1" to match the initial bar range of 1..1; TrainSeekListener replaces it as
		// the bar moves.
		idleTraining.setText("1");
		this.trainSeekBar = (GameSeekBar)this.rightPanel.findViewById(R.id.seekBar);
		
		this.trainSeekBar.clearInputMarginRight();
		this.trainSeekBar.setSeekBarChangeListener(new TrainSeekListener(this,idleTraining));
		// Temporary range until refreshTrainingView sets it from maxTrainable.
		this.trainSeekBar.setMinMax(1, 1);
		this.speedUpSwitch =(CheckBox) this.rightPanel.findViewById(R.id.training_speed_up_switch);
		this.speedUpSwitch.setOnCheckedChangeListener(new SpeedUpListener(this));
		// The listener is attached before this call, so if the state changes, SpeedUpListener runs
		// and saves the value again.
		this.speedUpSwitch.setChecked(this.speedUp);
		this.averageLayout = (LinearLayout)this.rightPanel.findViewById(R.id.training_average_layout);
		this.averageInfo = (TextView) this.rightPanel.findViewById(R.id.training_average_info);
		this.conditionList = (ListView) this.rightPanel.findViewById(R.id.panel_conditons_list);
		this.conditionList.setDividerHeight(0);
		// The conditions list is display-only.
		this.conditionList.setEnabled(false);
		// Fourteen row ids in the same order as the values in refreshAttributes; the two arrays
		// must stay aligned index by index.
		int[] attributes = new int[] {
			R.id.attribute_life, R.id.attribute_airattack,
			R.id.attribute_landattack, R.id.attribute_seeattack,
			R.id.attribute_fortattack, R.id.attribute_defense, 
			R.id.attribute_range, R.id.attribute_speed,
			R.id.attribute_aspd, R.id.attribute_burden, 
			R.id.attribute_salaryfood, R.id.attribute_salaryoil,
			R.id.attribute_occupiedpeople, R.id.attribute_fighting
		};
		
		this.attributeViews = new TextView[attributes.length];
		for(int index=0;index<this.attributeViews.length; ++index){
			this.attributeViews[index] = (TextView)this.rightPanel.findViewById(attributes[index]);
		}
		this.cityDefenseSpace = (TextView)this.rightPanel.findViewById(R.id.city_defense_space);
		return this.rightPanel;
	}
	
	
	
	/**
	 * Shows each attribute multiplied by multiplier, or the base value when multiplier is 0 or
	 * less; for example, life 200 at multiplier 3 shows 600.
	 */
	public final void refreshAttributes(){
		int[] attributes = new int[]{
			this.armyInfo.life,
			this.armyInfo.airAttack,
			this.armyInfo.landAttack,
			this.armyInfo.seeAttack,
			this.armyInfo.fortAttack,
			this.armyInfo.defense,
			this.armyInfo.range,
			this.armyInfo.speed,
			this.armyInfo.aspd,
			this.armyInfo.burden,
			this.armyInfo.salaryFood,
			this.armyInfo.salaryOil,
			this.armyInfo.occupiedPeople,
			this.armyInfo.fighting
			};
		if (this.multiplier <=0){
			for(int index =0;index <attributes.length; index ++ ){
				this.attributeViews[index].setText(UiHelper.formatGroupedNumber(attributes[index]));
			}
		}else{
			for(int index =0;index <attributes.length; index ++){
				// An int times a long is computed in long, so large counts do not wrap in this
				// product.
				long mount = attributes[index] * this.multiplier;
				this.attributeViews[index].setText(UiHelper.formatGroupedNumber(mount));
				this.attributeViews[index].invalidate();
			}
			
		}
	}
	
	public final void refreshSubmitList(){
		ConditionsListAdapter adapter = (ConditionsListAdapter) this.conditionList.getAdapter();
	}
	
	/**
	 * Dismiss is enabled only when units are available; task type 7 gets one pair of button labels
	 * and every other type gets another.
	 */
	public final void refreshButtons(){
		Button btn = this.dismissButton;
		boolean enabled = this.armyInfo.availableCount > 0;
		btn.setEnabled(enabled);
		if(this.cityInfo.task.type == 7){
			this.trainButton.setText(R.string.S10000);
			this.dismissButton.setText(R.string.S10004);
		}else{
			this.trainButton.setText(R.string.S10734);
			this.dismissButton.setText(R.string.S10736);
		}
	}
	public final void refreshTrainingView(){
		// Recomputed first because the bar range below depends on it.
		computeMaxTrainable();
		if(this.cityInfo.task.type == 7){
			this.trainingTitle.setText(R.string.S10000);
		}else{
			this.trainingTitle.setText(R.string.S10734);
		}
		// Training is allowed only when cityState.trainable is set and locked is clear; otherwise
		// the limit is 0.
		int trainable =(int)(this.cityState.trainable && !this.cityState.locked ? maxTrainable : 0L);
		// With nothing trainable the bar is pinned to 0..0 and training is disabled; otherwise the
		// range is 1..limit, so a limit of 8 gives 1..8.
		if(trainable <=0 ){
			this.trainSeekBar.setMinMax(0, 0);
			this.trainButton.setEnabled(false);
		}else{
			this.trainSeekBar.setMinMax(1, trainable);
			this.trainButton.setEnabled(true);
		}
		this.trainSeekBar.setProgress(0);
		ImageLoader.displayImage(UnitUtils.keyOf(this.armyInfo.armyId, AppConfig.side), ImageCategory.army, this.armyImage);
		this.armyNameView.setText(this.armyInfo.name);
		this.armyCountView.setText(("x" + UiHelper.formatGroupedNumber(this.armyInfo.availableCount)));
		this.trainingTime.setText(UiHelper.formatHmsText(this.armyInfo.trainTime * 1L));
		this.speedUpSwitch.setChecked(this.speedUp);
		// Population needed is occupiedPeople times the current bar position.
		this.idlePopulation.setText(("" + this.armyInfo.occupiedPeople * this.trainSeekBar.getProgress()));
		this.refreshAttributes();
		// Task types 14 and 25 show the average rows and use label S10754 for the defense space;
		// other types hide those rows.
		if ((this.cityInfo.task.type == 14) || (this.cityInfo.task.type == 25)){			
			this.cityDefenseSpace.setText(R.string.S10754);
			this.averageLayout.setVisibility(View.VISIBLE);	
			this.averageInfo.setVisibility(View.VISIBLE);
		}else{
			this.cityDefenseSpace.setText(R.string.S09953);
			this.averageLayout.setVisibility(View.GONE);	
			this.averageInfo.setVisibility(View.GONE);
		}
		// The adapter is rebuilt from the army info and city state, then attached again so the
		// list redraws.
		this.adapter.rebuildItems(this.armyInfo,this.cityState);
		this.conditionList.setAdapter(this.adapter);
		this.refreshSubmitList();
	}
	
	

	/**
	 * Takes the minimum, over each nonzero cost, of stock divided by cost, using integer division;
	 * zero costs are skipped, so they never set the limit and never divide by zero. For example,
	 * food 1000 at cost 300 gives 3 and iron 500 at cost 100 gives 5, so the limit is 3.
	 */
	public final void computeMaxTrainable(){
		maxTrainable = Long.MAX_VALUE;
		if(armyInfo.foodCost != 0){
			maxTrainable = Math.min(maxTrainable, this.resources.getValue(0) / armyInfo.foodCost);
		}
		if(armyInfo.woodCost != 0){
			maxTrainable = Math.min(maxTrainable, this.resources.getValue(1) / armyInfo.woodCost);
		}
		if(armyInfo.ironCost != 0){
			maxTrainable = Math.min(maxTrainable, this.resources.getValue(2) / armyInfo.ironCost);
		}
		if(armyInfo.stoneCost != 0){
			maxTrainable = Math.min(maxTrainable, this.resources.getValue(3) / armyInfo.stoneCost);
		}
		// The nuc stock comes from the protocol 1005 player data, not from the resource producer.
		PlayerData player = (PlayerData)GameProtocolUtil.getInstance().createProtocol(1005);
		if(armyInfo.nucCost != 0){
			maxTrainable = Math.min(maxTrainable, player.nuc / armyInfo.nucCost);
		}
		// The population limit divides producer rate 5 by occupiedPeople.
		if(armyInfo.occupiedPeople != 0){
			maxTrainable = Math.min(maxTrainable, this.resources.getRate(5) / armyInfo.occupiedPeople);
		}
	}
	
	/**
	 * The parent window is cast to TrainingQueueDialog for the event, so this dialog must be
	 * opened from one.
	 */
	public final void startTraining(){
		long cityId = cityInfo.task.id;
		// The count is narrowed from long to int for the task.
		TrainingTask data = new TrainingTask (cityId,this.armyInfo.armyId,(int)multiplier);
		task = new CommandEvent();
		task.training = data; 
		task.window = (TrainingQueueDialog)getParent();
		task.army = this.cityInfo;
		task.mode = !this.speedUp ? 3 : 83;
		accept(PacketFactory.getInstance().getHandler(6));
	} 
	
}
