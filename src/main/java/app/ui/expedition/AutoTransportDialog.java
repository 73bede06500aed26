/*
 * Builds a scrolling window with two GameSeekBars: a count bar ranging 1 to 99 and a step bar
 * ranging 1 to 24. Both bars start from the parent panel's hornCount and hornLevel. Each bar's
 * listener rewrites the bar's right label through a format string. The two image buttons hand the
 * count and step bars to LeftSliderInputListener and RightSliderInputListener. The bottom view
 * adds a count text and an apply button handled by SaveSettingsListener. The static getters give
 * those listener classes access to the dialog's fields.
 */
package app.ui.expedition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.ui.window.ScrollWindow;
import app.ui.window.WindowFrame;

/**
 * 自动运输活动
 * 
 *
 */
public class AutoTransportDialog extends ScrollWindow {

	/**
	 * This panel is both the parent window given to super and the source of the bars' starting
	 * values.
	 */
	public final ExpeditionPanel config;//上级区域的指针
	public ImageView countInputButton; //数量输入
	public ImageView stepInputButton;  //时间输入
	public GameSeekBar countSeekBar;   //数量滚动条
	public GameSeekBar stepSeekBar;    //时间滚动条
	public TextView countText;         //共xx个滚动条

	public AutoTransportDialog(ExpeditionPanel t) {
		super(GameActivity.GAME_ACT, t);
		config=t;
		setTitleResource(R.string.S50354);
	}

	public static ExpeditionPanel getConfig(AutoTransportDialog dialog) {
		return dialog.config;
	}

	public static GameSeekBar getCountSeekBar(AutoTransportDialog dialog) {
		return dialog.countSeekBar;
	}

	public static GameSeekBar getStepSeekBar(AutoTransportDialog dialog) {
		return dialog.stepSeekBar;
	}

	public static WindowFrame getPanel(AutoTransportDialog dialog) {
		return dialog.frame;
	}

	public static TextView getCountText(AutoTransportDialog dialog) {
		return dialog.countText;
	}

	@Override
	public void onSwitchOut() {
		// no need to do anything
		
	}

	@Override
	public void onShow() {
		// no need to do anything
	}
	
	@Override
	public View createInnerView(){	
		View view = View.inflate(activity,R.layout.delegation_bottom_layout, null);
		countText = (TextView)view.findViewById(R.id.text_count);
		// The count text shows progress times 1000, with progress 0 shown as 1000; for example,
		// progress 5 shows "5000". This line reads countSeekBar, so createScrollContent must
		// already have built that bar.
		countText.setText(Long.toString((countSeekBar.getProgress()==0)?1000:(countSeekBar.getProgress()*1000)));
		Button apply = (Button)view.findViewById(R.id.delegation_apply);
		apply.setOnClickListener(new SaveSettingsListener(this));
		return view;
	}
	
	@Override
	public View createScrollContent() {
		final String labelCountFormat=activity.getString(R.string.S50357);
		final String labelStepFormat=activity.getString(R.string.S50359);
		ViewGroup view = (ViewGroup) View.inflate(activity,R.layout.autotransportation_layout,null);
		ViewGroup countSeekBarLayout=(ViewGroup)view.findViewById(R.id.count_seekbar_layout);
		ViewGroup stepSeekBarLayout=(ViewGroup)view.findViewById(R.id.step_seekbar_layout);
		countInputButton = (ImageView)view.findViewById(R.id.count_input_button_steel);
		stepInputButton = (ImageView)view.findViewById(R.id.step_input_button_steel);
		countInputButton.setOnClickListener(new LeftSliderInputListener(this));
		stepInputButton.setOnClickListener(new RightSliderInputListener(this));
		TextView panelText = (TextView) view.findViewById(R.id.panel_introduction_text);
		panelText.setText(R.string.S50360);  //说明文字
		//数量滚动条文字
		countSeekBar = new GameSeekBar(activity, new LabelSliderListener(this, labelCountFormat), 1, 99);
		countSeekBar.setInputHide();
		countSeekBar.setRightLabel2Text(String.format(labelCountFormat, 1));
		countSeekBarLayout.addView(countSeekBar);
		
		stepSeekBar = new GameSeekBar(activity, new CountLabelSeekListener(this,labelStepFormat), 1, 24);
		stepSeekBar.setInputHide();
		stepSeekBar.setRightLabel2Text(String.format(labelStepFormat, 1));
		stepSeekBarLayout.addView(stepSeekBar);
		// The stored values are applied only after both bars are built and added to their layouts.
		countSeekBar.setProgress(config.hornCount);
		stepSeekBar.setProgress(config.hornLevel);
		return view;
	}
	

	@Override
	public void onClose() {
		// no need to do anything
		
	}

	@Override
	public void onHide() {
		// no need to do anything
	}

	@Override
	public void onRefresh() {
		// no need to do anything
	}

}
