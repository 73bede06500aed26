/*
 * Base adapter that lets subclasses build each row, then paints the row's background according to
 * a fixed style, alternating by row parity for two of the styles.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belleria.war2victorylib.R;

public abstract class StyledListAdapter extends BaseAdapter {
	
	public static enum ListStyle{
		single_color,dark_light,translucency, blue_diving_deep;
	}

	public ListStyle style;
	
	public StyledListAdapter(ListStyle style){
		this.style=style;
	}
	
	public abstract View createItemView(int position, View convertView,ViewGroup parent);
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=createItemView(position, convertView, parent);
		
		int resID=R.drawable.bg_selector_list_item;
		// single_color keeps the default selector. For dark_light, position 3 gives 3 % 2 = 1 and
		// resource 0, which removes any background. Setting the background on every call also
		// replaces whatever a recycled view carried.
		switch (style) {
		case dark_light:
			resID=(position%2==0)?R.drawable.bg_selector_list_item_light:0;
			break;
		case translucency:
			resID=R.drawable.list_bg_unclickable;
			break;
		case blue_diving_deep:
			resID=(position%2==0)?R.drawable.bg_selector_list_item:R.drawable.bg_selector_list_item_dark;
			break;
		default:
			break;
		}
		view.setBackgroundResource(resID);
		return view;
	}

}
