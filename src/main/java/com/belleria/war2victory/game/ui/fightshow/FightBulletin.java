/*
 * Shows a bottom-centred stack of battle notices that fade in and later fade out. addBulletin
 * turns a FightMessage into yellow-highlighted HTML text and inserts a new item at child index 0
 * of contentGroup, so the newest item is first and the oldest is last. It pins the new item to the
 * bottom and anchors the previous newest item above it by view id, so the items form a column.
 * Each item fades in for 1 s, waits 10 s, then fades out for 1 s. A finished fade-out posts a
 * BulletinHideTask. contentGroup is only set in onFinishInflate, so the view must be inflated from
 * XML before any bulletin is added.
 */
package com.belleria.war2victory.game.ui.fightshow;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.ArmyArgs;
import app.task.queue.action.BattlefieldEnterTask;
import app.ui.fightshow.BulletinHideTask;
import app.command.army.FightMessage;
import app.ui.util.SoundPlayer;

public class FightBulletin extends FrameLayout {
	
	public final String colorTagOpen = "<font color=#FFFF00>";
	public final String colorTagClose = "</font>";

	public ViewGroup contentGroup;
	/**
	 * Shared by each newest bulletin; stacked bulletins get their own params. addRule overwrites
	 * the same verb, so repeated calls do not pile up rules.
	 */
	public final RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
	public int bulletinCounter;

	public FightBulletin(Context context) {
		super(context);
	}

	public FightBulletin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void fadeOutOldest() {
		// The last child is the oldest because new items go in at index 0. With no children,
		// getChildAt(-1) returns null and nothing happens.
		final int child_count = contentGroup.getChildCount();
		final View oldest = contentGroup.getChildAt(child_count - 1);
		if (oldest == null) return;
		// Cancels the item's pending delayed fade-out so this quicker one replaces it.
		oldest.clearAnimation();
		// remove the oldest bulletin
		AlphaAnimation anim = new AlphaAnimation(1f, 0f);
		anim.setDuration(1000);
		anim.setAnimationListener(new RemoveViewListener(oldest));
		oldest.startAnimation(anim);
	}
	
	public void addBulletin(FightMessage message) {
		View view = inflate(getContext(), R.layout.fight_toast_item, null);
		// reset counter
		bulletinCounter++;
		// Keeps the id positive. Incrementing past the maximum wraps to a negative value, which
		// resets the counter to 1. The id matters because older items anchor above it.
		if (bulletinCounter >= Integer.MAX_VALUE || bulletinCounter < 1) {
			bulletinCounter = 1;
		}
		view.setId(bulletinCounter);
		TextView textView = (TextView)view.findViewById(R.id.text);
		
		String text = null;
		
		// Type 1 names the unit and its position; type 2 names only the unit. For type 3, subtype
		// 2 names the unit; otherwise subtype 0 or 1 picks a phrase, and positionFlag decides
		// whether that phrase is wrapped with the name and position.
		switch (message.manager) {
		case 1:
			// For x 3 and y 7 the position becomes "[3,7]" wrapped in the yellow font tags.
			text = getContext().getString(R.string.nv01s619, colorTagOpen + message.name + colorTagClose, colorTagOpen + "[" + message.x + "," + message.y + "]" + colorTagClose);
			break;
			
		case 2:
			text = getContext().getString(R.string.nv01s620, colorTagOpen + message.name + colorTagClose);
			break;
			
		case 3:
			if (message.subType == 2) {
				text = getContext().getString(R.string.nv01s621, colorTagOpen + message.name + colorTagClose);
			} else {
				if (message.subType == 0) {
					text = getContext().getString(R.string.S10278);
				} else if (message.subType == 1) {
					text = getContext().getString(R.string.S10279);
				}
				if (message.positionFlag == 1) {
					text = getContext().getString(R.string.nv01s622, colorTagOpen + message.name + colorTagClose, colorTagOpen + "[" + message.x + "," + message.y + "]" + colorTagClose, text);
				} else {
					text = getContext().getString(R.string.nv01s623, text);
				}
			}
			break;
		}
		textView.setText(Html.fromHtml(text));
		view.setOnClickListener(new BulletinClickListener(message));
		
		AlphaAnimation anim = new AlphaAnimation(0f, 1f);
		anim.setAnimationListener(new FadeInEndListener(view));
		anim.setDuration(1000);
		
		contentGroup.addView(view, 0);
		// The shared params are updated again on each add; addRule replaces an existing rule for
		// the same verb instead of adding a duplicate.
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		view.setLayoutParams(bottomParams);
		
		final int child_count = contentGroup.getChildCount();
		if (child_count > 1) {
			// Only the previous newest item is re-anchored. Older items keep the ABOVE rules they
			// got earlier, which chains each one above its successor.
			View topView = contentGroup.getChildAt(1);
			RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			topParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			topParams.addRule(RelativeLayout.ABOVE, view.getId());
			topView.setLayoutParams(topParams);
			// remove the oldest bulletin
			if (child_count > 4) {
				// Five children after this add means the oldest starts fading; it stays on screen
				// until the hide task runs.
				fadeOutOldest();
			}
		}
		view.startAnimation(anim);
		// Makes the whole container visible and lifts it above its siblings for each new notice.
		setVisibility(VISIBLE);
		bringToFront();
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.fight_toast, this);
		contentGroup = (ViewGroup)findViewById(R.id.content_group);
		if (isInEditMode()) {
		}
	}
	
	public class RemoveViewListener implements Animation.AnimationListener {
		/**
		 * Gives the hide task access to the enclosing bulletin as well as the view.
		 */
		public final FightBulletin bulletin = FightBulletin.this;
		public View view;

		public RemoveViewListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			Handler handler = new Handler();
			// Posts the hide step as a later message on this thread's looper instead of running it
			// inside the animation callback.
			handler.post(new BulletinHideTask(this));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
	
	class FadeInEndListener implements Animation.AnimationListener {
		public View view;

		public FadeInEndListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			AlphaAnimation anim = new AlphaAnimation(1f, 0f);
			anim.setDuration(1000);
			// The fade-out starts 10 s after the fade-in ends, so an item lasts about 12 s unless
			// it is pushed out sooner.
			anim.setStartOffset(10000);
			anim.setAnimationListener(new RemoveViewListener(view));
			view.startAnimation(anim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
	
	class BulletinClickListener implements OnClickListener {
		public FightMessage message = null;

		public BulletinClickListener(FightMessage message) {
			this.message = message;
		}

		@Override
		public void onClick(View v) {
			// play sound
			SoundPlayer.play((byte) 1);
			// Subtype 5 only plays the sound; all others close the current window and enter the
			// battlefield given by targetId.
			if (message.subType != 5) {
				ArmyArgs armyArgs = new ArmyArgs();
				armyArgs.battlefieldId = message.targetId;
				GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
				new BattlefieldEnterTask(armyArgs).execute();
			}
		}
	}
}
