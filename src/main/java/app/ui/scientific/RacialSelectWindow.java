/*
 * Implements the picker window that StudyButtonListener opens in its special case, with the
 * creating view as owner. createContentView inflates two pictures and gives each its own click
 * listener. That listener reads a cost string through getRacialCostIds and shows it in a dialog.
 * The dialog's confirming listener then sends the purchase with side 1 for the left picture or 0
 * for the right picture. Title S10780 and tab index 8 are the same values TechCreatingView uses.
 */
package app.ui.scientific;

import android.view.View;
import android.widget.ImageView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;

public class RacialSelectWindow extends BaseWindow {

    public ImageView leftImage;

    public ImageView rightImage;

    public final int[] racialNameIds = {R.string.S10791, R.string.S10792};

    public final int[] racialCostIds = {R.string.S11547, R.string.S11548};

    public RacialSelectWindow(BaseWindow owner) {
        super(GameActivity.GAME_ACT, owner);
        setTitleResource(R.string.S10780);
        setTabIndex(8);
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
    public View createContentView() {
        View racialSelectView = View.inflate(this.activity, R.layout.racial_select_view, null);
        this.leftImage = (ImageView) racialSelectView.findViewById(R.id.racial_item_left);
        this.rightImage = (ImageView) racialSelectView.findViewById(R.id.racial_item_right);
        this.leftImage.setOnClickListener(new RacialLeftClickListener(this));
        this.rightImage.setOnClickListener(new RacialRightClickListener(this));
        return racialSelectView;
    }

    /**
     * Static accessor used by both click listeners: index 0 belongs to the right picture and index
     * 1 to the left picture.
     */
    public static int[] getRacialCostIds(RacialSelectWindow window) {
        return window.racialCostIds;
    }
}
