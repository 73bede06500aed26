/*
 * Lists the alliance invitations for a player without an alliance, under a button that founds one.
 * The first onShow sends request 5001. When it finishes, onCmmandFinished builds the list view
 * once, attaches the adapter and shows it. The adapter keeps no copy of the data: every count and
 * bind reads the groups from the protocol object for 5001, so refreshList only has to notify. Each
 * row's accept and refuse buttons get new WarItemListener and WarItemInfoListener objects that
 * hold that row's entry.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.RankConfig;
import app.command.union.TorvaNorRankEntry;
import app.ui.SimpleListView;
import app.ui.util.SoundPlayer;
import app.ui.window.LoadingWindow;

/**
 * The alliance page of a player without an alliance: the alliances that invited the player (the
 * groups of the 5001 data), each to accept (5006) or to refuse (5007), and a button that founds an
 * alliance (CreateTorvaNorAlert).
 */
public class LieutenantPanel extends LoadingWindow implements View.OnClickListener {

    /**
     * Null until the first 5001 result arrives. onShow checks it before refreshing, because
     * refreshList uses it without a check.
     */
    public SimpleListView listView;
    /**
     * Created with the panel, before any data exists; it is only attached to a list once 5001 has
     * arrived.
     */
    public final Owner adapter = new Owner();

    public LieutenantPanel() {
        setTitleResource(R.string.union_none_title);
    }

    @Override
    public View createInnerView() {
        // This supplies only the bottom part with the create button; the list becomes the content
        // separately, in onCmmandFinished.
        View view = View.inflate(activity, R.layout.union_none_bottom, null);
        Button createButton = (Button) view.findViewById(R.id.union_create);
        createButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        AlertManager.show(activity, new CreateTorvaNorAlert(activity));
    }

    @Override
    public void onShow() {
        // needsLoad is cleared before loadData, so a second show while 5001 is still pending sends
        // nothing again. It also does not refresh, because listView is still null.
        if (needsLoad && !loading) {
            showLoading();
            needsLoad = false;
            loadData();
        } else if (listView != null) {
            refreshList();
        }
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

    @Override
    public void loadData() {
        GameProtocolUtil.getInstance().sendRequest(this, new int[] {5001});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only 5001 is requested here, so any other command id is ignored.
        if (command.commandId == 5001) {
            // The list view is built once; later 5001 results only refresh it.
            if (listView == null) {
                listView = SimpleListView.create();
                listView.setEmptyTextRes(R.string.union_none_empty);
                listView.setAdapter(adapter);
                listView.setDividerHeight(0);
                setContentView(listView.getRootView());
            }
            refreshList();
            showContent();
            activity.hidenLoading();
        }
    }

    /**
     * Call this only after listView exists; onShow and onCmmandFinished both make sure of that.
     */
    public final void refreshList() {
        adapter.notifyDataSetChanged();
        listView.updateEmptyState();
    }

    /**
     * The invitations, read from the shared 5001 object on every bind.
     */
    class Owner extends BaseAdapter {

        /**
         * Called on every getCount, getItem and getView, so the rows always show the latest 5001
         * result.
         */
        public RankConfig getData() {
            return (RankConfig) GameProtocolUtil.getInstance().createProtocol(5001);
        }

        @Override
        public int getCount() {
            return getData().groups.size();
        }

        @Override
        public Object getItem(int position) {
            return getData().groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not alliance ids, so they change whenever the order of the
            // groups changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InviteHolder holder;
            // findViewById runs only when a row is first inflated; a recycled row gets its views
            // back from the holder stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.union_none_item, null);
                holder = new InviteHolder();
                holder.badge = (ImageView) convertView.findViewById(R.id.union_none_item_badge);
                holder.name = (TextView) convertView.findViewById(R.id.union_none_item_name);
                holder.leader = (TextView) convertView.findViewById(R.id.union_none_item_leader);
                holder.members = (TextView) convertView.findViewById(R.id.union_none_item_members);
                holder.accept = (ImageButton) convertView.findViewById(R.id.union_none_item_accept);
                holder.refuse = (ImageButton) convertView.findViewById(R.id.union_none_item_refuse);
                convertView.setTag(holder);
            } else {
                holder = (InviteHolder) convertView.getTag();
            }
            TorvaNorRankEntry union = getData().groups.get(position);
            ImageLoader.displayImage(union.badgeUrl, ImageCategory.badget, holder.badge);
            holder.name.setText(union.name);
            holder.leader.setText(union.leaderName);
            // Concatenation turns the count into text; setText with a bare int would be read as a
            // string resource id.
            holder.members.setText("" + union.memberCount);
            // Rebound on every bind, so a recycled row answers the invitation it now shows.
            holder.accept.setOnClickListener(new WarItemListener(this, union));
            holder.refuse.setOnClickListener(new WarItemInfoListener(this, union));
            // Even positions get the light background and odd ones the dark, so position 3 is
            // dark. It is set on every bind because a recycled row keeps its old background.
            convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item
                    : R.drawable.bg_selector_list_item_dark);
            return convertView;
        }

        class InviteHolder {
            public ImageView badge;
            public TextView name;
            public TextView leader;
            public TextView members;
            public ImageButton accept;
            public ImageButton refuse;
        }
    }
}
