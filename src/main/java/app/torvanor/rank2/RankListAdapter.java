/*
 * Binds RankEntry rows to list item views in one of two layouts picked by mode. Mode 0 shows rank,
 * name, junxian name and icon, torvaNor, reputation and city; any other mode shows rank, name,
 * torvaNor and influence. Views are recycled through a ViewHolder stored as the row's tag. The
 * same holder is the row's click listener and opens map info for the row's user id. Rows alternate
 * two backgrounds, and the row whose rank equals selectedPosition is drawn yellow.
 */
package app.torvanor.rank2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.player.RankEntry;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;
import game.ui.field.command.RequestMapInfoCommand;
import app.torvanor.rank.RankPage;
import app.ui.util.SoundPlayer;

import java.util.ArrayList;

public class RankListAdapter extends BaseAdapter {
	/**
	 * Compared against each entry's rank, not its list index. A value of -1 turns highlighting
	 * off, and the field starts at 0 until it is set.
	 */
	public int selectedPosition;

	public final Context context;

	/**
	 * Handed to RequestMapInfoCommand when a row is clicked.
	 */
	public BaseWindow parent;
	/**
	 * May be null, in which case getCount reports 0 and getItem returns null. setItems stores the
	 * list reference it is given.
	 */
	public ArrayList<RankEntry> items;

	public byte mode;

	// 0为威望,1为威名
	public RankListAdapter(Context context, BaseWindow parent, byte mode) {
		this.context = context;
		this.parent = parent;
		this.mode = mode;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void setItems(ArrayList<RankEntry> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The entry id serves as the row id, or -1 when there are no items.
		return items == null ? -1 : items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// item没有创建,新建视图
			LayoutInflater reader = LayoutInflater.from(context);
			holder = new ViewHolder();

			// The order of the ids array decides which TextView index shows which field below. For
			// example, index 2 is junxian in mode 0 but torvaNor in any other mode.
			if (mode == 0) {
				convertView = reader.inflate(R.layout.rank_player_item_new, null);
				int[] ids = new int[] { R.id.rank_player_item_ranking,
						R.id.rank_player_item_name, R.id.rank_player_item_junxian,
						R.id.rank_player_item_torvanor, R.id.rank_player_item_reputation,
						R.id.rank_player_item_city };
				holder.texts = new TextView[ids.length];
				for (int i = 0; i < ids.length; i++) {
					holder.texts[i] = (TextView)convertView.findViewById(ids[i]);
				}
				
				holder.junxianIcon = (ImageView) convertView.findViewById(R.id.rank_player_junxian_icon);
				
			} else {
				convertView = reader.inflate(R.layout.rank_influence_item_new, null);
				int[] ids = new int[] { R.id.rank_player_item_ranking,
						R.id.rank_player_item_name, R.id.rank_player_item_torvanor,
						R.id.rank_player_item_influence };
				holder.texts = new TextView[ids.length];
				for (int i = 0; i < ids.length; i++) {
					holder.texts[i] = (TextView)convertView.findViewById(ids[i]);
				}
			}
			
			holder.headIcon = (ImageView) convertView.findViewById(R.id.rank_player_head_icon);
			holder.rankBg = (ImageView) convertView.findViewById(R.id.rank_player_item_rankbg);

			// The holder is both listener and tag, so a recycled view keeps one listener whose
			// userId is rewritten on each bind.
			convertView.setOnClickListener(holder);
			
			convertView.setTag(holder);
		} else {
			// view初始化完毕,取出来
			holder = (ViewHolder)convertView.getTag();
		}

		// 决定item的背景，列表隔行变换
		int bg = (position % 2 == 0) ? R.drawable.bg_selector_list_item
				: R.drawable.bg_selector_list_item_dark;

		RankEntry item = items.get(position);

		// 高亮显示自身paim所在的item,非初始化状态
		if (this.selectedPosition != -1 && item.rank == this.selectedPosition) {
			// The highlight overrides the alternating background. With selectedPosition 5, the
			// entry whose rank is 5 turns yellow whatever its list position.
			bg = R.drawable.bg_selector_list_item_yellow;
		}

		if (item.rank <= 3) {
			// Ranks 1 to 3 map to RANK_BACKGROUNDS indexes 0 to 2, so rank 2 uses index 1. Lower
			// rows hide the badge with INVISIBLE, which keeps its space in the layout.
			holder.rankBg.setImageResource(RankPage.RANK_BACKGROUNDS[item.rank - 1]);
			holder.rankBg.setVisibility(View.VISIBLE);
		} else {
			holder.rankBg.setVisibility(View.INVISIBLE);
		}

		// Numbers are turned into strings before setText, since an int argument would be read as a
		// string resource id.
		holder.texts[0].setText(item.rank + "");
		holder.texts[1].setText(item.name);
		if (mode == 0) {
			// junxian indexes IntelConstants.rankNames directly, so it must be a valid index of
			// that array.
			holder.texts[2].setText(IntelConstants.rankNames[item.junxian]);
			holder.texts[3].setText(item.torvaNor);
			holder.texts[4].setText(item.reputation + "");
			// city is printed as its int value.
			holder.texts[5].setText((int) item.city + "");
			
			//显示军衔图标
			if(item.junxian <= 0){
				// A junxian of 0 or less clears the icon with resource 0, so a recycled row does
				// not keep the previous entry's icon.
				holder.junxianIcon.setImageResource(0);
			}else{
				ImageLoader.displayById(item.junxian, ImageCategory.rank, holder.junxianIcon);
			}
		} else {
			holder.texts[2].setText(item.torvaNor);
			//威名
			holder.texts[3].setText(item.influence + "");
		}
		
		ImageLoader.displayImage(item.headUrl, ImageCategory.head, holder.headIcon);

		// Set on each bind so the shared click listener opens the entry now shown in this row.
		holder.userId = item.id;
		convertView.setBackgroundResource(bg);
		
		return convertView;
	}

	/**
	 * Caches one row's child views. junxianIcon is only looked up in mode 0, so code for other
	 * modes must not touch it.
	 */
	class ViewHolder implements View.OnClickListener {
		public TextView[] texts;
		public ImageView rankBg;
		//排行榜军衔图标
		public ImageView junxianIcon;
		public ImageView headIcon;
		public long userId;

		public ViewHolder() {}

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte)0);
			// Here parent is the adapter's BaseWindow field, not the ViewGroup from getView.
			RequestMapInfoCommand cmd = new RequestMapInfoCommand(this.userId, parent);
			cmd.execute();
		}
	}
}
