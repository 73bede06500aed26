/*
 * Grid adapter for the popup's reward preview, with one cell per entry in the product's extras.
 * getCount returns showCount, which CardProduct.readFrom leaves equal to the size of extras,
 * flagged extra included. Each cell shows the reward name, "x" followed by its value, and an icon
 * loaded by level from the cimelia category. Each cell is disabled after binding.
 */
package app.baidu.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.model2.CardProduct;
import app.model2.CardReward;

import com.belleria.war2victory.R;

public class RewardGridAdapter extends BaseAdapter {
    public CardProduct item;
    public Context context;

    public RewardGridAdapter(CardProduct card, Context c) {
        super();
        item = card;
        context = c;
    }

    @Override
    public int getCount() {
        return item.showCount;
    }

    @Override
    public Object getItem(int position) {
        // Both methods return the position itself rather than a CardReward.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RewardViewHolder holder;

        if (convertView == null) {
            holder = new RewardViewHolder();
            convertView = View.inflate(context, R.layout.card_reward_show_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.card_reward_show_item_name);
            holder.subtitle = (TextView) convertView.findViewById(R.id.card_reward_show_item_amount);
            holder.icon = (ImageView) convertView.findViewById(R.id.card_reward_show_item_icon);

            convertView.setTag(holder);
        }

        else {
            holder = (RewardViewHolder) convertView.getTag();
        }


        // The position indexes extras directly, which relies on showCount matching its size.
        CardReward cr = item.extras.get(position);
        holder.title.setText(cr.name);
        holder.subtitle.setText("x" + cr.value);
        ImageLoader.displayById(cr.level, ImageCategory.cimelia, holder.icon);
        convertView.setEnabled(false);

        return convertView;
    }

    class RewardViewHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView icon;

        public RewardViewHolder() {}
    }
}
