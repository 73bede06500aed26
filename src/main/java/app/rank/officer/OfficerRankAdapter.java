/*
 * Binds a list of OfficerRankInfo rows to the rank_officer_item_new layout for OfficerRankView,
 * keeping a view holder in each row's tag. Each row shows rank, level, name, three stats, a star
 * image and a head icon. Extra backgrounds mark the top three ranks, famous officers and the rank
 * held in selectedRank. Neither setter notifies the list, so the owning view has to redraw it
 * after a change.
 */
package app.rank.officer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.layout.view.GradientTextView;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.torvanor.rank.RankPage;
import app.command.player.OfficerRankInfo;

import java.util.ArrayList;

public class OfficerRankAdapter extends BaseAdapter {
    /**
     * getView indexes this by starLevel - 1, so starLevel 1 picks star_1 and 5 picks star_5; only
     * values 1 to 5 have an entry.
     */
    public static final int[] starImages = new int[] {
        R.drawable.star_1,
        R.drawable.star_2,
        R.drawable.star_3,
        R.drawable.star_4,
        R.drawable.star_5
    };
    
    /**
     * May be null, in which case getCount reports 0 rows; setItems keeps the caller's list itself
     * rather than a copy.
     */
    public ArrayList<OfficerRankInfo> items;
    /**
     * The row whose rank equals this value shows choose_bg; -1 turns the highlight off.
     */
    public int selectedRank;
    public final Context context;

    public OfficerRankAdapter(Context context) {
        this.context = context;
    }
    
    public void setSelectedRank(int selectedRank) {
        this.selectedRank = selectedRank;
    }

    public void setItems(ArrayList<OfficerRankInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (null == items ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        return (null == items ? null: items.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Uses the row's playerId as its id, or -1 when no list is set.
        return (null == items ? -1 : items.get(position).playerId);
    }

    private class OfficerViewHolder {
        public TextView rank;
        public GradientTextView level;
        public TextView name;
        public TextView logistics;
        public TextView military;
        public TextView acquirement;
        public ImageView starLevel;
        public ImageView headIcon;
        public ImageView rankBackground;
        public ImageView famousBackground;
        public ImageView chooseBackground;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fresh holder is kept only when a new row is inflated; a recycled row replaces it
        // with the holder saved in its tag.
        OfficerViewHolder viewHolder = new OfficerViewHolder();
        
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.rank_officer_item_new, null);
            
            viewHolder.rank = (TextView) convertView.findViewById(R.id.rank);
            viewHolder.level = (GradientTextView) convertView.findViewById(R.id.level);// 等级
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);// 名称
            viewHolder.logistics = (TextView) convertView.findViewById(R.id.logistics);// 后勤才能
            viewHolder.military = (TextView) convertView.findViewById(R.id.military);// 军事才能
            viewHolder.acquirement = (TextView) convertView.findViewById(R.id.acquirement);
            viewHolder.starLevel = (ImageView) convertView.findViewById(R.id.star_level);// 星级 
            viewHolder.headIcon = (ImageView) convertView.findViewById(R.id.rank_officer_head_icon);// 头像
            viewHolder.rankBackground = (ImageView) convertView.findViewById(R.id.rankbg);
            viewHolder.famousBackground = (ImageView) convertView.findViewById(R.id.famousbg);
            viewHolder.chooseBackground = (ImageView) convertView.findViewById(R.id.choose_bg);
            
            // Storing the holder lets later calls with this recycled view skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OfficerViewHolder) convertView.getTag();
        }
        
        // items is non-null here, because getCount returns 0 without a list and no rows are then
        // requested.
        final OfficerRankInfo item = items.get(position);

        // Resetting to the default picture first clears the head icon left by the row's previous
        // item before ImageLoader is given item.headUrl.
        viewHolder.headIcon.setImageResource(R.drawable.net_img_default);
        ImageLoader.displayImage(item.headUrl, ImageCategory.officer, viewHolder.headIcon);
        
        // Ranks 1 to 3 get RANK_BACKGROUNDS[rank - 1], so rank 2 uses index 1. Other ranks hide
        // the image with INVISIBLE, which keeps its space in the layout.
        if(item.rank <= 3) {
            viewHolder.rankBackground.setImageResource(RankPage.RANK_BACKGROUNDS[item.rank - 1]);
            viewHolder.rankBackground.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rankBackground.setVisibility(View.INVISIBLE);
        }
        
        viewHolder.rank.setText(Integer.toString(item.rank));
        // The nv01s052 resource is a format string that is filled with the numeric level.
        final String levelFormat = context.getString(R.string.nv01s052);
        viewHolder.level.setText(String.format(levelFormat, item.level));
        viewHolder.name.setText(item.name);
        viewHolder.logistics.setText(String.valueOf(item.logistics));// 后勤才能
        viewHolder.military.setText(String.valueOf(item.military));// 军事才能
        viewHolder.acquirement.setText(String.valueOf(item.acquirement));
        
        viewHolder.starLevel.setImageResource(starImages[item.starLevel - 1]);
        
        // famous equal to 1 shows the badge background; any other value removes it with GONE.
        viewHolder.famousBackground.setVisibility(item.famous == 1 ? View.VISIBLE : View.GONE);
        
        // With selectedRank 7, only the row whose rank is 7 shows choose_bg. Every row is set one
        // way or the other here because row views are reused.
        if(selectedRank != -1 && item.rank == selectedRank) {
            viewHolder.chooseBackground.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chooseBackground.setVisibility(View.GONE);
        }
        
        return convertView;
    }

}
