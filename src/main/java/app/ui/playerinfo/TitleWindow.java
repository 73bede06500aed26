/*
 * Window listing the player's titles, with point totals for military, logistics and knowledge and
 * a bonus detail text. The content is first drawn from the FormationSet protocol object for 1024
 * as it stands when the window is built. When a 1024 result arrives later, onCmmandFinished
 * redraws the list, totals and detail from that same object and asks the parent window to refresh.
 * A 1025 result triggers a new 1024 request, so a finished title action ends with a fresh list.
 * Each row's buttons get listeners holding the adapter and that row's OfficerSlot.
 */
package app.ui.playerinfo;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.FormationSet;
import app.command.player.OfficerSlot;
import app.game.ui.ServerTimeView;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class TitleWindow extends BaseWindow implements CommandListener {

    /**
     * 军事点数
     */
    public TextView militaryText;
    /**
     * 物流点数
     */
    public TextView logisticsText;
    /**
     * 知识点数
     */
    public TextView knowledgeText;
    /**
     * 详细加成
     */
    public TextView detailText;
    /**
     * 只显示拥有
     */
    public Button ownedButton;
    /**
     * 显示全部
     */
    public Button allButton;
    /**
     * 适配器
     */
    public TitleAdapter adapter;
    /**
     * 数据
     */
    public FormationSet data = (FormationSet) GameProtocolUtil.getInstance().createProtocol(1024);

    public TitleWindow(GameActivity activity, BaseWindow parent) {
        super(activity, parent);
        setTitleResource(R.string.nv01s773);
    }

    @Override
    public void onClose() {

    }

    @Override
    public View createInnerView() {
        View v = LayoutInflater.from(activity).inflate(R.layout.title_window_bottom,
                null);
        ownedButton = (Button) v.findViewById(R.id.owned_title);
        allButton = (Button) v.findViewById(R.id.all_title);
        ownedButton.setOnClickListener(new ConfirmFormationListener(this));
        allButton.setOnClickListener(new ResetFormationListener(this));
        // Only ownedButton is clickable when the bar first appears.
        allButton.setEnabled(false);

        return v;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSwitchOut() {

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Branches on command id alone.
        switch (command.commandId) {
        case 1024:
            activity.hidenLoading();
            // The count and list are re-read from data before redrawing.
            adapter.setTitles(data.count, data.slots);
            adapter.notifyDataSetChanged();

            militaryText.setText(String.valueOf(data.militaryPoints));
            logisticsText.setText(String.valueOf(data.logisticsPoints));
            knowledgeText.setText(String.valueOf(data.knowledgePoints));

            // Newlines become <br /> because Html.fromHtml treats a plain line break as a space,
            // e.g. "A\nB" then shows on two lines.
            detailText.setText(Html.fromHtml(data.detail.replace("\n", "<br />")));
            
            // The parent window refreshes after each redraw of this one.
            getParent().onRefresh();
            break;
        case 1025:
            // 操作完成后重新请求称号列表
            GameProtocolUtil.getInstance().sendRequest(this, new int[] { 1024 });
            break;
        default:
            break;
        }
    }

    @Override
    public View createContentView() {
        View v = LayoutInflater.from(activity).inflate(R.layout.window_base_layout2,
                null);
        // The layout's list holds the titles, and its right-hand panel holds the point totals and
        // detail text.
        ListView listView = (ListView) v.findViewById(R.id.scrollView1);
        LinearLayout right = (LinearLayout) v.findViewById(R.id.window_layout_right);

        militaryText = (TextView) right.findViewById(R.id.title_military_add);
        logisticsText = (TextView) right.findViewById(R.id.title_logistics_add);
        knowledgeText = (TextView) right.findViewById(R.id.title_knowledge_add);

        // The initial values come from whatever data holds now; they are replaced when a 1024
        // result arrives.
        militaryText.setText(String.valueOf(data.militaryPoints));
        logisticsText.setText(String.valueOf(data.logisticsPoints));
        knowledgeText.setText(String.valueOf(data.knowledgePoints));

        String htmStr = data.detail.replace("\n", "<br />");

        detailText = (TextView) right.findViewById(R.id.title_add_detail);
        detailText.setText(Html.fromHtml(htmStr));

        // The adapter is created here, so the 1024 branch of onCmmandFinished needs the content
        // view to be built first.
        adapter = new TitleAdapter();
        adapter.setTitles(data.count, data.slots);
        listView.setAdapter(adapter);
        return v;
    }

    public class TitleAdapter extends BaseAdapter {
        // outer window, used by the row listeners
        public final TitleWindow titleWindow = TitleWindow.this;
        /**
         * The row count comes from data.count, not titles.size(). getView indexes titles by
         * position, so the count must not exceed the list's length.
         */
        public int titleCount;
        public ArrayList<OfficerSlot> titles;
        
        /**
         * Keeps the passed list itself, so the adapter reads the protocol's list object directly.
         */
        public void setTitles(int count, ArrayList<OfficerSlot> titlesList){
            this.titleCount = count;
            this.titles = titlesList;
        }

        /**
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return this.titleCount;
        }

        /**
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int pos) {
            // Items and ids are just the position; rows read their OfficerSlot from titles.
            return pos;
        }

        /**
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View item;
            TitleViewHolder holder;
            // Views are found once per inflated row and kept in the tag; on recycled rows the
            // text, colour, button background and listeners are all reset below.
            if (convertView == null) {
                holder = new TitleViewHolder();
                item = View.inflate(activity, R.layout.title_item, null);
                holder.nameText = (TextView) item.findViewById(R.id.title_name);
                holder.detailButton = (ImageButton) item.findViewById(R.id.title_detail);
                holder.deadlineText = (TextView) item.findViewById(R.id.title_deadline);
                holder.activeButton = (ImageButton) item.findViewById(R.id.title_active);
                item.setTag(holder);

            } else {
                item = convertView;
                holder = (TitleViewHolder) item.getTag();
            }
            OfficerSlot title = this.titles.get(pos);
            // title.color must be a colour string Color.parseColor accepts, such as "#FF0000";
            // other formats make it throw IllegalArgumentException.
            holder.nameText.setTextColor(Color.parseColor(title.color));
            holder.nameText.setText(title.name);
            // New listeners are made on each bind so a recycled row acts on its current title.
            holder.detailButton.setOnClickListener(new TipDialogListener(this, title));
            // Type 0 titles count down from an absolute expireTime against server time, e.g.
            // expireTime 5000 with server time 3200 passes 1800 to the formatter. Other types pass
            // deadline on as the remaining amount. A zero in either field shows string S09606
            // after the nv01s770 prefix.
            if (title.type == 0) {
                if (title.expireTime != 0) {
                    long startTime = title.expireTime;
                    long diff = startTime - ServerTimeView.getServerTime();
                    holder.deadlineText.setText(activity.getResources().getString(R.string.nv01s770)
                            + UiHelper.formatRemainingShort(diff));
                } else {
                    holder.deadlineText.setText(activity.getResources().getString(R.string.nv01s770)
                            + activity.getResources().getString(R.string.S09606));
                }

            } else {
                if (title.deadline != 0) {
                    holder.deadlineText.setText(activity.getResources().getString(R.string.nv01s770)
                            + UiHelper.formatRemainingShort(title.deadline));
                } else {
                    holder.deadlineText.setText(activity.getResources().getString(R.string.nv01s770)
                            + activity.getResources().getString(R.string.S09606));
                }
            }
            // buttonType picks the action button's look: 0 cancel-equip, 1 use, 3 disabled use,
            // and anything else the buy style. Case 3 still matches even though default is written
            // before it, since the order of labels in a Java switch does not affect matching.
            switch (title.buttonType) {
            case 0:
                holder.activeButton
                        .setBackgroundResource(R.drawable.button_selector_cancel_equip);
                break;
            case 1:
                holder.activeButton.setBackgroundResource(R.drawable.button_selector_use);
                break;
            default:
                holder.activeButton
                        .setBackgroundResource(R.drawable.button_selector_functional_buy_hand);
                break;
            case 3:
                holder.activeButton.setBackgroundResource(R.drawable.btn_use_disable);
                break;
            }
            holder.activeButton.setOnClickListener(new OfficerActionListener(this, title));

            // Rows get a non-clickable background and no row click listener; only the two buttons
            // respond.
            item.setBackgroundResource(R.drawable.list_bg_unclickable);
            return item;
        }

        /**
         * 称号列表项持有类
         */
        class TitleViewHolder {
            public TextView nameText;// 名字
            public ImageButton detailButton;// 详细
            public TextView deadlineText;// 期限
            public ImageButton activeButton;// 激活
        }
    }
}
