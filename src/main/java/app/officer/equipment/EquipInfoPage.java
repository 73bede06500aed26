/*
 * Shows one equipment entry as a tab page, with its HTML introduction as the body and a single
 * confirm button. Pressing the button sends an unequip request through ConfirmClickListener, with
 * this page as the listener. When the 11050 reply arrives, the page asks the officer equipment
 * page to refresh through 11027 and 11002, then steps the panel's frame back.
 */
package app.officer.equipment;

import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import ui.treasure.EquipInfo;
import app.ui.window.BaseWindow;

public class EquipInfoPage extends BaseWindow implements CommandListener {

    /**
     * Supplies the title, the introduction text and the id sent by ConfirmClickListener.
     */
    public EquipInfo info;
    /**
     * The owning panel, used after a reply to reach its callback page and to call reload.
     */
    public EquipListPanel listPanel;

    public EquipInfoPage(GameActivity activity, EquipListPanel parent, EquipInfo info) {
        super(activity, null);
        this.info = info;
        this.listPanel = parent;
        this.setTitle(info.name);
    }

    /**
     * Static accessors that let ConfirmClickListener read the activity and info of its owner.
     */
    public static GameActivity getActivity(EquipInfoPage page) {
        return page.activity;
    }

    public static EquipInfo getInfo(EquipInfoPage page) {
        return page.info;
    }

    @Override
    public View createContentView() {
        LinearLayout root = new LinearLayout(super.activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(params);
        TextView txtDesc = new TextView(super.activity);
        float scale = super.activity.getResources().getDisplayMetrics().density;
        // Converts 5dp to pixels, rounded to the nearest whole pixel. For example, density 2.0
        // gives 10.5, which casts to 10, and density 1.5 gives 8.
        int padding = (int)(scale * 5.0f + 0.5f);
        txtDesc.setPadding(padding, padding, padding, padding);
        // Html.fromHtml collapses raw newlines, so each one is turned into a break tag first. A
        // null introduction would throw here.
        txtDesc.setText(Html.fromHtml(info.introduction.replace("\n", "<br />")));
        root.addView(txtDesc);
        return root;
    }

    @Override
    public View createInnerView() {
        LinearLayout root = new LinearLayout(super.activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
        root.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        Button okButton = new Button(super.activity);
        okButton.setBackgroundResource(R.drawable.button_selector_normal);
        okButton.setTextColor(Color.WHITE);
        // The button uses the same string resource as the panel title.
        okButton.setText(R.string.nv01s921);
        okButton.setOnClickListener(new ConfirmClickListener(this));
        root.addView(okButton);

        return root;
    }

    /**
     * The lifecycle hooks need no work, because the page holds no state to set up or release.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        // Any reply other than 11050 is ignored.
        if (cmd.commandId == 11050) {
            // The refresh reply goes to the equipment page held by the panel, not to this page.
            GameProtocolUtil.getInstance().sendRequest(
                    this.listPanel.callback,
                    new int[] { 11027, 11002 });
            this.listPanel.reload();
        }
    }
}
