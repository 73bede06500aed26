/*
 * Toolbar button that links battle reports with enemy-wave alerts. The constructor registers this
 * icon as a listener on the protocol objects for ids 20012 (fight messages) and 26001 (wave
 * state), and onCmmandFinished handles each of those ids. A message list adds its last message to
 * the bulletin stack and closes the main menu. A wave state passes its current wave to
 * onWaveComing, which raises the flashing background level through setResident. playHide and
 * playShow slide and fade the button, using the visible flag to skip repeat calls; onAnimationEnd
 * then sets the final visibility. A click restores the normal background and starts
 * FightShowRequestTask.
 */
package com.belleria.war2victory.game.ui.fightshow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.belleria.war2victory.game.ui.mainui.toolbar.ToolBarIcon;
import com.belleria.war2victorylib.R;

import app.ui2.WaveManager;
import app.ui.fightshow.FightShowIconClickListener;
import app.ui.fightshow.FightShowRequestTask;
import app.mainui.MainUi;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.FightMessage;
import app.command.army.FightMessageList;
import app.command.event.Wave;
import app.command.push.WaveState;
import app.ui.anim.FlashStartListener;

import java.util.List;

public class FightShowIcon extends ToolBarIcon implements WaveManager.WaveListener, Animation.AnimationListener, CommandListener {
	
	/**
	 * Static, so it holds the index set by the most recent instance.
	 */
	public static int ICON_INDEX;

	public ImageButton button;
	public boolean visible = true;
	
	public int residentLevel;

	public FightShowIcon(Context context, ImageButton button) {
		super(context, 0, false);
		this.button = button;
		this.button.setOnClickListener(new FightShowIconClickListener(this));
		FightMessageList panel = (FightMessageList) GameProtocolUtil.getInstance().createProtocol(20012);
		panel.setListener(this);
		WaveState state = (WaveState) GameProtocolUtil.getInstance().createProtocol(26001);
		state.addListener(this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		button.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		button.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 20012:
			FightMessageList panel = (FightMessageList) command;
			List<FightMessage> list = panel.messages;
			if (MainUi.getInstance().fightBulletin != null) {
				// Only the final entry of the list is shown, as the newest message.
				MainUi.getInstance().fightBulletin.addBulletin(list.get(list.size()-1));
			}
			if (MainUi.getInstance().mainMenu.isOpen()) {
				MainUi.getInstance().mainMenu.closeMenu();
			}
			break;
		
		case 26001:
			// Reads the wave state from the object returned by createProtocol(26001), not from the
			// command passed in.
			final WaveState waveState = (WaveState) GameProtocolUtil.getInstance().createProtocol(26001);
			SparseArray<Wave> arr = waveState.waves;
			// Acts only when the wave for currentIndex is present.
			if (arr.size() > 0 && arr.get(waveState.currentIndex) != null) {
				onWaveComing(arr.get(waveState.currentIndex));
			}
		}
	}

	@Override
	public void onIconClick() {
		button.setBackgroundResource(R.drawable.button_menu_item_selector);
		new FightShowRequestTask().execute();
	}

	@Override
	public void onWaveComing(Wave wave) {
		setResident(wave.level);
	}
	
	public void playHide(int duration) {
		if (!visible) return;
		if (MainUi.getInstance().fightBulletin != null) {
			// Hiding the icon also starts fading the oldest bulletin.
			MainUi.getInstance().fightBulletin.fadeOutOldest();
		}
		visible = false;
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		// Moves the button right by its own width while fading it out; playShow runs the same
		// motion in reverse.
		TranslateAnimation tran = new TranslateAnimation(0, button.getWidth(), 0, 0);
		set.addAnimation(alpha);
		set.addAnimation(tran);
		set.setAnimationListener(this);
		set.setDuration(duration);
		button.startAnimation(set);
		// The button stays visible while it animates; onAnimationEnd sets INVISIBLE once the hide
		// finishes.
		button.setVisibility(View.VISIBLE);
	}

	public void playShow(int duration) {
		if (visible) return;
		visible = true;
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		TranslateAnimation tran = new TranslateAnimation(button.getWidth(), 0, 0, 0);
		set.addAnimation(alpha);
		set.addAnimation(tran);
		set.setAnimationListener(this);
		set.setDuration(duration);
		button.startAnimation(set);
		button.setVisibility(View.VISIBLE);
	}

	@Override
	public void setIndex(int index) {
		super.setIndex(index);
		ICON_INDEX = index;
	}

	@Override
	public void setMenuFlashListener(FlashStartListener flashStartListener) {
		// Registers for waves under key 7 in addition to the WaveState listener, so one wave can
		// arrive twice; the level guard in setResident makes the second call do nothing.
		super.setMenuFlashListener(flashStartListener);
		// add wave listener
		WaveManager.getInstance().addListener(7, this);
	}
	
	public void setResident(int level) {
		// The level only rises, starting from 0. After a level 2 alert, a level 1 or 2 wave is
		// ignored and a level 3 wave switches to red.
		if (level <= residentLevel) return;
		residentLevel = level;
		// set resident ui and start animation
		switch (level) {
		case 1:
			button.setBackgroundResource(R.drawable.scene_button_flash_blue_anim);
			break;
		case 2:
			button.setBackgroundResource(R.drawable.scene_button_flash_yellow_anim);
			break;
		case 3:
			button.setBackgroundResource(R.drawable.scene_button_flash_red_anim);
			break;
		default:
			// Any level outside 1–3, such as 4, uses the blue flash.
			button.setBackgroundResource(R.drawable.scene_button_flash_blue_anim);
			break;
		}
		
		// Each of the three backgrounds is cast to a frame animation, and start runs its frames.
		AnimationDrawable frameAnim = (AnimationDrawable)button.getBackground();
		frameAnim.start();
	}
}
