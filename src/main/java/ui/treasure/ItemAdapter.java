/*
 * A list adapter for speed-up items, with the rows to be acted on by a subclass. Each bind reads
 * the item list through createProtocol(8007), fills a recycled row and attaches a fresh click
 * listener. The click calls onItemCancel or onItemSpeedUp, depending on the item's remaining time
 * at the moment of the click. holders records the row last bound for each position, so a subclass
 * can reach a row after a callback.
 */
package ui.treasure;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.buff.BuffData;
import app.command.buff.BuffDataList;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;

/**
 * The speed-up items that the last 8007 reply lists, one row each: name, what one use takes off
 * and how many are held, and a button. A row whose item is still running (remaining above zero)
 * cancels it; any other row asks to speed up with it.
 */
public abstract class ItemAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Keyed by position. Rows are recycled, so one holder can sit under several positions, and an
     * entry may point at a row now showing another item.
     */
    public final SparseArray<ItemHolder> holders = new SparseArray<ItemHolder>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public abstract void onItemCancel(BuffData item, int position);

    public abstract void onItemSpeedUp(BuffData item, int position);

    /**
     * Every count and item lookup goes through this call, so the rows always follow whatever the
     * 8007 object holds when the list is redrawn.
     */
    public BuffDataList getList() {
        return (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
    }

    /** Shows the items of the last 8007 reply again. */
    public void loadItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList().getBuffs().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().getBuffs().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    /** The holder of the row last shown for the position, or null before it was shown. */
    public ItemHolder getHolder(int position) {
        return holders.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A new row is inflated and its views looked up only once. A reused row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.speed_item_list_item, null);
            holder = new ItemHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.speed_item_name);
            holder.infoText = (TextView) convertView.findViewById(R.id.speed_item_info);
            holder.button = (ImageButton) convertView.findViewById(R.id.speed_item_button);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Written on every bind, so getHolder sees the row most recently bound for the position.
        holders.put(position, holder);
        final BuffData item = (BuffData) getItem(position);
        holder.nameText.setText(item.name);
        // Shows the remaining time while it is above zero, otherwise the time one use takes. For
        // example, remaining 0, unitTime 300 and count 4 show the formatted 300 followed by " x4".
        holder.infoText.setText(UiHelper.formatHmsText(item.remaining > 0 ? item.remaining : item.unitTime)
                + " x" + item.count);
        // A new listener on each bind captures this row's item and position, replacing the
        // listener from the row's previous use.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play((byte) 0);
                // remaining is read from the captured item at click time. If it changes after
                // binding and the row is not redrawn, the click can go to the other callback than
                // the row's text suggests.
                if (item.remaining > 0) {
                    onItemCancel(item, position);
                } else {
                    onItemSpeedUp(item, position);
                }
            }
        });
        return convertView;
    }

    public static class ItemHolder {
        public TextView nameText;
        public TextView infoText;
        public ImageButton button;
    }
}
