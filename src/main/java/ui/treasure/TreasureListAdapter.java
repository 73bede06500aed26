/*
 * Page adapter that feeds the treasure list from the shared 12005 BagRequest, whose items are
 * grouped by page number in pageMap. getCount adds up all loaded pages. getView maps a flat
 * position to a page and a slot, binds the name, count and icon into a reused ItemViewHolder, and
 * records that holder by position so BatchModeListener can reach the check boxes. updatePageState
 * follows the bag's page and firstPage in lastPage and pageOffset.
 */
package ui.treasure;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;
import java.util.HashMap;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.treasure.BagRequest;
import app.command.item.ItemData;
import app.medal.manage.TextUtil;
import app.ui.window.BaseWindow;
import app.ui.util.UiHelper;

public class TreasureListAdapter implements WSPullRefreshViewPager.PageAdapter {

    /**
     * Keyed by flat position and overwritten each time a view is bound there; a recycled view's
     * holder can also remain under older positions.
     */
    public HashMap<Integer, ItemViewHolder> viewHolders;
    public TreasureListFragment panel;
    public final BaseWindow host;
    public int lastPage;
    /**
     * Reset to 0 when the bag's page changes, then raised to at least firstPage.
     */
    public int pageOffset;

    public TreasureListAdapter(BaseWindow host, TreasureListFragment panel) {
        pageOffset = 0;
        this.host = host;
        this.panel = panel;
        updatePageState();
        viewHolders = new HashMap<>();
    }

    public static TreasureListFragment getPanel(TreasureListAdapter adapter) {
        return adapter.panel;
    }

    public static BaseWindow getHost(TreasureListAdapter adapter) {
        return adapter.host;
    }

    public Object getHolder(int i) {
        Object holder;
        if (viewHolders.containsKey(Integer.valueOf(i))) {
            holder = viewHolders.get(Integer.valueOf(i));
        } else {
            holder = null;
        }
        return holder;
    }

    /**
     * For example, with lastPage 1, a bag page of 2 and firstPage 3, the page differs so
     * pageOffset becomes 0, and then 0 < 3 raises it to 3. When itemCount is 0 or less, nothing
     * changes.
     */
    public void updatePageState() {
        BagRequest bag = (BagRequest) GameProtocolUtil.getInstance().createProtocol(12005);
        int itemCount = bag.itemCount;
        if (itemCount <= 0)
            return;
        int page = bag.page;
        if (page != lastPage) {
            lastPage = page;
            pageOffset = 0;
        }
        int offset = pageOffset;
        int firstPage = bag.firstPage;
        if (offset < firstPage)
            pageOffset = firstPage;
    }

    @Override
    public int getCount() {
        BagRequest bag = (BagRequest) GameProtocolUtil.getInstance().createProtocol(12005);
        ArrayList<ItemData> items = bag.items;
        int count = 0;
        // Only the lists in pageMap are counted, and only when items is non-null; pages of 24 and
        // 10 give 34.
        if (items != null) {
            for (Integer page : bag.pageMap.keySet()) {
                count += bag.pageMap.get(page).size();
            }
        }
        return count;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ItemViewHolder holder;
        // New rows inflate treasure_item and store their holder in the view's tag; recycled rows
        // take the holder back from that tag.
        if (view == null) {
            view = View.inflate(GameActivity.GAME_ACT, R.layout.treasure_item, null);
            holder = new ItemViewHolder(view);
            holder.nameViews[0] = (TextView) view.findViewById(R.id.treasure_item_name);
            holder.nameViews[1] = (TextView) view.findViewById(R.id.treasure_item_count);
            holder.iconViews[0] = (ImageView) view.findViewById(R.id.treasure_item_icon);
            holder.checkBox = (CheckBox) view.findViewById(R.id.treasure_item_checkbox);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        viewHolders.put(i, holder);
        BagRequest bag = (BagRequest) GameProtocolUtil.getInstance().createProtocol(12005);
        // items come in pages of 24, numbered from 1
        int position = i + 1;
        int page;
        // For example, i = 23 gives position 24, which is page 1, slot 23; i = 24 gives position
        // 25, which is page 2, slot 0.
        if (position % 24 == 0)
            page = position / 24;
        else
            page = position / 24 + 1;
        // The page must already be in pageMap, or get returns null and this line throws.
        ItemData item = bag.pageMap.get(page).get(i - (page - 1) * 24);
        holder.item = item;
        holder.nameViews[0].setText(item.name);
        TextUtil.applyQualityColor(holder.nameViews[0], (byte) item.nameColor);
        holder.nameViews[1].setText("x" + UiHelper.formatGroupedNumber((long) item.count));
        // The placeholder is set first so a recycled row does not keep the previous item's icon; a
        // cached bitmap then replaces it immediately.
        holder.iconViews[0].setImageResource(R.drawable.net_img_default);
        Bitmap bitmap = ImageLoader.loadBitmapWithCache(item.iconPath, ImageCategory.cimelia, new ImageLoadCallback(null, holder.iconViews[0]));
        if (bitmap != null)
            holder.iconViews[0].setImageBitmap(bitmap);
        // A new listener is attached on every bind so the click acts on the item and holder bound
        // now.
        view.setOnClickListener(new TreasureItemClickListener(this, item, holder));
        return view;
    }
}
