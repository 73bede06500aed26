/*
 * Binds alliance ranking rows, a list of PlayerRankInfo, to the rank_union_competition_layout.
 * Each row's view holder is also its click listener: it remembers the bound playerId and, on
 * click, runs a RequestArmyCommand for that player with the adapter's page. The adapter fills its
 * own list by copying in setItems and drops it in clearItems. It marks the top three ranks and the
 * rank in selectedRank.
 */
package app.rank.torvanor;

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
import app.torvanor.rank.RankPage;
import app.command.player.PlayerRankInfo;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;
import game.ui.field.command.RequestArmyCommand;

import java.util.ArrayList;
import java.util.List;

public class PlayerRankAdapter2 extends BaseAdapter {
	/**
	 * Every RequestArmyCommand built from a row click gets this page; TorvaNorRankPage supplies
	 * its RankPage host here.
	 */
	public BaseWindow page;
	/**
	 * The row with this rank gets the yellow background; -1 disables it.
	 */
	public int selectedRank;
	
	public final Context context;
	public List<PlayerRankInfo> items;
	
	public PlayerRankAdapter2(Context ctx, BaseWindow page) {
		this.context = ctx;
		items = new ArrayList<PlayerRankInfo>();
		this.page = page;
	}
	
	/**
	 * Afterwards items is null, so getCount reports 0 until setItems creates a new list.
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
			items = null;
		}
	}
	
	public void setSelectedRank(int selectedRank) {
		this.selectedRank = selectedRank;
    }
	
	/**
	 * Copies the elements into the adapter's own list, so later changes to the caller's list do
	 * not alter the rows; the argument must not be null.
	 */
	public void setItems(List<PlayerRankInfo> items) {
		if (this.items == null) {
			this.items = new ArrayList<PlayerRankInfo>();
		}
		this.items.clear();
		
		int i = 0, size = items.size();
		
		for(; i < size; ++i) {
			this.items.add(items.get(i));
		}
	}
	
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	public Object getItem(int position) {
		return null == items ? null : items.get(position);
	}

	public long getItemId(int position) {
		return null == items ? -1 : items.get(position).playerId;
	}

	class PlayerViewHolder implements View.OnClickListener {
		public TextView[] texts;
		public ImageView rankBackground;
		public ImageView junxianIcon;
		public ImageView headIcon;
		/**
		 * Set again on every bind, so a click on a recycled row targets the player that row
		 * currently shows.
		 */
		public int playerId;

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 0);
			RequestArmyCommand command = new RequestArmyCommand(playerId,getPage(PlayerRankAdapter2.this));
			command.execute();
			
		}
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayerViewHolder itemview = null;
		
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.rank_union_competition_layout, null);
			
			itemview = new PlayerViewHolder();
			
			// This order fixes the texts indices used below: 0 rank, 1 name, 2 level, 3 torvaNor,
			// 4 reputation.
			int[] ids = new int[] {
				R.id.rank_player_item_ranking,		// 排名
				R.id.rank_player_item_name,			// 名字
				R.id.rank_player_item_junxian,		// 军衔
				R.id.rank_player_item_torvanor,	// 军团
				R.id.rank_player_item_reputation	// 威望
			};

			itemview.texts = new TextView[ids.length];
			
			for(int i = 0; i < ids.length; ++i) {
				itemview.texts[i] = (TextView) convertView.findViewById(ids[i]);
			}
			
			itemview.junxianIcon = (ImageView) convertView.findViewById(R.id.rank_player_junxian_icon);
			itemview.headIcon = (ImageView) convertView.findViewById(R.id.rank_player_head_icon);
			itemview.rankBackground = (ImageView) convertView.findViewById(R.id.rank_player_item_rankbg);
			
			// The click listener is attached once, when the row is inflated; reused rows keep it
			// along with the holder in the tag.
			convertView.setOnClickListener(itemview);
			convertView.setTag(itemview);
		} else {
			itemview = (PlayerViewHolder) convertView.getTag();
		}
		
		// Even positions use the light selector and odd ones the dark one, so position 3 is dark;
		// a selected rank overrides either with yellow.
		int color = (position % 2 == 0) ? R.drawable.bg_selector_list_item: R.drawable.bg_selector_list_item_dark;
		
		PlayerRankInfo item = items.get(position);

		if(selectedRank != -1 && item.rank == selectedRank) {
			color =  R.drawable.bg_selector_list_item_yellow;
		}
		
		// Ranks 1 to 3 show RANK_BACKGROUNDS[rank - 1], so rank 1 uses index 0. Lower ranks hide
		// the image with INVISIBLE, which keeps its space.
		if(item.rank <= 3) {
			itemview.rankBackground.setImageResource(RankPage.RANK_BACKGROUNDS[item.rank - 1]);
			itemview.rankBackground.setVisibility(View.VISIBLE);
		} else {
			itemview.rankBackground.setVisibility(View.INVISIBLE);
		}
		
		itemview.texts[0].setText(Integer.toString(item.rank));
		itemview.texts[1].setText(item.name);
		itemview.texts[2].setText(Integer.toString(item.level));
		itemview.texts[3].setText(item.torvaNor);
		// Concatenating with an empty string turns the reputation value into text.
		itemview.texts[4].setText(item.reputation + "");

		ImageLoader.displayImage(item.headUrl,ImageCategory.badget,itemview.headIcon);
		itemview.playerId = (int) item.playerId;
		// Set on every bind, because a recycled view otherwise keeps the previous row's
		// background.
		convertView.setBackgroundResource(color);
		return convertView;
	}
	
	/**
	 * Lets the inner holder class reach the adapter's page.
	 */
	public static BaseWindow getPage(PlayerRankAdapter2 playerRankAdapter2) {
		return playerRankAdapter2.page;
	}

}
