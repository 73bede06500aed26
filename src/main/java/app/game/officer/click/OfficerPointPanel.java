/*
 * Two-pane window for spending an officer's unassigned points on three stats: logistics, military
 * and knowledge, at indexes 0, 1 and 2 of the shared arrays. refreshView loads the officer record,
 * fills availablePoints with each stat minus its allocated part, clears allocatedPoints and sets
 * remainingPoints to the officer's points. The click listeners then move points between
 * remainingPoints and allocatedPoints through the static accessors and redraw labels and buttons.
 * Each stat label shows available plus allocated. The apply button is enabled while any allocation
 * is non-zero.
 */
package app.game.officer.click;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.officer.Officer;
import app.command.officer.OfficerInfo;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

/**
 * 增加将领点数
 * 
 */
public class OfficerPointPanel extends TwoPaneWindow {

    /**
     * Base value of each stat before any pending change: the officer's stat minus its allocated
     * part.
     */
    public final int[] availablePoints = new int[3];

    /**
     * Points put on each stat in this session but not yet applied; refreshView clears them and the
     * apply button sends them.
     */
    public final int[] allocatedPoints = new int[3];

    /**
     * Unspent points. The increase, decrease, auto-add and reset listeners keep this plus the sum
     * of allocatedPoints equal to the value loaded in refreshView.
     */
    public int remainingPoints;

    /**
     * The indexes of the three stats in availablePoints, allocatedPoints and fractions.
     */
    public final int knowledgeIndex = 2;

    public final int militaryIndex = 1;

    public final int logisticsIndex = 0;

    public final float[] fractions = new float[3];

    /**
     * 状态
     */
    public int stateIndex;

    public Button applyButton;

    public Button askButton;

    public ImageView knowledgeMinButton;

    public ImageView knowledgeAddButton;

    public ImageView logisticsMinButton;

    public ImageView logisticsAddButton;

    public ImageView militaryMinButton;

    public ImageView militaryAddButton;

    /**
     * Add-auto buttons, one per stat, spend the whole remaining pool on that stat. The increase
     * listeners show only the one for the stat last raised.
     */
    public ImageView knowledgeAddAutoButton;

    public ImageView logisticsAddAutoButton;

    public ImageView militaryAddAutoButton;

    /**
     * Reduce-auto buttons. The decrease listeners show only the one for the stat last lowered, and
     * only while its allocation is above 0.
     */
    public ImageView knowledgeReduceAutoButton;

    public ImageView logisticsReduceAutoButton;

    public ImageView militaryReduceAutoButton;

    public TextView knowledgeText;

    public TextView logisticsText;

    public TextView militaryText;

    public TextView pointText;

    /**
     * state selects the label shown in the left pane from IntelConstants.stateNames.
     */
    public OfficerPointPanel(BaseWindow owner, int state) {
        super(GameActivity.GAME_ACT, owner);
        stateIndex = state;
        setTitleResource(R.string.nv01s589);
    }

    /**
     * These static accessors let the listener classes read and change this panel's fields; most of
     * them only return the named field.
     */
    public static int getRemainingPoints(OfficerPointPanel panel) {
        return panel.remainingPoints;
    }

    /**
     * Returns the value it stored.
     */
    public static int setRemainingPoints(OfficerPointPanel panel, int points) {
        panel.remainingPoints = points;
        return points;
    }

    public static void setAddButtonsEnabled(OfficerPointPanel panel, boolean enabled) {
        panel.setAddButtonsEnabled(enabled);
    }

    /**
     * 增加剩余点数
     */
    public static int incrementPoints(OfficerPointPanel panel) {
        // Pre-increment returns the new count: 4 becomes 5 and 5 is returned.
        return ++panel.remainingPoints;
    }

    /**
     * 减少剩余点数
     */
    public static int decrementPoints(OfficerPointPanel panel) {
        // Pre-decrement returns the new count: 5 becomes 4 and 4 is returned.
        return --panel.remainingPoints;
    }

    /**
     * Returns the panel's own array, so listeners write into it directly.
     */
    public static int[] getAllocatedPoints(OfficerPointPanel panel) {
        return panel.allocatedPoints;
    }

    public static ImageView getKnowledgeReduceAutoButton(OfficerPointPanel panel) {
        return panel.knowledgeReduceAutoButton;
    }

    public static ImageView getLogisticsReduceAutoButton(OfficerPointPanel panel) {
        return panel.logisticsReduceAutoButton;
    }

    public static ImageView getMilitaryMinButton(OfficerPointPanel panel) {
        return panel.militaryMinButton;
    }

    /**
     * Listeners call this after every change so the apply button follows the allocations.
     */
    public static void refreshApplyButton(OfficerPointPanel panel) {
        panel.updateApplyButton();
    }

    public static TextView getLogisticsText(OfficerPointPanel panel) {
        return panel.logisticsText;
    }

    public static ImageView getLogisticsMinButton(OfficerPointPanel panel) {
        return panel.logisticsMinButton;
    }

    public static TextView getKnowledgeText(OfficerPointPanel panel) {
        return panel.knowledgeText;
    }

    public static ImageView getKnowledgeMinButton(OfficerPointPanel panel) {
        return panel.knowledgeMinButton;
    }

    public static TextView getPointText(OfficerPointPanel panel) {
        return panel.pointText;
    }

    public static int[] getAvailablePoints(OfficerPointPanel panel) {
        return panel.availablePoints;
    }

    public static TextView getMilitaryText(OfficerPointPanel panel) {
        return panel.militaryText;
    }

    public static ImageView getMilitaryAddAutoButton(OfficerPointPanel panel) {
        return panel.militaryAddAutoButton;
    }

    public static ImageView getKnowledgeAddAutoButton(OfficerPointPanel panel) {
        return panel.knowledgeAddAutoButton;
    }

    public static ImageView getLogisticsAddAutoButton(OfficerPointPanel panel) {
        return panel.logisticsAddAutoButton;
    }

    public static ImageView getMilitaryReduceAutoButton(OfficerPointPanel panel) {
        return panel.militaryReduceAutoButton;
    }

    @Override
    public View createInnerView() {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View v = inflater.inflate(R.layout.officer_change_point_bottom_layout, null);
        // Both buttons get their listeners here with the officer from the current record.
        // updateApplyButton runs here because applyButton was still null for any refreshView call
        // made before this point.
        askButton = (Button)v.findViewById(R.id.officer_wask);
        applyButton = (Button)v.findViewById(R.id.officer_change_point_use);
        final OfficerInfo info = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
        applyButton.setOnClickListener(new ApplyPointsListener(this, info.officer));
        updateApplyButton();
        askButton.setOnClickListener(new AskListener(this, info.officer));
        return v;
    }

    @Override
    public View createLeftView() {
        final View v = View.inflate(activity, R.layout.officer_info_left_layout, null);
        final TextView name = (TextView)v.findViewById(R.id.tv_officer_name);
        final ImageView star = (ImageView)v.findViewById(R.id.iv_officer_star);
        final ImageView icon = (ImageView)v.findViewById(R.id.iv_officer_icon);
        final TextView level = (TextView)v.findViewById(R.id.tv_officer_level);
        final TextView state = (TextView)v.findViewById(R.id.tv_officer_state);
        final OfficerInfo info = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
        name.setText(info.officer.name);
        ImageLoader.displayImage(info.officer.icon, ImageCategory.officer, icon);
        // star is 1-based: star 1 uses starIcons[0], so it must lie between 1 and the array
        // length.
        star.setImageResource(IntelConstants.starIcons[info.officer.star - 1]);
        level.setText(activity.getString(R.string.lv) + info.officer.level);
        // stateIndex must be a valid index into stateNames.
        state.setText(IntelConstants.stateNames[stateIndex]);
        return v;
    }

    @Override
    public View createRightView() {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View v = inflater.inflate(R.layout.officer_change_point_right, null);
        // Every widget the listeners and refreshView touch is looked up here, which is why
        // refreshView is only called after these lookups.
        pointText = (TextView)v.findViewById(R.id.officer_point);
        militaryMinButton = (ImageView)v.findViewById(R.id.officer_button_military_min);
        militaryText = (TextView)v.findViewById(R.id.officer_military);
        militaryAddButton = (ImageView)v.findViewById(R.id.officer_button_military_add);
        militaryAddAutoButton = (ImageView)v.findViewById(R.id.officer_button_military_add_auto);
        militaryReduceAutoButton = (ImageView)v
                .findViewById(R.id.officer_button_military_reduce_auto);
        logisticsMinButton = (ImageView)v.findViewById(R.id.officer_button_logistics_min);
        logisticsText = (TextView)v.findViewById(R.id.officer_logistics);
        logisticsAddButton = (ImageView)v.findViewById(R.id.officer_button_logistics_add);
        logisticsAddAutoButton = (ImageView)v.findViewById(R.id.officer_button_logistics_add_auto);
        logisticsReduceAutoButton = (ImageView)v
                .findViewById(R.id.officer_button_logistics_reduce_auto);
        knowledgeMinButton = (ImageView)v.findViewById(R.id.officer_button_knowledge_min);
        knowledgeText = (TextView)v.findViewById(R.id.officer_knowledge);
        knowledgeAddButton = (ImageView)v.findViewById(R.id.officer_button_knowledge_add);
        knowledgeAddAutoButton = (ImageView)v.findViewById(R.id.officer_button_knowledge_add_auto);
        knowledgeReduceAutoButton = (ImageView)v
                .findViewById(R.id.officer_button_knowledge_reduce_auto);
        refreshView();
        return v;
    }

    /**
     * Rebuilds the editable state from the current officer record and discards any pending
     * allocation. Example: military 50 with 10 allocated gives available 40, shown as 40 until
     * points are added.
     */
    public void refreshView() {
        final OfficerInfo info = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
        remainingPoints = info.officer.points;
        availablePoints[militaryIndex] = info.officer.military - info.officer.militaryAllocated;
        availablePoints[logisticsIndex] = info.officer.logistics - info.officer.logisticsAllocated;
        availablePoints[knowledgeIndex] = info.officer.knowledge - info.officer.knowledgeAllocated;
        fractions[knowledgeIndex] = 0;
        fractions[militaryIndex] = 0;
        fractions[logisticsIndex] = 0;
        // With allocations cleared, each label equals its available value and the apply button
        // ends up disabled.
        for (int i = 0; i < allocatedPoints.length; i++) {
            allocatedPoints[i] = 0;
        }
        pointText.setText(Integer.toString(remainingPoints));
        militaryText.setText(Integer.toString(availablePoints[militaryIndex]));
        logisticsText.setText(Integer.toString(availablePoints[logisticsIndex]));
        knowledgeText.setText(Integer.toString(availablePoints[knowledgeIndex]));
        // With no points to spend, the plus and minus buttons are hidden and no listeners are
        // bound; the auto buttons are left untouched.
        if (remainingPoints <= 0) {
            setAllButtonsVisibility(View.INVISIBLE);
        } else {
            setAllButtonsVisibility(View.VISIBLE);
            setAddButtonsEnabled(true);
            // Listeners are bound only on this path, so the buttons respond only after a refresh
            // that found points to spend.
            bindListeners(info.officer);
            // Allocations were just zeroed, so all three minus buttons end up disabled.
            militaryMinButton.setEnabled(allocatedPoints[militaryIndex] > 0);
            logisticsMinButton.setEnabled(allocatedPoints[logisticsIndex] > 0);
            knowledgeMinButton.setEnabled(allocatedPoints[knowledgeIndex] > 0);
        }
        updateApplyButton();
    }

    @Override
    public void onHide() {
        /* 不需要重写 */
    }

    @Override
    public void onClose() {
        /* 不需要重写 */
    }

    public void hideReduceAutoButtons() {
        logisticsReduceAutoButton.setVisibility(View.INVISIBLE);
        knowledgeReduceAutoButton.setVisibility(View.INVISIBLE);
        militaryReduceAutoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Touches only the three plus buttons; the listeners manage the auto buttons separately.
     */
    public final void setAddButtonsEnabled(boolean enabled) {
        knowledgeAddButton.setEnabled(enabled);
        logisticsAddButton.setEnabled(enabled);
        militaryAddButton.setEnabled(enabled);
    }

    /**
     * Covers the plus and minus buttons only; the auto buttons keep their own visibility.
     */
    public final void setAllButtonsVisibility(int visibility) {
        knowledgeMinButton.setVisibility(visibility);
        logisticsMinButton.setVisibility(visibility);
        militaryMinButton.setVisibility(visibility);
        knowledgeAddButton.setVisibility(visibility);
        logisticsAddButton.setVisibility(visibility);
        militaryAddButton.setVisibility(visibility);
    }

    /**
     * Runs on every refresh that finds points. Each setOnClickListener replaces the view's
     * previous listener, so repeated calls do not stack handlers.
     */
    public final void bindListeners(final Officer info) {
        militaryAddButton.setOnClickListener(new IncreaseMilitaryListener(this));
        logisticsAddButton.setOnClickListener(new IncreaseLogisticsListener(this));
        knowledgeAddButton.setOnClickListener(new IncreaseKnowledgeListener(this));
        militaryMinButton.setOnClickListener(new DecreaseMilitaryListener(this));
        logisticsMinButton.setOnClickListener(new DecreaseLogisticsListener(this));
        knowledgeMinButton.setOnClickListener(new DecreaseKnowledgeListener(this));
        militaryAddAutoButton.setOnClickListener(new AutoAllocateMilitaryListener(this));
        knowledgeAddAutoButton.setOnClickListener(new AutoAllocateKnowledgeListener(this));
        logisticsAddAutoButton.setOnClickListener(new AutoAllocateLogisticsListener(this));
        militaryReduceAutoButton.setOnClickListener(new CollectFirstResourceListener(this));
        knowledgeReduceAutoButton.setOnClickListener(new CollectSecondResourceListener(this));
        logisticsReduceAutoButton.setOnClickListener(new ResetLogisticsListener(this));
    }

    @Override
    public void onShow() {
        /* 不需要重写 */
    }

    @Override
    public void onSwitchOut() {
        /* 不需要重写 */
    }

    @Override
    public void onRefresh() {
        // Reloads from the officer record, so allocations that were not applied are discarded.
        refreshView();
    }

    public final void updateApplyButton() {
        if (applyButton != null) {
            // The null check lets refreshView call this before createInnerView has looked up the
            // button.
            applyButton.setEnabled(allocatedPoints[militaryIndex] != 0
                    || allocatedPoints[logisticsIndex] != 0 || allocatedPoints[knowledgeIndex] != 0);
        }
    }

}
