/*
 * Lists build-up items from the protocol object 11042, showing each item's name, percent and
 * remaining time as H:M:S. getCount fetches the object again, so getView reads the same snapshot
 * that produced the count.
 */
package app.building.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.officer.BuildupInfo;
import app.ui.util.UiHelper;

/**
 *  建设卷轴适配器
 *
 */
public class BuildupAdapter extends BaseAdapter
{
	private BuildupViewHolder holder;

	/**
	 * Item type 1 to 3 selects index 0 to 2 here through type - 1.
	 */
	private final int[] nameIds =
	{ R.string.nv01s045, R.string.nv01s048, R.string.nv01s049 };

	private final Context context = GameActivity.GAME_ACT;
	private BuildupInfo buildupInfo = (BuildupInfo) GameProtocolUtil.getInstance().createProtocol(11042);

	@Override
	public int getCount()
	{
		// The refresh happens here because the list asks for the count before it asks for rows.
		// This keeps positions in range of items.
		buildupInfo = (BuildupInfo) GameProtocolUtil.getInstance().createProtocol(11042);
		return buildupInfo.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent)
	{

		// A new row is inflated only when there is no recycled view. Otherwise the holder stored
		// in the tag is reused, which avoids repeated findViewById calls.
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.buildup_item, null);
			holder = new BuildupViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.buildup_item_name);
			holder.valueView = (TextView) convertView.findViewById(R.id.buildup_item_value);
			holder.timeView = (TextView) convertView.findViewById(R.id.buildup_item_time);
			convertView.setTag(holder);
		}
		else
		{
			holder = (BuildupViewHolder) convertView.getTag();
		}

		// Example: an item of type 2 shows nameIds[1]. Any type outside 1 to 3 would index outside
		// the array.
		holder.nameView.setText(nameIds[buildupInfo.items.get(index).type - 1]);
		holder.valueView.setText(buildupInfo.items.get(index).percent + "%");
		holder.timeView.setText(UiHelper.formatHmsText(buildupInfo.items.get(index).remainingTime));

		return convertView;
	}

	class BuildupViewHolder
	{
		public TextView nameView;
		public TextView valueView;
		public TextView timeView;
	}
}
