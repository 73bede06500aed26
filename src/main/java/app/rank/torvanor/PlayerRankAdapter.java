/*
 * Feeds player rank rows into an Android list. The adapter keeps its own list of entries, which
 * setPlayers fills by copying. For each row, getView inflates a new view or reuses a recycled one,
 * keeps its child views in a PlayerRowHolder stored as the view's tag, and fills them from the
 * entry at that position. The holder is also the row's click listener, so a click sends a map info
 * request for the player the row currently shows, together with the adapter's owner window. The
 * row whose rank equals highlightRank gets a yellow background, and the other rows alternate
 * between two backgrounds.
 */
package app.rank.torvanor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.player.PlayerRankEntry;
import app.ui.util.SoundPlayer;
import app.ui2.constants.IntelConstants;
import game.ui.field.command.RequestMapInfoCommand;
import app.torvanor.rank.RankPage;
import app.ui.window.BaseWindow;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerRankAdapter extends BaseAdapter {
	public final Context context;
	public List<PlayerRankEntry> players;
	/**
	 * The rank that getView draws with the yellow background; -1 turns highlighting off, and the
	 * field holds 0 until setHighlightRank is called.
	 */
	public int highlightRank;
	public BaseWindow owner;
	
	/**
	 * Caches one row's child views so findViewById runs only when the row is first inflated, and
	 * also serves as that row's click listener.
	 */
	class PlayerRowHolder implements View.OnClickListener {
		public TextView[] textViews;
		public ImageView headIcon;
		public ImageView junxianIcon;
		public ImageView rankBackground;
		/**
		 * getView rewrites this on every bind, so a click on a recycled row targets the player the
		 * row shows now, not the one it first showed.
		 */
		public long playerId;
		
		@Override
		public void onClick(View v) {
			//进入玩家详细信息界面
			SoundPlayer.play((byte) 0);
			RequestMapInfoCommand command = new RequestMapInfoCommand(playerId, owner);
			command.execute();
		}
	}
	
	public PlayerRankAdapter(Context context, BaseWindow owner) {
		this.context = context;
		this.owner = owner;
		this.players = new ArrayList<PlayerRankEntry>();
	}
	
	public static BaseWindow getOwner(PlayerRankAdapter adapter) {
		return adapter.owner;
	}
	
	public void clear()
	{
		// After this runs, getCount reports 0 and getItem returns null, since both test for a null
		// list.
		if (this.players != null)
		{
			this.players.clear();
			this.players = null;
		}
	}
	
	public void setHighlightRank(int rank) {
		this.highlightRank = rank;
	}
	
	/**
	 * Copies the entries one by one into the adapter's own list, so later changes to the caller's
	 * list are not seen; it does not call notifyDataSetChanged, so the caller must redraw the
	 * list.
	 */
	public void setPlayers(List<PlayerRankEntry> players) {
		this.players.clear();
		int size = players.size();
		for(int i = 0; i < size; i++) {
			this.players.add(players.get(i));
		}
	}
	
	@Override
	public int getCount() {
		if (players == null) return 0;
		return players.size();
	}

	@Override
	public Object getItem(int position) {
		if (players == null) return null;
		return players.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (players == null) return -1;
		// The id comes from the entry, not the position; it is -1 once clear has dropped the list.
		return players.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayerRowHolder holder;
		if (convertView == null) {
			// Inflates with no parent; the holder is built only here and reused whenever the view
			// is recycled.
			convertView = LayoutInflater.from(context).inflate(R.layout.rank_player_competition_layout, null);
			holder = new PlayerRowHolder();
			int[] labelIds = {
				R.id.rank_player_item_ranking,
				R.id.rank_player_item_name,
				R.id.rank_player_item_junxian,
				R.id.rank_player_item_torvanor,
				R.id.rank_player_item_reputation
			};
			holder.textViews = new TextView[labelIds.length];
			for(int i = 0; i < labelIds.length; i++) {
				holder.textViews[i] = (TextView)convertView.findViewById(labelIds[i]);
			}
			holder.junxianIcon = (ImageView)convertView.findViewById(R.id.rank_player_junxian_icon);
			holder.headIcon = (ImageView)convertView.findViewById(R.id.rank_player_head_icon);
			holder.rankBackground = (ImageView)convertView.findViewById(R.id.rank_player_item_rankbg);
			// The same holder is set as the click listener and as the tag, so the recycled branch
			// below gets both back at once.
			convertView.setOnClickListener(holder);
			convertView.setTag(holder);
		} else {
			holder = (PlayerRowHolder)convertView.getTag();
		}
		// Even positions get the light background and odd positions the dark one, so positions 0,
		// 1 and 2 are light, dark and light.
		int resId =  ((position%2==0) ? R.drawable.bg_selector_list_item: R.drawable.bg_selector_list_item_dark);
		PlayerRankEntry player = players.get(position);
		// A matching highlight rank overrides the alternating background chosen just above.
		if (highlightRank != -1 && player.rank == highlightRank) {
			resId = R.drawable.bg_selector_list_item_yellow;
		}
		int rank = player.rank;
        // Ranks 1 to 3 pick an image from RankPage.RANK_BACKGROUNDS at rank - 1, so rank 1 uses
        // index 0 and rank 3 uses index 2. Lower ranks hide the image with INVISIBLE, which keeps
        // its space in the layout.
        if (rank <= 3) {
            holder.rankBackground.setImageResource(RankPage.RANK_BACKGROUNDS[rank - 1]);
            holder.rankBackground.setVisibility(View.VISIBLE);
        } else {
            holder.rankBackground.setVisibility(View.INVISIBLE);
        }
		// The "" + concatenation turns the int into text, because TextView.setText(int) would
		// treat the number as a string resource id.
		holder.textViews[0].setText("" + player.rank);
		holder.textViews[1].setText(player.name);
		// junxian is used directly as an index into IntelConstants.rankNames.
		holder.textViews[2].setText(IntelConstants.rankNames[player.junxian]);
		holder.textViews[3].setText(player.torvaNor);
		holder.textViews[4].setText("" + player.reputation);
		ImageLoader.displayImage(player.headIconUrl, ImageCategory.head, holder.headIcon);
		// A junxian of 0 or less clears the icon with resource 0; any higher value has its icon
		// loaded by id.
		if (player.junxian <= 0) {
            holder.junxianIcon.setImageResource(0);
        } else {
            ImageLoader.displayById(player.junxian, ImageCategory.rank, holder.junxianIcon);
        }
		holder.playerId = player.id;
		// The background is set on every bind, so a recycled row does not keep a previous
		// highlight.
		convertView.setBackgroundResource(resId);
		return convertView;
	}
	
}
