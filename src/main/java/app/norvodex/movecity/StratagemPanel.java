/*
 * Shows a window page listing the members held by protocol 19005, one checkable row each, with
 * select-all and confirm buttons below. Picks are kept in a SparseBooleanArray keyed by row
 * position, and the row, select-all and confirm listeners reach it and the adapter through the
 * static accessors. The adapter reads the protocol on each count and item lookup, so it shows
 * whatever that object holds when the list redraws. Showing or refreshing the page clears the
 * picks and disables confirm.
 */
package app.norvodex.movecity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.batch.BatchAddTask;
import app.command.GameProtocolUtil;
import app.command.army.Protocol19005;
import app.game.client.data.protocol.member.MemberEntry;
import app.ui.SimpleListView;
import app.ui.window.BaseWindow;

import java.util.List;

/**
 * 谋略Panel: the city menu's page of the members that 19005 lists. Members are picked by their
 * check boxes (or all at once) and confirmed, or one is picked by tapping its row; the picked ids
 * go out with 19006 (BatchAddTask), which opens this page again on the new list.
 */
public class StratagemPanel extends BaseWindow {

    /**
     * Maps row position to checked state, not member id; a position with no entry reads as
     * unchecked, so clearing the array unpicks every row.
     */
    public final SparseBooleanArray selection = new SparseBooleanArray();
    public MemberAdapter adapter;
    public SimpleListView listView;
    public Button confirmButton;

    public StratagemPanel() {
        super(GameActivity.GAME_ACT);
        setTitleResource(R.string.stratagem_panel_title);
    }

    // Accessors the list listeners of this package use
    public static SparseBooleanArray getSelection(StratagemPanel panel) {
        return panel.selection;
    }

    public static Protocol19005 getMemberData(StratagemPanel panel) {
        // Fetches protocol 19005 from the GameProtocolUtil singleton on each call; the panel
        // argument plays no part in the result.
        return (Protocol19005) GameProtocolUtil.getInstance().createProtocol(19005);
    }

    public static MemberAdapter getAdapter(StratagemPanel panel) {
        return panel.adapter;
    }

    public static Button getConfirmButton(StratagemPanel panel) {
        return panel.confirmButton;
    }

    /** Sends the picked members' ids. */
    public void selectMembers(List<Long> ids) {
        // Builds a new BatchAddTask on every call and starts it at once with the ids as given.
        new BatchAddTask(ids).execute();
    }

    @Override
    public View createContentView() {
        // Adapter and list are created here, so adapter stays null until the content view exists,
        // which onShow checks for.
        adapter = new MemberAdapter();
        listView = new SimpleListView();
        listView.setAdapter(adapter);
        return listView.getRootView();
    }

    @Override
    public View createInnerView() {
        View bottom = View.inflate(activity, R.layout.norvodex_stratagem_bottom, null);
        Button selectAll = (Button) bottom.findViewById(R.id.stratagem_select_all);
        selectAll.setOnClickListener(new SelectAllListener(this));
        confirmButton = (Button) bottom.findViewById(R.id.stratagem_confirm);
        confirmButton.setOnClickListener(new ConfirmSelectionListener(this));
        // Confirm starts enabled only if picks already exist: a selection of size 2 gives true,
        // size 0 gives false.
        confirmButton.setEnabled(selection.size() > 0);
        return bottom;
    }

    @Override
    public void onShow() {
        // Because picks are stored by position, clearing them keeps an earlier pick from marking
        // whatever row now sits at that position.
        selection.clear();
        // confirmButton is set only in createInnerView, so it may still be null here.
        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRefresh() {
        // A refresh resets the page just as showing it does.
        onShow();
    }

    @Override
    public void onSwitchOut() {
    }

    /** The views of one member row, and the page they belong to. */
    public class SelectionHolder {
        /**
         * Lets listeners outside this class reach the owning page from a row holder.
         */
        public final StratagemPanel panel = StratagemPanel.this;
        public CheckBox checkBox;
        public TextView nameText;
        public TextView infoText;
    }

    public class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return getMemberData(StratagemPanel.this).members.size();
        }

        @Override
        public Object getItem(int position) {
            return getMemberData(StratagemPanel.this).members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, matching the keys used in selection.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectionHolder holder;
            // A null convertView means there is no row to reuse, so one is inflated and its views
            // cached in the tag; a reused row takes its cached holder instead.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.norvodex_stratagem_member_item, null);
                holder = new SelectionHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.stratagem_member_check);
                holder.nameText = (TextView) convertView.findViewById(R.id.stratagem_member_name);
                holder.infoText = (TextView) convertView.findViewById(R.id.stratagem_member_info);
                convertView.setTag(holder);
            } else {
                holder = (SelectionHolder) convertView.getTag();
            }
            MemberEntry member = (MemberEntry) getItem(position);
            holder.nameText.setText(member.name);
            holder.infoText.setText(member.info);
            // The listener goes on after the state, so setting it does not count as a pick.
            holder.checkBox.setOnCheckedChangeListener(null);
            // A reused row shows the state of its new position: position 3 with no entry reads
            // false and is unchecked even if the row was checked before.
            holder.checkBox.setChecked(selection.get(position));
            holder.checkBox.setOnCheckedChangeListener(new ItemCheckedListener(holder, position));
            // The click listener is replaced on each bind so tapping the row acts on the member
            // now shown there.
            convertView.setOnClickListener(new ItemClickListener(holder, member));
            return convertView;
        }
    }
}
