/*
 * Displays the city resource bar: five resources, each as abbreviated text and a progress bar,
 * plus the diamond count and a pay button. The shared instance from getInstance registers as
 * listener on the bourse (2026) and player (1005) protocols. Each finished command reloads
 * ResourceProducer and redraws the bar. attach binds views from an activity's layout, refreshes
 * and shows the bar; refresh does nothing until a container is bound. Taps on the gem views or the
 * pay button call the pay manager's pause; other taps run an ItemUseCommand.
 */
package ui.resourcebar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.BourseData;
import app.command.player.PlayerData;
import app.game.message.ResourceProducer;
import app.service.Identifiable;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import game.command.ItemUseCommand;

public class ResourceBarView implements Identifiable, CommandListener, View.OnClickListener{
	
	public ViewGroup container;
	/**
	 * Lazily created shared instance; hide, show, restore and attach act on it rather than on
	 * this.
	 */
	public static ResourceBarView instance;
	
	public TextView foodText;
	public TextView steelText;
	public TextView oilText;
	public TextView oreText;
	public TextView goldText;
	public ImageButton payButton;
	public TextView gemText;
	public TextView gemBackground;
	
	public ProgressBar foodBar;
	public ProgressBar steelBar;
	public ProgressBar oilBar;
	public ProgressBar oreBar;
	public ProgressBar goldBar;
	
	/**
	 * Every construction registers another listener on both protocols, so only the getInstance
	 * instance should be made.
	 */
	public ResourceBarView(){
		BourseData bourseData = (BourseData) GameProtocolUtil.getInstance().createProtocol(2026);
		bourseData.addListener(this);
		PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
		playerData.addListener(this);
	}
	
	public static ResourceBarView getInstance(){
		if(instance == null){
			instance = new ResourceBarView();
		}
		return instance;
	}
	
	public void hide(){
		instance.setVisible(false);
	}
	
	public void attach(Activity activity){
		ViewGroup viewGroup = (ViewGroup) activity.findViewById(R.id.city_res_display);
		instance.bindViews(viewGroup);
		instance.refresh();
		instance.setVisible(true);
	}
	
	/**
	 * Can run again with another activity's layout, rebinding every view field to the new views.
	 */
	public final void bindViews(ViewGroup viewGroup){
		container = viewGroup;
		container.setOnClickListener(this);
		
		foodText = (TextView) container.findViewById(R.id.textview_res_display_food);
		steelText = (TextView) container.findViewById(R.id.textview_res_display_steel);
		oilText = (TextView) container.findViewById(R.id.textview_res_display_oil);
		oreText = (TextView) container.findViewById(R.id.textview_res_display_ore);
		goldText = (TextView) container.findViewById(R.id.textview_res_display_gold);
		gemText = (TextView) container.findViewById(R.id.gem_num_text);
		gemBackground = (TextView) container.findViewById(R.id.gem_num_background);
		payButton = (ImageButton) container.findViewById(R.id.resbar_pay_button);
		
		// The gem views and pay button get click handling only while payment is active. Otherwise
		// the button is gone and taps on the gem views are not routed here.
		boolean paimentEnabled = GameActivity.GAME_ACT.mPayManager.isActive();
		payButton.setVisibility(paimentEnabled?View.VISIBLE:View.GONE);
		
		if(paimentEnabled){
			payButton.setOnClickListener(this);
			gemBackground.setOnClickListener(this);
			gemText.setOnClickListener(this);
		}
		
		foodBar = (ProgressBar) container.findViewById(R.id.progress_res_display_food);
		steelBar = (ProgressBar) container.findViewById(R.id.progress_res_display_steel);
		oilBar = (ProgressBar) container.findViewById(R.id.progress_res_display_oil);
		oreBar = (ProgressBar) container.findViewById(R.id.progress_res_display_ore);
		goldBar = (ProgressBar) container.findViewById(R.id.progress_res_display_gold);
		
		// The bars always get the listener, so a tap on any bar reaches the item-use branch of
		// onClick.
		foodBar.setOnClickListener(this);
		steelBar.setOnClickListener(this);
		oilBar.setOnClickListener(this);
		oreBar.setOnClickListener(this);
		goldBar.setOnClickListener(this);
	}
	public void setVisible(boolean visible) {
		// Before bindViews there is no container, so the call is ignored.
		if(container != null)
			container.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	
	public void show() {
		instance.setVisible(true);
	}

	
	public void restore() {
		instance.setVisible(true);
	}
	
	public void refresh(){
		// Guards against a refresh from onCmmandFinished that arrives before attach, while the
		// view fields are still null.
		if(container == null) return;
		
		ResourceProducer resourceProducer = ResourceProducer.getInstance();
		// resource types 0..4: food, steel, oil, ore, gold
		long value = resourceProducer.getValue(0);
		long limit = resourceProducer.getLimit(0);
		foodText.setText(UiHelper.formatAbbreviatedCount(value));
		// Value and limit are divided by 100 before the int cast, so the bar works in hundreds.
		// For example, 12,345 of 50,000 gives progress 123 of max 500.
		foodBar.setMax((int) (limit/100));
		foodBar.setProgress((int) (value/100));
		
		value = resourceProducer.getValue(1);
		limit = resourceProducer.getLimit(1);
		steelText.setText(UiHelper.formatAbbreviatedCount(value));
		steelBar.setMax((int) (limit/100));
		steelBar.setProgress((int) (value/100));
		
		value = resourceProducer.getValue(2);
		limit = resourceProducer.getLimit(2);
		oilText.setText(UiHelper.formatAbbreviatedCount(value));
		oilBar.setMax((int) (limit/100));
		oilBar.setProgress((int) (value/100));
		
		value = resourceProducer.getValue(3);
		limit = resourceProducer.getLimit(3);
		oreText.setText(UiHelper.formatAbbreviatedCount(value));
		oreBar.setMax((int) (limit/100));
		oreBar.setProgress((int) (value/100));
		
		value = resourceProducer.getValue(4);
		limit = resourceProducer.getLimit(4);
		goldText.setText(UiHelper.formatAbbreviatedCount(value));
		goldBar.setMax((int) (limit/100));
		goldBar.setProgress((int) (value/100));
		
		// The diamond count comes from the player data protocol, not from ResourceProducer.
		PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
		gemText.setText(UiHelper.formatAbbreviatedCount(playerData.diamonds));
	}
	
	public void reload() {
		ResourceProducer.getInstance().reload();
		refresh();
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Any finished command from either protocol triggers a full reload, whatever its result
		// code.
		ResourceProducer.getInstance().reload();
		refresh();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Views are matched by id; clicks on the gem views and pay button arrive only when payment
		// was active at bind time.
		if(id == gemBackground.getId() || id == payButton.getId() || id == gemText.getId()){
			SoundPlayer.play((byte) 0);
			GameActivity.GAME_ACT.mPayManager.pause();
		}else{
			SoundPlayer.play((byte) 0);
			// Every other click, including a tap on the container itself, runs a new
			// ItemUseCommand.
			ItemUseCommand command = new ItemUseCommand();
			command.execute();
		}
	}
	
}
