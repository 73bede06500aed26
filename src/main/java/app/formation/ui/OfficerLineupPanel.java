/*
 * Edits a lineup of up to three officers. The constructor copies the opened officer into
 * openedSlots, and for a formation of type 1 it also copies up to two officers that the formation
 * names. The working fields slotOne to slotThree start from that copy. The static helpers read and
 * change the working slots, and refreshLineup paints them, writes them into the 11041 packet and
 * enables submit only for a selected officer that has a formation. A 11041 success reloads the
 * officer list (11027) before the panel goes back.
 */
package app.formation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.officer.BattleDeployData;
import app.command.officer.Officer;
import app.command.officer.OfficerManager;
import app.ui.window.BaseWindow;

/**
 * 武将阵容编辑面板: slot one holds the leading officer, slots two and three its lieutenants.
 * FormationListPage opens it once 11039 succeeds, with the officer of a row or with none for a new
 * lineup. The confirm button toggles the officer whose formation the submit button sends with the
 * lineup in the slots (11041).
 */
public class OfficerLineupPanel extends BaseWindow implements CommandListener {

    public final FormationListPage page;

    /** The lineup as it was opened; reset goes back to it. */
    public final Officer[] openedSlots = new Officer[3];

    /**
     * The working lineup, which is changed through the static setters. Nothing in this class
     * writes openedSlots after the constructor, so resetLineup can always return to it.
     */
    public Officer slotOne;
    public Officer slotTwo;
    public Officer slotThree;

    /** Picked after a valid confirm; its formation id goes with the lineup in 11041. */
    public Officer selectedOfficer;

    /**
     * Index i is slot i+1. These views, selectedText and submitButton are looked up in
     * createContentView and createInnerView, and refreshLineup dereferences all of them, so it can
     * run only after both views exist.
     */
    public final ImageView[] slotIcons = new ImageView[3];
    public final TextView[] slotNames = new TextView[3];
    public TextView selectedText;
    public Button submitButton;

    /**
     * With a null officer every slot stays empty, which is how a new lineup opens.
     */
    public OfficerLineupPanel(BaseWindow parent, Officer officer, FormationListPage page) {
        super(GameActivity.GAME_ACT, parent);
        setTitleResource(R.string.G004012);
        this.page = page;
        if (officer != null) {
            openedSlots[0] = officer;
            // A leading officer's formation (type 1) names its lieutenants.
            if (officer.hasFormation == 1 && officer.formation.type == 1) {
                // The lieutenants are looked up by id in the cached 11027 officer list.
                OfficerManager manager = (OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027);
                // At most two ids are used, and an absent id leaves its slot null. For ids 7, 9
                // and 4, slot two gets officer 7, slot three gets officer 9, and 4 is dropped.
                for (int i = 0; i < officer.formation.officerIds.size() && i < 2; i++) {
                    openedSlots[i + 1] = manager.getOfficer(officer.formation.officerIds.get(i));
                }
            }
        }
        // Only references are copied into the working fields, so changing a working slot leaves
        // openedSlots as it was for reset.
        slotOne = openedSlots[0];
        slotTwo = openedSlots[1];
        slotThree = openedSlots[2];
    }

    /**
     * These static accessors take the panel as an argument and act on the working slots and the
     * selection, never on openedSlots.
     */
    public static Officer getSlotOne(OfficerLineupPanel panel) {
        return panel.slotOne;
    }

    public static Officer getSlotTwo(OfficerLineupPanel panel) {
        return panel.slotTwo;
    }

    public static Officer getSlotThree(OfficerLineupPanel panel) {
        return panel.slotThree;
    }

    public static void setSlotOne(OfficerLineupPanel panel, Officer officer) {
        panel.slotOne = officer;
    }

    public static void setSlotTwo(OfficerLineupPanel panel, Officer officer) {
        panel.slotTwo = officer;
    }

    public static void setSlotThree(OfficerLineupPanel panel, Officer officer) {
        panel.slotThree = officer;
    }

    public static Officer getSelectedOfficer(OfficerLineupPanel panel) {
        return panel.selectedOfficer;
    }

    public static GameActivity getActivity(OfficerLineupPanel panel) {
        return panel.activity;
    }

    /**
     * The lineup's own officers as it was opened: the picker offers them even while they are
     * busy in this lineup.
     */
    public static ArrayList<Officer> getAvailableOfficers(OfficerLineupPanel panel) {
        // Null entries are skipped, so a new lineup yields an empty list. The order follows
        // openedSlots.
        ArrayList<Officer> officers = new ArrayList<Officer>();
        for (Officer officer : panel.openedSlots) {
            if (officer != null) {
                officers.add(officer);
            }
        }
        return officers;
    }

    /** The officers in the slots now, which the picker leaves out. */
    public static ArrayList<Officer> getOtherOfficers(OfficerLineupPanel panel) {
        ArrayList<Officer> officers = new ArrayList<Officer>();
        // Nulls are skipped and the order is slot one, two, three. An officer placed in two slots
        // is listed twice.
        for (Officer officer : new Officer[] { panel.slotOne, panel.slotTwo, panel.slotThree }) {
            if (officer != null) {
                officers.add(officer);
            }
        }
        return officers;
    }

    /** Shows the three slots: an officer's head and name, or an empty slot. */
    public static void refreshLineup(OfficerLineupPanel panel, Officer one, Officer two, Officer three) {
        Officer[] slots = new Officer[] { one, two, three };
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                ImageLoader.displayImage(slots[i].icon, ImageCategory.officer, panel.slotIcons[i]);
                panel.slotNames[i].setText(slots[i].name);
            } else {
                // An empty slot gets the default image and a blank name, so clearing a slot also
                // clears what was shown there.
                panel.slotIcons[i].setImageResource(R.drawable.net_img_default);
                panel.slotNames[i].setText("");
            }
        }
        panel.selectedText.setText(panel.selectedOfficer == null ? "" : panel.selectedOfficer.name);
        // 11041 sends the lineup shown here with the selected officer's formation, so only an
        // officer with one can be sent.
        ((BattleDeployData) GameProtocolUtil.getInstance().createProtocol(11041)).setLineup(one, two, three);
        // A selected officer whose formation is null leaves submit disabled, and so does having no
        // selection at all.
        panel.submitButton.setEnabled(panel.selectedOfficer != null && panel.selectedOfficer.formation != null);
    }

    public static void resetLineup(OfficerLineupPanel panel) {
        // Both the slots and the selection go back to how the panel opened, and the refresh also
        // rewrites the 11041 lineup to match.
        panel.slotOne = panel.openedSlots[0];
        panel.slotTwo = panel.openedSlots[1];
        panel.slotThree = panel.openedSlots[2];
        panel.selectedOfficer = null;
        refreshLineup(panel, panel.slotOne, panel.slotTwo, panel.slotThree);
    }

    /** Opens the officer list; the officer picked there becomes the selected officer. */
    public static void openOfficerPicker(final OfficerLineupPanel panel) {
        // Both lists are built now, when the picker opens. Picking only sets selectedOfficer; it
        // does not place the officer in any slot.
        OfficerSelectPage picker = new OfficerSelectPage(panel, new OfficerSelectAdapter.OnOfficerSelectListener() {
            @Override
            public void onOfficerSelected(Officer officer) {
                panel.selectedOfficer = officer;
                refreshLineup(panel, panel.slotOne, panel.slotTwo, panel.slotThree);
            }
        }, getAvailableOfficers(panel), getOtherOfficers(panel));
        panel.activity.mGameWindowManager.showWindow(picker);
    }

    /**
     * With no selection, the refresh blanks the selected name and disables submit.
     */
    public static void clearOfficerSelection(OfficerLineupPanel panel) {
        panel.selectedOfficer = null;
        refreshLineup(panel, panel.slotOne, panel.slotTwo, panel.slotThree);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(activity, R.layout.formation_lineup_layout, null);
        int[] icons = { R.id.lineup_icon1, R.id.lineup_icon2, R.id.lineup_icon3 };
        int[] names = { R.id.lineup_name1, R.id.lineup_name2, R.id.lineup_name3 };
        // Each slot has its own select and clear buttons, and every listener is given this panel.
        for (int i = 0; i < 3; i++) {
            slotIcons[i] = (ImageView) view.findViewById(icons[i]);
            slotNames[i] = (TextView) view.findViewById(names[i]);
        }
        view.findViewById(R.id.lineup_select1).setOnClickListener(new SlotOneSelectListener(this));
        view.findViewById(R.id.lineup_select2).setOnClickListener(new SlotTwoSelectListener(this));
        view.findViewById(R.id.lineup_select3).setOnClickListener(new SlotThreeSelectListener(this));
        view.findViewById(R.id.lineup_clear1).setOnClickListener(new SlotOneClearListener(this));
        view.findViewById(R.id.lineup_clear2).setOnClickListener(new SlotTwoClearListener(this));
        view.findViewById(R.id.lineup_clear3).setOnClickListener(new SlotThreeClearListener(this));
        selectedText = (TextView) view.findViewById(R.id.lineup_selected);
        return view;
    }

    @Override
    public View createInnerView() {
        View view = View.inflate(activity, R.layout.formation_lineup_bottom, null);
        // Reset, confirm and submit each get a listener holding this panel. Submit is kept as a
        // field so refreshLineup can toggle it.
        view.findViewById(R.id.lineup_reset).setOnClickListener(new ResetLineupListener(this));
        view.findViewById(R.id.lineup_confirm).setOnClickListener(new ConfirmLineupListener(this));
        submitButton = (Button) view.findViewById(R.id.lineup_submit);
        submitButton.setOnClickListener(new SubmitLineupListener(this));
        return view;
    }

    @Override
    public void onShow() {
        // Every show repaints from the working slots, so the view and the 11041 packet both match
        // the current lineup.
        refreshLineup(this, slotOne, slotTwo, slotThree);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSwitchOut() {
    }

    /** A submitted lineup reloads the officers (11027), then goes back to the lineup list. */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 11041:
                // Only result 1 goes on to reload 11027, and loading stays shown until that reply.
                // Any other result hides loading and leaves the panel open.
                if (command.resultCode == 1) {
                    GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11027 });
                } else {
                    activity.hidenLoading();
                }
                break;
            case 11027:
                // The 11027 reply ends the flow whatever its result code, closing this panel
                // through frame.goBack.
                activity.hidenLoading();
                frame.goBack();
                break;
            default:
                break;
        }
    }
}
