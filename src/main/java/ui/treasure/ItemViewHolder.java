/*
 * Looks up the name and price text views and the three icon views of one row view by id, once, so
 * callers can update them without repeating the lookups.
 */
package ui.treasure;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.command.item.ItemData;
import com.belleria.war2victorylib.R;

/** Holds the views of one item in the shop list. */
public class ItemViewHolder {

    public ItemData item;

    /**
     * Each nameViews[i] holds the view found for nameIds[i].
     */
    public final int[] nameIds = {R.id.shop_item_name, R.id.shop_item_price};
    public TextView[] nameViews = new TextView[3];

    /**
     * Each iconViews[i] holds the view found for iconIds[i], in the same order.
     */
    public final int[] iconIds = {R.id.image_shop_item, R.id.image_shop_item_hot, R.id.image_shop_item_onsale};
    public ImageView[] iconViews = new ImageView[3];

    /**
     * Read by the select-all listeners to check, clear or hide the row's box.
     */
    public CheckBox checkBox;

    public ItemViewHolder(View view) {
        for (int i = 0; i < nameIds.length; i++) {
            // findViewById returns null for an id that is not in the view, which leaves that slot
            // null.
            nameViews[i] = (TextView)view.findViewById(nameIds[i]);
        }
        for (int i = 0; i < iconIds.length; i++) {
            iconViews[i] = (ImageView) view.findViewById(iconIds[i]);
        }
    }
}
