/*
 * Feeds a list view with blacklist entries and tracks which player ids are selected while the list
 * is in edit mode. BlacklistWindow owns it and passes itself as the parent. setItems copies in new
 * rows and, while the adapter has no delete button yet, fetches that window's button so selection
 * changes can enable or disable it. Each row view carries a holder that is also its click
 * listener: in edit mode a tap toggles the row's id in selectedIds and its checkbox, otherwise it
 * sends a RequestMapInfoCommand for that player. Leaving edit mode clears the selection.
 */
package app.ui.playerinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.player.BlacklistItem;
import game.ui.field.command.RequestMapInfoCommand;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

import java.util.ArrayList;
import java.util.List;

public class BlacklistAdapter extends BaseAdapter {
    /**
     * 适配器数据
     */
    public List<BlacklistItem> items = new ArrayList<BlacklistItem>();
    /**
     * 上下文
     */
    public final Context context;
    /**
     * 是否为编辑模式
     */
    public boolean editMode = false;
    /**
     * 选中的玩家id
     */
    public List<Long> selectedIds = new ArrayList<Long>();

    /**
     * 删除按钮
     */
    public Button actionButton;

    /**
     * Must be a BlacklistWindow, because setItems casts it to one to reach the delete button; it
     * is also handed to RequestMapInfoCommand when a row is tapped outside edit mode.
     */
    public BaseWindow parentWindow;

    /**
     * @Description 黑名单列表适配器的构造函数
     * @param context
     */
    public BlacklistAdapter(Context context, BaseWindow parentWindow) {
        this.context = context;
        this.parentWindow = parentWindow;
    }

    /**
     * @Description 获取已选id集合
     * @return
     */
    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * @Description 选择指定的id
     * @param playerId 玩家id
     */
    public final void selectId(long playerId) {
        // The contains check keeps each id at most once, so selectAll over rows that are already
        // selected adds no duplicates.
        if (!selectedIds.contains(playerId)) {
            selectedIds.add(playerId);
        }
    }

    /**
     * @Description 设置数据
     * @param data
     */
    public void setItems(List<BlacklistItem> data) {
        // Entries are added to the adapter's own list rather than keeping the caller's list, so
        // later adds or removals in the passed list do not reach the adapter until setItems is
        // called again.
        items.clear();
        int count = data.size();
        for (int i = 0; i < count; i++) {
            items.add(data.get(i));
        }
        // The button is looked up from the parent window only while unset, so the first call that
        // finds a non-null button fixes it for the adapter's life.
        if (actionButton == null) {
            actionButton = ((BlacklistWindow) parentWindow).getDeleteButton();
        }
    }

    /**
     * @Description 设置编辑模式
     * @param b true 编辑模式,false 退出编辑模式
     */
    public void setEditMode(boolean b) {
        editMode = b;
        // The list is redrawn before the selection is cleared; leaving edit mode hides every
        // checkbox, so the stale selection is never drawn.
        notifyDataSetChanged();
        if (!b) {
            selectedIds.clear();
        }

    }

    /**
     * @Description 取消指定的id
     * @param playerId
     */
    public final void unselectId(long playerId) {
        // The long is boxed, so List.remove(Object) is chosen and the id is removed by value, not
        // treated as an index.
        if (selectedIds.contains(playerId)) {
            selectedIds.remove(playerId);
        }
    }

    /**
     * @Description 是否为编辑模式
     * @return
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * @Description 是否有选中的条目
     * @return
     */
    public boolean hasSelection() {
        return selectedIds.size() > 0;
    }

    /**
     * @Description 选中全部条目
     */
    public void selectAll() {
        // Adds every row's id through selectId, then redraws the checkboxes. When the delete
        // button is showing, it is enabled only if something ended up selected, which is never the
        // case for an empty list.
        int count = items.size();
        for (int i = 0; i < count; i++) {
            selectId(items.get(i).playerId);
        }
        notifyDataSetChanged();
        if (actionButton.getVisibility() == View.VISIBLE) {
            actionButton.setEnabled(hasSelection());
        }
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // A null items list reads as zero rows.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Row ids are the player ids, or -1 when there is no list.
        if (items == null) {
            return -1;
        }
        return items.get(position).playerId;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlacklistItemHolder holder = null;
        View itemView = convertView;
        // A fresh row is inflated once and its views are cached in a holder stored as the tag.
        // Recycled rows reuse that holder, so every field set below must be reset for the new
        // position.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.blacklist_layout, null);
            holder = new BlacklistItemHolder();
            holder.checkBox = (CheckBox) itemView.findViewById(R.id.action_select);
            holder.headIcon = (ImageView) itemView.findViewById(R.id.player_head_icon);
            holder.playerName = (TextView) itemView.findViewById(R.id.player_name);
            holder.allianceName = (TextView) itemView.findViewById(R.id.player_alliance_name);
            holder.itemTime = (TextView) itemView.findViewById(R.id.item_time);
            // The holder is the row's click listener, so the playerId written into it further down
            // decides which player a tap acts on.
            itemView.setOnClickListener(holder);
            itemView.setTag(holder);

        } else {
            holder = (BlacklistItemHolder) itemView.getTag();
        }
        BlacklistItem item = this.items.get(position);
        // Checkbox state comes from selectedIds, not from the recycled view, so a row scrolled
        // into view shows its own selection.
        if (editMode) {
            holder.checkBox.setChecked(selectedIds.contains(item.playerId));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.playerName.setText(item.playerName);
        holder.allianceName.setText(item.allianceName);
        holder.itemTime.setText(UiHelper.formatDateUtc(item.itemTime));
        ImageLoader.displayImage(item.headIconUrl, ImageCategory.head, holder.headIcon);
        holder.playerId = item.playerId;

        // Backgrounds alternate: even positions use the light selector and odd ones the dark, e.g.
        // position 3 gets bg_selector_list_item_dark.
        itemView.setBackgroundResource(
                position % 2 == 0 ? R.drawable.bg_selector_list_item : R.drawable.bg_selector_list_item_dark);

        return itemView;
    }

    /**
     * 列表项持有类
     */
    class BlacklistItemHolder implements View.OnClickListener {
        public long playerId;
        public ImageView headIcon;
        public TextView playerName;
        public TextView allianceName;
        public TextView itemTime;
        public CheckBox checkBox;

        @Override
        public void onClick(View v) {
            SoundPlayer.play((byte) 0);
            if (isEditMode()) {
                // The checkbox's shown state decides the toggle: a checked row is unselected and
                // an unchecked one selected, then the box is flipped to match.
                boolean isChecked = checkBox.isChecked();
                if (isChecked) {
                    unselectId(playerId);
                } else {
                    selectId(playerId);
                }
                checkBox.setChecked(!isChecked);
                // The delete button is only enabled or disabled while it is visible, which is the
                // case in edit mode.
                if (actionButton.getVisibility() == View.VISIBLE) {
                    actionButton.setEnabled(hasSelection());
                }
            } else {
                new RequestMapInfoCommand(playerId, parentWindow).execute();
            }

        }
    }

}
