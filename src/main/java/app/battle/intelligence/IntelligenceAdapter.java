/*
 * Backs a list of intelligence entries with rows built from one layout. Construction fills the
 * item list from the protocol object: for outgoing, the list stored under key -10 of the 19008
 * data; for incoming, IntelItem wrappers around the 19010 data's type-3 details. getView inflates
 * a row or reuses a recycled one, then fills the icon, type text, target, coordinates and state.
 * It gives each row an ItemCommandClickListener, which reaches the window passed in through
 * getListener. Once loadItems returns, items is never null.
 */
package app.battle.intelligence;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import java.util.ArrayList;
import java.util.List;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.army.IntelligenceData;
import app.command.army.ArmyInfo;
import app.command.army.DetailInfo;
import app.command.intel.IntelItem;
import app.ui.window.BaseWindow;
import app.ui2.constants.IntelConstants;

/**
 * 情报邮件适配器
 */
public class IntelligenceAdapter extends BaseAdapter  {
	
	public Context context;
	/**
	 * Window handed to each row's ItemCommandClickListener through getListener, which uses it as
	 * the parent of the detail task.
	 */
	public BaseWindow listener;
	public boolean outgoing;
	/**
	 * Backing rows, replaced whole by loadItems and indexed directly by the getView position.
	 */
	public List<IntelItem> items;

	/**
	 * outgoing selects the outgoing list. Items are loaded at once, so the protocol data must
	 * be available at construction.
	 */
	public IntelligenceAdapter(Context context, BaseWindow listener, boolean outgoing) {
		this.context = context;
		this.outgoing = outgoing;
		this.listener = listener;
		loadItems();
	}
	
	/**
	 * Static accessor that lets ItemCommandClickListener reach the window without holding it
	 * itself.
	 */
	public static BaseWindow getListener(IntelligenceAdapter adapter) {
		return adapter.listener;
	}
	
	/**
	 * Reads whatever the protocol objects hold at call time and sends no request of its own.
	 */
	public final void loadItems() {
		if (outgoing) {
			IntelligenceData intelligence = 
					(IntelligenceData) GameProtocolUtil.getInstance().createProtocol(19008);
			// items becomes the map's own list, not a copy, so later changes to that list show up
			// in this adapter.
			items = intelligence.listsByType.get(-10);
		} else {
			ArmyInfo armyInfo = (ArmyInfo) GameProtocolUtil.getInstance().createProtocol(19010);
			items = new ArrayList<IntelItem>();

			// armyInfo.count sets how many details are wrapped, so the type-3 detail list must
			// hold at least that many entries.
			List<DetailInfo> dis = armyInfo.detailsByType.get(3);
			for (int i = 0; i < armyInfo.count; i++) {
				items.add(new IntelItem(dis.get(i)));
			}
		}
		
		// A missing key -10 leaves items null, and an empty list keeps getCount and getView
		// working.
		if (items == null) {
			items = new ArrayList<IntelItem>(0);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById; it is stored as the row's
	 * tag.
	 */
	private class ViewHolder {
		public ImageView intellIcon;
		public TextView intellType;
		public TextView intellState;
		public ImageView targetIcon;
		public TextView targetType;
		public TextView targetPos;
		public View remainTimeLayout;
		public View destinationLayout;
		
		private ViewHolder() {}

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is none to recycle; otherwise the holder is read
		// back from the tag set below.
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.intelligence_list_item_army, null);

			holder = new ViewHolder();
		
			holder.intellIcon = ((ImageView) convertView.findViewById(R.id.img_intell_icon));
			holder.intellType = ((TextView) convertView.findViewById(R.id.txt_intell_type));
			holder.intellState = ((TextView) convertView.findViewById(R.id.txt_intell_state));
			holder.targetIcon = ((ImageView) convertView.findViewById(R.id.img_target_icon));
			holder.targetType = ((TextView) convertView.findViewById(R.id.txt_target_type));
			holder.targetPos = ((TextView) convertView.findViewById(R.id.txt_target_pos));

			holder.remainTimeLayout = convertView.findViewById(R.id.llayout_remain_time); 
			holder.destinationLayout = convertView.findViewById(R.id.layout_destination);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IntelItem intellItem = items.get(position);
		
		int[] intelType = IntelConstants.typeNames;
		String[] typeIcons = IntelConstants.typeIcons;
		
		// intellItem.type indexes typeIcons and typeNames directly, so it must be a non-negative
		// index within both arrays.
		ImageLoader.displayImage(typeIcons[intellItem.type], ImageCategory.intelligence, holder.intellIcon);
		
		holder.intellType.setText(intelType[intellItem.type]);

		// Type 5 hides the destination block with INVISIBLE, so it keeps its space in the row.
		// Because rows are recycled, the VISIBLE call at the end of the else branch is what brings
		// the block back for other types.
		if (intellItem.type == 5) {
			holder.destinationLayout.setVisibility(View.INVISIBLE);
		} else {
			IntelligenceViews.loadTargetIcon(holder.targetIcon, intellItem.targetType, intellItem.targetKey);

			String tmpString = "";
			// A negative targetType shows the S10198 string in place of a target name.
			if (intellItem.targetType >= 0) {

				tmpString = intellItem.targetName;
			} else {
				tmpString = context.getText(R.string.S10198).toString();
			}
			
			TextView targetPos = holder.targetType;
			targetPos.setText(tmpString);

			// A negative posX means there are no coordinates, so the text is empty; for example,
			// posX 12 and posY 40 give "[12,40]".
			if (intellItem.posX >= 0) {
				tmpString = "[" + intellItem.posX + "," + intellItem.posY + "]";
			} else {
				tmpString = "";
			}
			holder.targetPos.setText(tmpString);

			holder.destinationLayout.setVisibility(View.VISIBLE);
		}

		// The remaining-time row is hidden for every row this adapter binds.
		holder.remainTimeLayout.setVisibility(View.GONE);

		int[] intelState = IntelConstants.statusNames;
		// A negative state falls back to statusNames[4].
		if (intellItem.state >= 0) {

			holder.intellState.setText(intelState[intellItem.state]);
		} else {
			holder.intellState.setText(intelState[4]);
		}

		holder.intellType.setTextColor(this.context.getResources().getColor(R.color.golden));
		// A fresh listener on each bind ties the click to the item now shown, so a recycled row
		// never opens its previous item.
		convertView.setOnClickListener(new ItemCommandClickListener(this, intellItem));

		return convertView;
	}
}
