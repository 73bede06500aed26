/*
 * Shows the head icons the player can pick in a paged grid and applies the choice. The entry count
 * and entries come from the HeadIconInfo protocol object (1014). The adapter binds each entry and
 * attaches a HeadIconClickListener, which opens a message dialog. That dialog's
 * HeadIconSubmitListener sends request 1016 with this page as listener. onCmmandFinished handles a
 * 1016 command by writing the chosen icon id into the PlayerInfo object and the parent
 * PlayerInfoWindow, then closes this window. Pulling is switched off, createInnerView returns null
 * and the lifecycle hooks do nothing.
 */
package app.ui.playerinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.HeadIconInfo;
import app.command.player.HeadIconRequest;
import app.command.player.PlayerData;
import app.command.player.PlayerInfo;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.window.BaseWindow;

public class HeadIconPage extends BaseWindow implements CommandListener {
    public HeadIconInfo headIconInfo = (HeadIconInfo) GameProtocolUtil
            .getInstance().createProtocol(1014);
    public PlayerInfoWindow listener;

    public HeadIconPage(Context context, BaseWindow parentWindow, PlayerInfoWindow listener) {
        super(GameActivity.GAME_ACT, parentWindow);
        this.listener = listener;
        setTitleResource(R.string.nv01s019);
    }

    /**
     * Lets HeadIconClickListener load its message string from this page's activity.
     */
    public static GameActivity getActivity(HeadIconPage page) {
        return page.activity;
    }

    @Override
    public View createInnerView() {
        return null;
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
    public void onShow() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Loading is hidden for any finished command, matching the showLoading call made in
        // HeadIconSubmitListener before the request is sent.
        GameActivity.GAME_ACT.hidenLoading();
        if (command.commandId == 1016) {
            final HeadIconRequest request = (HeadIconRequest) command;
            final PlayerInfo playerInfo = (PlayerInfo) GameProtocolUtil
                    .getInstance().createProtocol(1017);
            // The requested iconId is written into the PlayerInfo object from protocol 1017 and
            // passed to the parent before the window closes.
            playerInfo.headIconId = request.iconId;
            listener.setHeadIcon(request.iconId);
            activity.mGameWindowManager.closeCurrentWindow();
        }
    }

    @Override
    public View createContentView() {
        WSPullRefreshViewPager pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT,
                2,
                new HeadIconPagerAdapter(activity));
        // Uses the same count as getCount, so the pager and the adapter agree on how many entries
        // exist.
        pager.setItemCount(headIconInfo.count);
        pager.setPullEnabled(false);
        View myView = pager.getContentView();
        return myView;
    }

    public class HeadIconPagerAdapter implements WSPullRefreshViewPager.PageAdapter {
        // outer page, used by the click listeners of the items
        public final HeadIconPage page = HeadIconPage.this;
        public final Context context;
        public PlayerData userData = (PlayerData) GameProtocolUtil
                .getInstance().createProtocol(1005);
        public PlayerInfo playerInfo = (PlayerInfo) GameProtocolUtil
                .getInstance()
                .createProtocol(1017);

        public HeadIconPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return headIconInfo.count;
        }

        /**
         * Binds the entry at this position from headIconInfo.entries, so the position must be
         * below the list size. A row is inflated only when no recycled view is given, and its
         * child views are cached in the tag so later binds skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HeadIconViewHolder holder;

            final HeadIconInfo.HeadIconEntry info = headIconInfo.entries.get(
                    position);

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.player_info_motify_headicon_gird_itemlayout,
                        null);

                holder = new HeadIconViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.background = convertView.findViewById(R.id.bg_layout);
                convertView.setTag(holder);
            } else {
                holder = (HeadIconViewHolder) convertView.getTag();
            }

            // Only the entry whose iconId equals the player's current headIconId gets the
            // current-selection background.
            if (playerInfo.headIconId == info.iconId) {
                holder.background.setBackgroundResource(R.drawable.gridview_selector_current);
            }

            holder.nameText.setText(info.iconName);
            ImageLoader.displayById(info.iconId, ImageCategory.head, holder.pic);

            // A new listener is set on every bind, so a recycled row always acts on the entry at
            // its current position.
            convertView.setOnClickListener(new HeadIconClickListener(this, info));

            return convertView;
        }

        class HeadIconViewHolder {
            public TextView nameText;
            public ImageView pic;
            public View background;
        }
    }
}
