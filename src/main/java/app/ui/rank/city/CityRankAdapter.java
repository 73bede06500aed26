/*
 * Binds city rank entries to list rows. getView inflates a new view or reuses a recycled one,
 * keeps its child views in a ViewHolder tag, shows a background image for the top three ranks,
 * loads the city icon and fills five text fields. The adapter keeps the caller's list itself and
 * sets no click listener on the rows. The highlighted rank gets a light background and every other
 * row a fixed unclickable background.
 */
package app.ui.rank.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.player.CityRankEntry;
import app.torvanor.rank.RankPage;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

public class CityRankAdapter extends BaseAdapter {

	public final Context context;
	public ArrayList<CityRankEntry> cities;
	/**
	 * -1 turns highlighting off; the field holds 0 until set.
	 */
	public int highlightRank;
	
	class ViewHolder {
		public TextView[] textViews;
		public ImageView cityIcon;
		public ImageView rankBackground;
	}
	
	public CityRankAdapter(Context context) {
		this.context = context;
	}
	
	public void setHighlightRank(int rank) {
		this.highlightRank = rank;
	}
	
	public void setCities(ArrayList<CityRankEntry> cities) {
		// Stores the caller's list without copying it, so later changes to that list show up on
		// the next redraw.
		this.cities = cities;
	}
	
	@Override
	public int getCount() {
		if (cities == null) return 0;
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		if (cities == null) return null;
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow row order and not the city.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.rank_city_item_new, null);
			holder = new ViewHolder();
			int[] labelIds = {
					R.id.rank_city_item_ranking,
					R.id.rank_city_item_name,
					R.id.rank_city_item_commander,
					R.id.rank_city_item_torvanor,
					R.id.rank_city_item_population
			};
			holder.textViews = new TextView[labelIds.length];
			for(int i = 0; i < labelIds.length; i++) {
				holder.textViews[i] = (TextView)convertView.findViewById(labelIds[i]);
			}
			holder.cityIcon = (ImageView)convertView.findViewById(R.id.rank_city_item_icon);
			holder.rankBackground = (ImageView)convertView.findViewById(R.id.rank_city_item_rankbg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		CityRankEntry city = cities.get(position);
		int rank = city.rank;
		// Ranks 1 to 3 map to indexes 0 to 2 of RankPage.RANK_BACKGROUNDS; lower ranks hide the
		// image but keep its space.
		if (rank <= 3) {
			holder.rankBackground.setImageResource(RankPage.RANK_BACKGROUNDS[rank - 1]);
			holder.rankBackground.setVisibility(View.VISIBLE);
		} else {
			holder.rankBackground.setVisibility(View.INVISIBLE);
		}
		ImageLoader.displayImage(city.iconUrl, ImageCategory.cityicon, holder.cityIcon);
		// Numbers are turned into text first, because TextView.setText(int) would read them as
		// resource ids.
		holder.textViews[0].setText("" + city.rank);
		holder.textViews[1].setText(city.name);
		holder.textViews[2].setText(city.commander);
		holder.textViews[3].setText(city.torvaNor);
		holder.textViews[4].setText(String.valueOf(city.population));
		// Chosen on every bind, so a recycled row does not keep an earlier highlight.
		int resId = R.drawable.list_bg_unclickable;
		if (highlightRank != -1 && city.rank == highlightRank) {
			resId = R.drawable.btn_game_list_light_normal;
		}
		convertView.setBackgroundResource(resId);
		return convertView;
	}

}
