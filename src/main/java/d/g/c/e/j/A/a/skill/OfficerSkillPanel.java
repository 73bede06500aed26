/*
 * Shows an officer's skills as rows in a paged view with pulling disabled. The officer record
 * comes from createProtocol(11002), read once in the constructor and again on every onShow before
 * the pager refreshes. SkillListAdapter reads that field each time it counts or binds rows. Filled
 * rows offer info and delete buttons, and an optional add row starts the skill book flow. The
 * static accessors give the listener classes in this package access to the panel's state.
 */
package d.g.c.e.j.A.a.skill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.officer.Officer;
import app.command.officer.OfficerInfo;
import app.command.officer.OfficerSkill;
import app.ui.window.BaseWindow;
import app.ui.search.TroopSelectPanel;

public class OfficerSkillPanel extends BaseWindow {


    /**
     * Fixed at construction. When false, the add row is never counted and every delete button is
     * hidden.
     */
    public final boolean canLearn;
    public WSPullRefreshViewPager pager;

    public SkillListAdapter adapter;
    public OfficerInfo officer;
    /**
     * Passed unchanged to SkillBookLearnPanel as its state index once the skill book list returns.
     */
    public int slotCount;


    /**
     * Reads the officer record up front, so the adapter has data when createContentView builds the
     * pager.
     */
    public OfficerSkillPanel(boolean canLearn, TroopSelectPanel mSelectTroopPanel, int slotCount) {
        super(GameActivity.GAME_ACT);
        setTitleResource(R.string.S10665);
        this.canLearn = canLearn;
        this.slotCount=slotCount;
        officer = (OfficerInfo) GameProtocolUtil.getInstance().createProtocol(11002);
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

    /**
     * Re-reads the record because the adapter consults the officer field on every call. The pager
     * must already exist, so createContentView has to have run first.
     */
    @Override
    public void onShow() {
        officer = (OfficerInfo) GameProtocolUtil.getInstance().createProtocol(11002);
        pager.refresh();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public View createContentView() {

        // The item count is pushed to the pager only here, from the record current at creation.
        adapter = new SkillListAdapter();
        pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 1, adapter);
        pager.setPullEnabled(false);
        pager.setItemCount(adapter.getCount());

        pager.refresh();
        return pager.getContentView();
    }

    /**
     * Binds one row per learned skill, plus an optional trailing add row, reading the panel's
     * current officer on each call.
     */
    class SkillListAdapter implements WSPullRefreshViewPager.PageAdapter {
        final OfficerSkillPanel panel;

        public SkillListAdapter() {
            panel = OfficerSkillPanel.this;
        }

        @Override
        public int getCount() {
            // 可学习且技能未满3个时多显示一个添加位
            int count = OfficerSkillPanel.getOfficer(OfficerSkillPanel.this).officer.skillCount;
            // For example, skillCount 2 with canLearn gives 3 rows, the last being the add row.
            // skillCount 3 gives exactly 3 rows with no add row.
            if (count < 3 && OfficerSkillPanel.isCanLearn(OfficerSkillPanel.this)) {
                count++;
            }
            return count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SkillItemViewHolder holder;
            Officer officer = OfficerSkillPanel.getOfficer(OfficerSkillPanel.this).officer;
            // A row is inflated only when no recycled view is supplied. Otherwise its holder is
            // recovered from the view tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(OfficerSkillPanel.this), R.layout.officer_skill_item,
                        null);
                holder = new SkillItemViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.officer_skill_name);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.officer_skill_delete);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.infoButton = (Button) convertView.findViewById(R.id.officer_skill_button_info);
                holder.learnButton = (Button) convertView.findViewById(R.id.officer_skill_button_learn);

                convertView.setTag(holder);
            } else {
                holder = (SkillItemViewHolder) convertView.getTag();
            }

            // Positions below skillCount map directly onto officer.skills. Any later position is
            // the add row.
            if (position < officer.skillCount) {
                OfficerSkill skill = officer.skills.get(position);
                ImageLoader.displayById(skill.iconId,
                        ImageCategory.skill, holder.icon);
                holder.name.setText(skill.name);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.learnButton.setVisibility(View.GONE);
                holder.infoButton.setVisibility(View.VISIBLE);
                // Delete opens the learn dialog for this skill's book id and the officer captured
                // at bind time.
                holder.deleteButton.setOnClickListener(new SkillLearnClickListener(this, skill, officer));
                holder.infoButton.setOnClickListener(new SkillInfoClickListener(this, skill));
            } else {
                holder.name.setText(R.string.S10665);
                holder.deleteButton.setVisibility(View.GONE);
                holder.icon
                        .setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.icon_add));
                holder.infoButton.setVisibility(View.GONE);
                holder.learnButton.setVisibility(View.VISIBLE);
                holder.learnButton.setOnClickListener(new SkillBookOpenClickListener(this));
            }
            // Applied after both branches, so a read-only panel hides delete even on filled rows.
            if (!OfficerSkillPanel.isCanLearn(OfficerSkillPanel.this)) {
                holder.deleteButton.setVisibility(View.GONE);
            }

            return convertView;

        }

        /**
         * Caches the row's child views so rebinding skips the findViewById lookups.
         */
        class SkillItemViewHolder {
            public TextView name;
            public ImageView icon;
            public ImageView deleteButton;
            public Button learnButton;
            public Button infoButton;
        }

    }

    /**
     * These accessors let the listener classes reach the panel's fields through an explicit panel
     * argument.
     */
    public static OfficerInfo getOfficer(OfficerSkillPanel panel) {
        return panel.officer;
    }

    public static boolean isCanLearn(OfficerSkillPanel panel) {
        return panel.canLearn;
    }

    public static GameActivity getActivity(OfficerSkillPanel panel) {
        return panel.activity;
    }

    public static int getSlotCount(OfficerSkillPanel panel) {
        return panel.slotCount;
    }
}
