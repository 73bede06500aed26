/*
 * A menu button that opens and closes two rows of items, one vertical and one horizontal, with
 * slide-and-fade animations while the button icon rotates. onFinishInflate inflates the layout and
 * initViews finds the rows and wires the button; addItem then places each item in a row by its
 * orientation and counts it. open and close set the open and playing flags, animate the rows,
 * rotate the icon and hide or show several MainUi icons. The rotation reports back through the
 * listener methods, which show the rows when it starts and hide them at its end when closed. Items
 * ask for a flash through onStartFlash, which colours the button while closed.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belleria.war2victorylib.R;

import app.mainui.MainUi;
import app.ui.anim.FlashStartListener;
import app.ui.anim.MenuToggleListener;

import java.util.ArrayList;

public class SimpleAnimMenu extends RelativeLayout implements Animation.AnimationListener, FlashStartListener
{
	/**
	 * Items in each row; they set the slide distance and durations in animateItems, open and
	 * close.
	 */
	public int horizontalCount = 0;
	public int verticalCount = 0;

	public ImageButton menuButton;
	public ImageView menuIcon;
	public LinearLayout verticalMenu;
	public LinearLayout horizontalMenu;
	public int itemWidth;
	public int itemHeight;

	/**
	 * All items in add order across both rows; an item's index is its position here.
	 */
	public ArrayList<AnimMenuItem> items;
	public boolean open = false;
	public Context context;
	/**
	 * True from open or close until the icon rotation ends.
	 */
	public boolean playing = false;
	/**
	 * Highest flash level shown on the button so far; onStartFlash acts only on a higher level.
	 */
	public int flashLevel;

	public SimpleAnimMenu (final Context context)
	{
		super (context);
		this.context = context;
	}

	public SimpleAnimMenu (final Context context, final AttributeSet attrs)
	{
		super (context, attrs);
		this.context = context;
	}

	/**
	 * Static accessors that read or write a menu's fields for code outside the instance.
	 */
	public static int setFlashLevel (final SimpleAnimMenu menu, final int level)
	{
		menu.flashLevel = level;
		return level;
	}

	public static ImageButton menuButtonOf (final SimpleAnimMenu menu)
	{
		return menu.menuButton;
	}

	public static boolean isMenuOpen (final SimpleAnimMenu menu)
	{
		return menu.open;
	}

	/**
	 * Must run before addItem, since it creates the item list and finds the rows; both rows start
	 * invisible and become visible only when an animation starts.
	 */
	public final void initViews (final View view)
	{
		this.items = new ArrayList<AnimMenuItem> (this.horizontalCount + this.verticalCount);

		this.menuButton = (ImageButton) view.findViewById (R.id.btn_menu);
		this.verticalMenu = (LinearLayout) view.findViewById (R.id.anim_menu_item_vertical);
		this.verticalMenu.setVisibility (View.INVISIBLE);

		this.horizontalMenu = (LinearLayout) view.findViewById (R.id.anim_menu_item_horizontal);
		this.horizontalMenu.setVisibility (View.INVISIBLE);

		this.menuIcon = (ImageView) view.findViewById (R.id.btn_menu_icon);

		// Keeps the button and its icon drawn above the rows as they slide past.
		this.menuButton.bringToFront ();
		this.menuIcon.bringToFront ();
		this.menuButton.setOnClickListener (new MenuToggleListener (this));
	}

	public final void animateItems (final boolean open)
	{
		// The vertical row slides by one item height more than the row itself; e.g. itemHeight 60
		// and 3 items give 240 pixels over 240 ms. Opening moves from the offset into place and
		// fades in; closing reverses both.
		final int v_offsetY = this.itemHeight + this.itemHeight * this.verticalCount;
		final AnimationSet v_set = new AnimationSet (true);
		final AlphaAnimation v_alphaAnimation;
		final TranslateAnimation v_translateAnimation;
		if (open)
		{
			v_alphaAnimation = new AlphaAnimation (0.0F, 1.0F);
			v_translateAnimation = new TranslateAnimation (0.0F, 0.0F, v_offsetY, 0.0F);
		}
		else
		{
			v_alphaAnimation = new AlphaAnimation (1.0F, 0.0F);
			v_translateAnimation = new TranslateAnimation (0.0F, 0.0F, 0.0F, v_offsetY);
		}
		v_set.addAnimation (v_alphaAnimation);
		v_set.addAnimation (v_translateAnimation);
		v_set.setDuration (80 * this.verticalCount);
		// fillAfter holds the end state, so a closing row stays faded out until onAnimationEnd
		// hides it and clears the animation.
		v_set.setFillAfter (true);

		// The horizontal row does the same along x, entering from the right.
		final int h_offsetX = this.itemWidth + this.itemWidth * this.horizontalCount;
		final AnimationSet h_set = new AnimationSet (true);
		final TranslateAnimation h_translateAnimation;
		final AlphaAnimation h_alphaAnimation;

		if (open)
		{
			h_alphaAnimation = new AlphaAnimation (0.0F, 1.0F);
			h_translateAnimation = new TranslateAnimation (h_offsetX, 0.0F, 0.0F, 0.0F);
		}
		else
		{
			h_alphaAnimation = new AlphaAnimation (1.0F, 0.0F);
			h_translateAnimation = new TranslateAnimation (0.0F, h_offsetX, 0.0F, 0.0F);
		}
		h_set.addAnimation (h_translateAnimation);
		h_set.addAnimation (h_alphaAnimation);
		h_set.setDuration (80 * this.horizontalCount);
		h_set.setFillAfter (true);

		this.verticalMenu.startAnimation (v_set);
		this.horizontalMenu.startAnimation (h_set);
	}

	public void addItem (final AnimMenuItem item)
	{
		if (item.getOrientation () == LinearLayout.HORIZONTAL)
		{
			this.horizontalCount++;
			this.horizontalMenu.addView (item);
		}
		else
		{
			this.verticalCount++;
			this.verticalMenu.addView (item);
		}

		// The index is taken before the add, so items are numbered 0, 1, 2 in add order.
		item.setIndex (this.items.size ());
		item.setMenuFlashListener (this);
		this.items.add (item);
	}

	/**
	 * Restores the plain button background and clears each item's resident flag; flashLevel is
	 * left as it is.
	 */
	public void cleanFlash ()
	{
		this.menuButton.setBackgroundResource (R.drawable.button_menu_item_selector);
		final int count = this.items.size ();
		for (int i = 0; i < count; i++)
		{
			this.items.get (i).setResident (false, 0);
		}
	}

	public void close ()
	{
		// Calling close while closed does nothing, as does calling open while open.
		if (!this.open)
		{
			return;
		}
		// playing is cleared and the rows hidden by onAnimationEnd, which only the icon rotation
		// calls, not the row animations.
		this.playing = true;
		this.open = false;
		this.animateItems (false);

		final int startOffset = 80;
		// The rotation lasts 80 ms longer than the longer row animation, so its end, which clears
		// the rows' animations, comes after both finish; e.g. 3 vertical and 2 horizontal items
		// give 320 ms against 240 and 160.
		final int duration = Math.max (this.verticalCount, this.horizontalCount) * 80 + startOffset;
		final RotateAnimation v_ra = new RotateAnimation (50.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		v_ra.setAnimationListener (this);
		v_ra.setDuration (duration);
		v_ra.setFillAfter (true);
		this.menuIcon.startAnimation (v_ra);

		// The MainUi icons come back after a delay equal to the vertical row's duration.
		MainUi.getInstance ().activitiesIcon.show (this.verticalCount * startOffset);
		MainUi.getInstance ().allianceHelpIcon.expand (this.verticalCount * startOffset);
		MainUi.getInstance ().fightShowIcon.playShow (this.verticalCount * startOffset);
		MainUi.getInstance ().buffIcon.show (this.verticalCount * startOffset);
	}

	public AnimMenuItem getItem (final int index)
	{
		if ((index < 0) || (index >= this.items.size ()))
		{
			return null;
		}
		return this.items.get (index);
	}

	public ImageButton getMenuButton ()
	{
		return this.menuButton;
	}

	public boolean isOpen ()
	{
		return this.open;
	}

	public boolean isPlaying ()
	{
		return this.playing;
	}

	@Override
	public void onAnimationEnd (final Animation anim)
	{
		// Rows are hidden only when the menu ended up closed; after opening they stay visible.
		if (!this.isOpen ())
		{
			this.horizontalMenu.setVisibility (View.INVISIBLE);
			this.verticalMenu.setVisibility (View.INVISIBLE);
		}

		this.horizontalMenu.clearAnimation ();
		this.verticalMenu.clearAnimation ();
		this.playing = false;
	}

	@Override
	public void onAnimationRepeat (final Animation anim)
	{
	}

	@Override
	public void onAnimationStart (final Animation anim)
	{
		// Rows must be visible before they animate in; when closing they are already visible.
		this.horizontalMenu.setVisibility (View.VISIBLE);
		this.verticalMenu.setVisibility (View.VISIBLE);
	}

	@Override
	public void onFinishInflate ()
	{
		super.onFinishInflate ();

		if (this.isInEditMode ())
		{
			return;
		}
		final LayoutInflater layoutInflater = LayoutInflater.from (this.context);
		final View rootView = layoutInflater.inflate (R.layout.simple_anim_menu, this);
		this.initViews (rootView);
	}

	@Override
	public void onSizeChanged (final int w, final int h, final int oldw, final int oldh)
	{
		super.onSizeChanged (w, h, oldw, oldh);

		if (this.isInEditMode ())
		{
			return;
		}

		// Items take the menu button's measured size; it is copied only when it differs from the
		// last size, so items added afterwards keep their own size until it changes again.
		final int menuButtonWidth = this.menuButton.getMeasuredWidth ();
		final int menuButtonHeight = this.menuButton.getMeasuredHeight ();
		if ((menuButtonWidth != this.itemWidth) || (menuButtonHeight != this.itemHeight))
		{
			final int size = this.items.size ();
			for (int i = 0; i < size; i++)
			{
				final AnimMenuItem item = this.items.get (i);
				item.setItemWidth (menuButtonWidth);
				item.setItemHeight (menuButtonHeight);
			}

			this.itemWidth = menuButtonWidth;
			this.itemHeight = menuButtonHeight;
		}
	}

	@Override
	public void onStartFlash (final AnimMenuItem item, final int level)
	{
		// Flashing is ignored while open and when the level is not above the current one; level 1
		// and any other level use blue, 2 yellow and 3 red, and the new background is started as a
		// frame animation.
		if (!this.open)
		{
			if (level > this.flashLevel)
			{
				this.flashLevel = level;
				if (level == 1)
				{
					this.menuButton.setBackgroundResource (R.drawable.scene_button_flash_blue_anim);
				}
				else if (level == 2)
				{
					this.menuButton.setBackgroundResource (R.drawable.scene_button_flash_yellow_anim);
				}
				else if (level == 3)
				{
					this.menuButton.setBackgroundResource (R.drawable.scene_button_flash_red_anim);
				}
				else
				{
					this.menuButton.setBackgroundResource (R.drawable.scene_button_flash_blue_anim);
				}
				((AnimationDrawable) this.menuButton.getBackground ()).start ();
			}
		}
	}

	public void open ()
	{
		if (this.open)
		{
			return;
		}
		this.playing = true;
		this.open = true;

		this.animateItems (true);

		final int startOffset = 80;
		final int duration = Math.max (this.verticalCount, this.horizontalCount) * 80 + startOffset;
		final RotateAnimation v_ra = new RotateAnimation (0.0F, 50.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		v_ra.setAnimationListener (this);
		v_ra.setFillAfter (true);
		v_ra.setDuration (duration);
		this.menuIcon.startAnimation (v_ra);

		// The MainUi icons are hidden with a delay equal to the vertical row's slide.
		MainUi.getInstance ().activitiesIcon.hide (this.verticalCount * startOffset);
		MainUi.getInstance ().allianceHelpIcon.collapse (this.verticalCount * startOffset);
		MainUi.getInstance ().fightShowIcon.playHide (this.verticalCount * startOffset);
		MainUi.getInstance ().buffIcon.hide (this.verticalCount * startOffset);
	}
}
