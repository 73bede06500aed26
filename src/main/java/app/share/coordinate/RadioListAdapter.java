/*
 * A list adapter in which each row is a radio button plus a sub view that subclasses build in
 * createSubView. The adapter keeps one selected index, checks only the row at that index on each
 * bind, and hands clicks to RadioItemClickListener, which updates the index and redraws. Rows are
 * reused through a view holder stored in the row's tag.
 */
package app.share.coordinate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.belleria.war2victorylib.R;

public abstract class RadioListAdapter extends ViewFactoryAdapter{
	public int selectedIndex;
	public Context context;
	public OnSelectListener listener;
	
	/**
	 * Kept as the row's tag so a recycled row skips the layout lookups.
	 */
	private class ViewHolder{
		public RadioButton radioButton;
		public View subView;
	}
	public RadioListAdapter(Context context, OnSelectListener listener){		
		this.context = context;
		this.listener = listener;
	}
	
	public static OnSelectListener getSelectListener(RadioListAdapter adapter) {
		return adapter.listener;
	}
	
	public abstract View createSubView(int position, View convertView, ViewGroup parent);
	
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.common_radiolist_item, null);
			holder = new ViewHolder();
			holder.radioButton = (RadioButton)convertView.findViewById(R.id.radio_btn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// selectedIndex starts at 0, so the first row is checked until the user picks another.
		holder.radioButton.setChecked(position == selectedIndex);
		// A new click listener is set on each bind because a recycled row may now stand for a
		// different position.
		holder.radioButton.setOnClickListener(new RadioItemClickListener(this, position));
		// The holder's previous sub view is passed as convertView so the subclass can reuse it.
		holder.subView = createSubView(position, holder.subView, parent);
		
		if(null != holder.subView) {
			ViewGroup layout = (ViewGroup)convertView.findViewById(R.id.sub_view_layout);
			// Clearing the container first keeps a recycled row from holding two sub views and
			// avoids adding a view that already has a parent.
			layout.removeAllViews();
			layout.addView(holder.subView);
		}
		return convertView;
	}
	
	public interface OnSelectListener{
		void onItemSelected(int position);
	}
}
