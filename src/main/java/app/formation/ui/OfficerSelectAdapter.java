/*
 * Supplies the officer rows for the formation pager. Each row shows an officer's head, name,
 * level, state, star icon, three stats and up to two officers linked through its formation. The
 * constructor picks the row list from the two input lists through StarHelper, depending on isCore.
 * It also loads the officer store, which is used to resolve linked officer ids. Rows are recycled
 * through a view holder, and each bind attaches a click listener that carries this adapter and the
 * row's officer.
 */
package app.formation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.officer.Formation;
import app.command.officer.Officer;
import app.command.officer.OfficerManager;
import app.game.ui.stars.StarHelper;
import app.ui2.constants.IntelConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 阵容武将选择适配器
 */
public class OfficerSelectAdapter implements WSPullRefreshViewPager.PageAdapter {
    public List<Officer> officers;

    public Context context;

    public OfficerManager store;

    public OnOfficerSelectListener listener;

    public interface OnOfficerSelectListener {
        public void onOfficerSelected(Officer officer);
    }

    /**
     * When isCore is true the list is built with collectMissingUnits, and when it is false with
     * collectMissingSpecial; both calls receive the same two lists.
     */
    public OfficerSelectAdapter(Context context, boolean isCore, OnOfficerSelectListener listener,
                                ArrayList<Officer> officers, ArrayList<Officer> specials) {
        this.context = context;
        this.listener = listener;
        this.store = (OfficerManager) GameProtocolUtil.getInstance()
                .createProtocol(11027);

        if (isCore) {
            this.officers = StarHelper.collectMissingUnits(officers, specials);
        } else {
            this.officers = StarHelper.collectMissingSpecial(officers, specials);
        }
    }

    /**
     * Static accessor that exposes the selection listener to code holding only the adapter.
     */
    public static OnOfficerSelectListener listenerOf(OfficerSelectAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Scans store.officers in order by id and returns the first match, or null when no officer has
     * that id.
     */
    public final Officer findOfficer(long entryId) {
        List<Officer> all = store.officers;
        for (int i = 0; i < all.size(); i++) {
            Officer possible = all.get(i);
            if (possible.id == entryId) return possible;
        }

        return null;
    }

    @Override
    public int getCount() {
        return officers.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfficerViewHolder holder;
        View view;
        // First-time rows inflate the layout and cache every child view in a holder stored as the
        // view's tag; recycled rows take the holder back from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.formation_select_item_layout, null);
            holder = new OfficerViewHolder();
            holder.background = view.findViewById(R.id.bg_content);
            holder.nameText = (TextView) view.findViewById(R.id.tv_officer_name);
            holder.headImage = (ImageView) view.findViewById(R.id.iv_image_head);
            holder.starImage = (ImageView) view.findViewById(R.id.iv_officer_star);
            holder.stateText = (TextView) view.findViewById(R.id.tv_officer_state);
            holder.levelText = (TextView) view.findViewById(R.id.tv_officer_level);
            holder.logisticsText = (TextView) view.findViewById(R.id.tv_officer_logistics);
            holder.militaryText = (TextView) view.findViewById(R.id.tv_officer_military);
            holder.knowledgeText = (TextView) view.findViewById(R.id.tv_officer_knowledge);
            holder.layout = view.findViewById(R.id.lieutanent_layout_1);
            // The linked-officer block is made visible once per inflated row; after that, each
            // bind sets the visibility of its four child views.
            holder.layout.setVisibility(View.VISIBLE);
            holder.image1 = (ImageView) view.findViewById(R.id.img_item1);
            holder.name1 = (TextView) view.findViewById(R.id.txt_lieutanent_name);
            holder.image2 = (ImageView) view.findViewById(R.id.img_item2);
            holder.name2 = (TextView) view.findViewById(R.id.txt_lieutanent_name2);
            view.setTag(holder);
        } else {
            holder = (OfficerViewHolder) convertView.getTag();
            view = convertView;
        }

        Officer officer = officers.get(position);
        ImageLoader.displayImage(officer.icon, ImageCategory.officer,
                holder.headImage);
        holder.nameText.setText(officer.name);
        holder.levelText.setText(context.getString(R.string.nv01s052, officer.level));
        // The state value indexes stateNames directly, and star is shifted down by one, so star 1
        // uses starIcons[0]. The state must therefore be a valid index, and star must be at least
        // 1.
        holder.stateText.setText(IntelConstants.stateNames[officer.state]);
        holder.starImage.setImageResource(IntelConstants.starIcons[officer.star - 1]);
        // Each stat shows its base plus its bonus: logistics 30 and logisticsAdd 5 display "35".
        // The empty-string prefix turns the int sum into text.
        holder.logisticsText.setText("" + (officer.logistics + officer.logisticsAdd));
        holder.militaryText.setText("" + (officer.military + officer.militaryAdd));
        holder.knowledgeText.setText("" + (officer.knowledge + officer.knowledgeAdd));
        // Every bind resets both linked slots to the default image and makes them visible, so a
        // recycled row does not keep the previous officer's linked heads.
        holder.image1.setImageResource(R.drawable.net_img_default);
        holder.image2.setImageResource(R.drawable.net_img_default);
        holder.image1.setVisibility(View.VISIBLE);
        holder.name1.setVisibility(View.VISIBLE);
        holder.image2.setVisibility(View.VISIBLE);
        holder.name2.setVisibility(View.VISIBLE);

        // Only a hasFormation value of 1 shows linked officers; any other value hides all four
        // slot views.
        if (officer.hasFormation == 1) {
            Formation fm = officer.formation;
            // Type 1 formations keep their ids in officerIds, and count says how many to show: a
            // count of 1 fills slot one, and 2 or more fills both slots. Any other type has a
            // single officerId, which is shown in slot one.
            if (fm.type == 1) {
                if (fm.count >= 1) {
                    Officer o = findOfficer(fm.officerIds.get(0));
                    ImageLoader.displayImage(o.icon, ImageCategory.officer, holder.image1);
                    holder.name1.setText(o.name);
                }
                if (fm.count >= 2) {
                    Officer o = findOfficer(fm.officerIds.get(1));
                    ImageLoader.displayImage(o.icon, ImageCategory.officer, holder.image2);
                    holder.name2.setText(o.name);
                } else {
                    // With fewer than two entries the second slot is hidden, so a count of 1 shows
                    // one linked officer.
                    holder.image2.setVisibility(View.INVISIBLE);
                    holder.name2.setVisibility(View.INVISIBLE);
                }
            } else {
                Officer o = findOfficer(fm.officerId);
                ImageLoader.displayImage(o.icon, ImageCategory.officer, holder.image1);
                holder.name1.setText(o.name);
                holder.image2.setVisibility(View.INVISIBLE);
                holder.name2.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.image1.setVisibility(View.INVISIBLE);
            holder.name1.setVisibility(View.INVISIBLE);
            holder.image2.setVisibility(View.INVISIBLE);
            holder.name2.setVisibility(View.INVISIBLE);
        }

        // A fresh listener per bind ties the row to the officer at its current position.
        view.setOnClickListener(new OfficerSelectClickListener(this, officer));
        return view;
    }

    /**
     * Caches one row's child views so rebinding skips the lookups; image1 and name1 form the first
     * linked-officer slot, and image2 and name2 the second.
     */
    class OfficerViewHolder {
        public View background;
        public TextView nameText;
        public ImageView headImage;
        public ImageView starImage;
        public TextView stateText;
        public TextView levelText;
        public TextView logisticsText;
        public TextView militaryText;
        public TextView knowledgeText;
        public View layout;

        public ImageView image1;
        public TextView name1;
        public ImageView image2;
        public TextView name2;

        public OfficerViewHolder() {
        }
    }

}
