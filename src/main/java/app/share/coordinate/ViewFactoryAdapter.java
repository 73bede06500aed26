/*
 * Turns BaseAdapter's getView into an abstract createView, so subclasses supply row views through
 * that one method.
 */
package app.share.coordinate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewFactoryAdapter extends BaseAdapter{
	public abstract View createView(int position,View convertView, ViewGroup parent);
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

}
