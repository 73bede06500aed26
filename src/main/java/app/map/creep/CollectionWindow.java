/*
 * Lists the player's saved map locations, fetched with protocol 15014 and shown through an adapter
 * over the command's items. loadData sends the request. The first reply builds the list view and
 * adapter, later replies only refresh it, and every reply reveals the content and hides the
 * loading overlay. Each row's holder handles both jumping to the saved cell and deleting the
 * entry. A delete removes the row locally at once and sends 15004, and that reply calls loadData
 * so the list is fetched again.
 */
package app.map.creep;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.map.CollectionDeleteCommand;
import app.command.map.CollectionItem;
import app.command.map.CollectionListCommand;
import app.ui2.constants.IntelConstants;
import app.ui.window.LoadingWindow;
import app.ui.util.SoundPlayer;
import app.ui.SimpleListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

public class CollectionWindow extends LoadingWindow {
    public CollectionAdapter adapter;
    /**
     * Replaced, not merged, on every 15014 reply, and null until the first one arrives, which the
     * adapter's null checks cover.
     */
    public ArrayList<CollectionItem> collections;
    public SimpleListView dialog;


    class CollectionAdapter extends BaseAdapter {
        public CollectionAdapter() {

        }

        @Override
        public int getCount() {
            // Returns 0 before the first reply, so getView, which reads collections without a null
            // check, is not asked for rows then.
            return CollectionWindow.this.collections != null ? CollectionWindow.this.collections.size() : 0;
        }

        @Override
        public Object getItem(final int position) {
            return CollectionWindow.this.collections != null ? CollectionWindow.this.collections.get(position)
                    : null;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final CollectionItemHolder holder;
            // Rows are recycled. A view is inflated, and its children are cached in a holder
            // stored as the tag, only when convertView is null. Otherwise the cached holder is
            // reused and rebound below.
            if (convertView == null) {
                holder = new CollectionItemHolder();
                convertView = LayoutInflater.from(CollectionWindow.this.activity).inflate(
                        R.layout.dialog_map_collection_list_content, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.dialog_map_icon);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.dialog_map_collection_list_textview_info_name);
                holder.infoText = (TextView) convertView.findViewById(R.id.dialog_map_collection_list_textview_info);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.dialog_map_collection_list_button_delete);
                convertView.setTag(holder);
            } else
                holder = (CollectionItemHolder) convertView.getTag();
            final CollectionItem item = CollectionWindow.this.collections.get(position);
            final int x = item.x;
            final int y = item.y;
            // The holder keeps the row's coordinates and item so its click handler acts on the
            // entry currently shown, not on the one the view was first built for.
            holder.mapX = x;
            holder.mapY = y;
            holder.item = item;
            // The item type selects which title and icon fields are used. Types not listed here
            // leave the name and icon views unchanged.
            switch (item.type) {
                case 0:
                    // Type 0 takes its name from a string table indexed by nameIndex and draws its
                    // icon from the map's own cell bitmap, passing y before x.
                    holder.nameText.setText(CollectionWindow.this.activity
                            .getString(IntelConstants.nameIds[item.nameIndex]));
                    holder.icon
                            .setImageBitmap(GameActivity.GAME_ACT.getSceneManager().getMenuView()
                                    .getCellBitmap(item.y, item.x));
                    break;
                case 1:
                case 2:
                    holder.nameText.setText(item.title);
                    ImageLoader.displayImage(item.iconUrl,
                            ImageCategory.cityicon, holder.icon);
                    break;
                case 3:
                    holder.nameText.setText(item.nuclearTitle);
                    ImageLoader.displayImage(item.nuclearUrl,
                            ImageCategory.nuclear, holder.icon);
                    break;
                case 4:
                    holder.nameText.setText(item.title2);
                    ImageLoader.displayImage(item.iconUrl2,
                            ImageCategory.cityicon, holder.icon);
                    break;
                case 5:
                    holder.nameText.setText(item.mapTitle);
                    ImageLoader.displayImage(item.mapIconUrl,
                            ImageCategory.maptile, holder.icon);
                    break;
                case 10:
                    holder.nameText.setText(item.mapTitle2);
                    ImageLoader.displayImage(item.mapIconUrl2,
                            ImageCategory.maptile, holder.icon);
                    break;
                case 6:
                case 7:
                case 8:
                    holder.nameText.setText(item.mapTitle);
                    // Types 6 to 8 reuse the type 5 fields but load the icon under mapIconUrl with
                    // the suffix _0, so a url of tile becomes tile_0.
                    ImageLoader.displayImage(item.mapIconUrl + "_0",
                            ImageCategory.maptile, holder.icon);
                    break;
            }
            holder.infoText.setText(CollectionWindow.this.activity.getString(R.string.S11510, x, y));
            // The same holder listens on the row and on its delete button; onClick tells them
            // apart by comparing view ids.
            holder.deleteButton.setOnClickListener(holder);
            convertView.setOnClickListener(holder);
            // Even positions get the light background and odd ones the dark, so rows 0, 1 and 2
            // come out light, dark, light.
            convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item
                    : R.drawable.bg_selector_list_item_dark);
            return convertView;
        }

        class CollectionItemHolder implements View.OnClickListener {
            public int mapX;
            public int mapY;
            public ImageView icon;
            public TextView nameText;
            public TextView infoText;
            public ImageView deleteButton;
            public CollectionItem item;

            @Override
            public void onClick(final View v) {
                SoundPlayer.play((byte) 1);
                if (v.getId() == deleteButton.getId()) {
                    // This overlay stays up until the 15004 reply triggers loadData and the
                    // resulting 15014 reply hides it.
                    GameActivity.GAME_ACT.showLoading();
                    // 删除记录
                    ((CollectionDeleteCommand) GameProtocolUtil.getInstance().createProtocol(
                            15004)).delete(mapX, mapY);
                    // The row is removed before the server answers, so it disappears at once.
                    // notifyDataSetChanged must follow so the list stops showing the removed
                    // position.
                    if (item != null)
                        collections.remove(item);
                    CollectionAdapter.this.notifyDataSetChanged();
                    GameProtocolUtil.getInstance().sendRequest(CollectionWindow.this,
                            new int[]{15004});
                } else {
                    // Any click other than on the delete button centres the map on the saved cell
                    // and closes the frame's current window.
                    GameActivity.GAME_ACT.getSceneManager().getMenuView()
                            .jumpToCell(mapX, mapY);
                    CollectionWindow.this.frame
                            .closeCurrentWindow();
                }
            }
        }
    }

    public CollectionWindow() {
        setTitleResource(R.string.S10128);
    }

    @Override
    public View createInnerView() {
        // No inner view is built here; the list becomes the content in showCollectionDialog after
        // the first reply.
        return null;
    }

    @Override
    public void loadData() {
        // Shows no loading overlay itself, yet the 15014 reply hides one, which pairs with the
        // overlay shown when a row is deleted.
        GameProtocolUtil.getInstance().sendRequest(this,
                new int[]{15014});
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onRefresh() {
    }

    public void showCollectionDialog() {
        adapter = new CollectionAdapter();
        dialog = SimpleListView.create();
        // The empty text covers a reply with no items. updateEmptyState is called only here, and
        // later reloads go through dialog.refresh.
        dialog.setEmptyTextRes(R.string.S10934);
        dialog.setAdapter(adapter);
        dialog.updateEmptyState();
        this.setContentView(dialog.getRootView());
    }

    @Override
    public void onCmmandFinished(final BaseCommand command) {
        switch (command.commandId) {
            case 15004: {
                loadData();
                break;
            }
            case 15014:
                // The list is read from the command object that createProtocol returns for 15014,
                // after its reply has arrived.
                final CollectionListCommand request_player_city = (CollectionListCommand) GameProtocolUtil.getInstance().createProtocol(
                        15014);
                collections = request_player_city.items;
                if (adapter == null)
                    showCollectionDialog();
                else
                    dialog.refresh();
                showContent();
                GameActivity.GAME_ACT.hidenLoading();
                break;
        }
    }
}
