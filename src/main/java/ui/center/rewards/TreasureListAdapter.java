/*
 * Feeds a grid with the items of one TreasureData. Each cell shows an icon and an "x" count, and
 * tapping a cell opens a SimpleTreasurePanel on the given window. The cell's holder keeps every
 * field passed to bind, because the click happens later and the cell may have been reused for
 * another item. setData replaces the data and redraws the grid.
 */
package ui.center.rewards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import anim.image.ImageTypeResolver;
import app.command.AppConfig;
import app.command.activity.TreasureData;
import app.command.activity.TreasureItem;
import app.ui.window.BaseWindow;
import ui.treasure.SimpleTreasurePanel;
import app.ui.util.UiHelper;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class TreasureListAdapter extends BaseAdapter {

    private GameActivity activity;
    private BaseWindow window;
    /**
     * Null until setData is called, which leaves the grid empty.
     */
    private TreasureData data;

    public TreasureListAdapter(BaseWindow window) {
        this.window = window;
        this.activity = GameActivity.GAME_ACT;

    }

    public void setData(TreasureData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from data.count, and getView indexes data.items by position, so the two
        // must agree.
        return (data != null) ? data.count : 0;
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TreasureItemHolder item;

        if (convertView == null) {
            item = new TreasureItemHolder();
            convertView = View.inflate(activity, R.layout.treasure_item_activity, null);
            // The holder is also the click listener, attached once per cell; since bind refreshes
            // its fields for each position, a click always uses the item now shown.
            convertView.setOnClickListener(item);
            item.nameText = (TextView) convertView.findViewById(R.id.treasure_item_name);
            item.iconView = (ImageView) convertView.findViewById(R.id.treasure_item_icon);
            item.countText = (TextView) convertView.findViewById(R.id.treasure_item_count);
            convertView.setTag(item);
        } else {
            item = (TreasureItemHolder) convertView.getTag();
        }

        TreasureItem itemData = data.items.get(pos);
        item.bind(itemData.itemId, itemData.iconPath, itemData.itemName, itemData.detail, itemData.count, itemData.subType, itemData.level, itemData.extraText);
        return convertView;
    }

    class TreasureItemHolder implements View.OnClickListener {

        private int itemId;
        private String iconPath;
        private String itemName;
        private String detail;
        private int count;

        private byte subType;

        private byte level;

        private String extraText;

        private TextView nameText;
        private ImageView iconView;
        private TextView countText;

        public TreasureItemHolder() {
        }

        public void bind(int itemId, String iconPath, String itemName, String detail, int count, byte subType,
                byte level, String extraText) {
            this.itemId = itemId;
            this.iconPath = iconPath;
            this.itemName = itemName;
            this.detail = detail;
            this.count = count;
            this.subType = subType;
            this.level = level;
            this.extraText = extraText;

            this.nameText.setText(itemName);
            // The name text is set but then hidden with GONE, so it takes no space.
            this.nameText.setVisibility(View.GONE);
            // A char followed by a String concatenates, so the text is 'x' in front of the
            // formatted count.
            this.countText.setText('x' + UiHelper.formatGroupedNumber(count));

            // Army images are looked up under AppConfig.side as a folder; for example, side S and
            // icon a.png give "S/a.png". Other image types use iconPath unchanged.
            ImageCategory type = ImageTypeResolver.getImageType(itemId);
            if (type == ImageCategory.army) {
                ImageLoader.displayImage(AppConfig.side + "/" + iconPath, type, iconView);
            } else {
                ImageLoader.displayImage(iconPath, type, iconView);
            }

        }

        @Override
        public void onClick(View v) {
            SimpleTreasurePanel panel = null;
            // itemId 8 also passes extraText and subType, 9 also passes level, and every other id
            // uses the basic panel.
            switch (this.itemId) {
            case 8:
                panel = new SimpleTreasurePanel(window, itemId, iconPath, itemName, detail, count, extraText, subType);
                break;
            case 9:
                panel = new SimpleTreasurePanel(window, itemId, iconPath, itemName, detail, count, level);
                break;
            default:
                panel = new SimpleTreasurePanel(window, itemId, iconPath, itemName, detail, count);
                break;
            }
            GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
        }
    }

}
