/*
 * A compound button for one scene that shows a name and an icon chosen by sceneType from two
 * parallel tables, and forwards clicks from an inner button to a listener with itself as the
 * source. onFinishInflate inflates the child layout, finds the views and calls refreshView.
 * setSceneType then changes the name and icon, and setChecked swaps between the normal and
 * selected icon.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

public class SceneButtonItem extends RelativeLayout implements View.OnClickListener
{
	/**
	 * Both tables are indexed by sceneType, so it must be 0 to 6; entries 3 and 4 hold 0, for
	 * which refreshView shows an empty name. Each ICON_ID row holds the normal icon, then the
	 * selected one.
	 */
	public static final int NAME_STRING_ID[] =
	{ R.string.S09997, R.string.S10015, R.string.S10016, 0, 0, R.string.S09473, R.string.S09474 };
	public static final int ICON_ID[][] =
	{ { R.drawable.scene_anim_military, R.drawable.scene_anim_select_military },
	{ R.drawable.scene_anim_reszone, R.drawable.scene_anim_select_reszone },
	{ R.drawable.scene_anim_map, R.drawable.scene_anim_select_map }, { 0, 0 }, { 0, 0 },
	{ R.drawable.scene_anim_capital, R.drawable.scene_anim_select_capital },
	{ R.drawable.scene_anim_wilderness, R.drawable.scene_anim_select_wilderness } };

	public TextView nameView;
	public ImageView iconView;
	public Button clickView;
	public OnClickListener clickListener;
	public int sceneType;
	public boolean checked = false;

	public SceneButtonItem (final Context context)
	{
		super (context);
	}

	public SceneButtonItem (final Context context, final AttributeSet attrs)
	{
		super (context, attrs);
	}

	public SceneButtonItem (final Context context, final AttributeSet attrs, final int defStyle)
	{
		super (context, attrs, defStyle);
	}

	public final void showNormalIcon ()
	{
		this.iconView.setPadding (0, 0, 0, 0);
		this.iconView.setImageResource (SceneButtonItem.ICON_ID[this.sceneType][0]);
	}

	public final void showSelectedIcon ()
	{
		// The selected icon gets 10 pixels of bottom padding, which lifts it; showNormalIcon
		// removes it.
		this.iconView.setPadding (0, 0, 0, 10);
		this.iconView.setImageResource (SceneButtonItem.ICON_ID[this.sceneType][1]);
	}

	/**
	 * Shows the normal icon whatever the checked state, and skips views not yet found, as before
	 * inflation or in the layout editor.
	 */
	public final void refreshView ()
	{
		if (this.nameView != null)
		{
			if (SceneButtonItem.NAME_STRING_ID[this.sceneType] != 0)
			{
				this.nameView.setText (SceneButtonItem.NAME_STRING_ID[this.sceneType]);
			}
			else
			{
				this.nameView.setText ("");
			}
		}
		if (this.iconView != null)
		{
			this.iconView.setImageResource (SceneButtonItem.ICON_ID[this.sceneType][0]);
		}
	}

	@Override
	public void onClick (final View v)
	{
		if (this.clickListener != null)
		{
			// The listener receives this item, not the inner button that was clicked.
			this.clickListener.onClick (this);
		}
	}

	@Override
	public void onFinishInflate ()
	{
		super.onFinishInflate ();
		View.inflate (this.getContext (), R.layout.scene_button_item_layout, this);

		if (this.isInEditMode ())
		{
			return;
		}

		this.nameView = (TextView) this.findViewById (R.id.scene_change_button_name);
		this.iconView = (ImageView) this.findViewById (R.id.scene_change_button_icon);

		this.clickView = (Button) this.findViewById (R.id.scene_change_button_click_view);
		this.clickView.setOnClickListener (this);

		this.refreshView ();
	}

	public void setChecked (final boolean newState)
	{
		// The icon swaps only on a real change, but the inner button's selected state is set on
		// every call.
		if (this.checked != newState)
		{
			if (newState)
			{
				this.showSelectedIcon ();
			}
			else
			{
				this.showNormalIcon ();
			}
		}
		this.checked = newState;
		this.clickView.setSelected (this.checked);
	}

	/**
	 * Stores the listener instead of registering it on the layout, so it is reached only through
	 * the inner button's onClick.
	 */
	@Override
	public void setOnClickListener (final OnClickListener l)
	{
		this.clickListener = l;
	}

	public void setSceneType (final int type)
	{
		this.sceneType = type;
		this.refreshView ();
	}
}
