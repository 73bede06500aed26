/*
 * Window that shows a verification code image, an input for the code, a refresh button and a grid
 * of rewards. createScrollContent builds the code area from the bitmap cached on the protocol
 * 26015 listener and disables the refresh button for five seconds. It also fills the grid from the
 * DefenseRatioConfig loaded in the constructor. createInnerView adds the submit button. The static
 * getters give the listener and task classes in this package access to the fields they use to run
 * the refresh, submit and re-enable cycle.
 */
package check.code;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.push.OnlineCheckListener;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;
import app.ui.window.WindowFrame;
import ui.treasure.EquipInfo;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class CheckCodeDialog extends ScrollWindow {

    public ImageView codeImage;
    public EditText codeInput;
    /**
     * Holds the refresh button (check_code_change). CheckCodeConfirmClickListener,
     * CheckCodeLoadListener and the three enable tasks all disable or enable this same button.
     */
    public Button confirmButton;
    public GridView rewardGrid;
    public RewardAdapter rewardAdapter;
    /**
     * Config from protocol 6, read once at construction; it supplies rewardCount and rewardItems
     * to the reward grid.
     */
    public DefenseRatioConfig checkInfo;

    /**
     * The exit control is hidden, so leaving depends on the dialog's own flows. The reward adapter
     * reads checkInfo, which is loaded here.
     */
    public CheckCodeDialog(GameActivity activity, BaseWindow lastWindow) {
        super(activity, lastWindow);
        setShowExit(false);
        setTitleResource(R.string.nv01s844);
        checkInfo = (DefenseRatioConfig) GameProtocolUtil.getInstance().createProtocol(6);
    }

    /**
     * Static accessors for the listener and task classes; getActivity and getWindowFrame expose
     * fields inherited from the window base class.
     */
    public static Button getConfirmButton(CheckCodeDialog dialog) {
        return dialog.confirmButton;
    }

    public static GameActivity getActivity(CheckCodeDialog dialog) {
        return dialog.activity;
    }

    public static ImageView getCodeImage(CheckCodeDialog dialog) {
        return dialog.codeImage;
    }

    public static DefenseRatioConfig getCheckInfo(CheckCodeDialog dialog) {
        return dialog.checkInfo;
    }

    public static WindowFrame getWindowFrame(CheckCodeDialog dialog) {
        return dialog.frame;
    }

    public static EditText getCodeInput(CheckCodeDialog dialog) {
        return dialog.codeInput;
    }

    @Override
    public View createInnerView() {
        // The submit button reuses the bourse bottom layout restyled with a yellow alert
        // background. It is kept only as a local, so confirmButton never refers to it.
        View view = View.inflate(GameActivity.GAME_ACT, R.layout.bourse_bottom_layout, null);
        Button button = (Button) view.findViewById(R.id.bourse_bottom_button);
        button.setBackgroundResource(R.drawable.button_selector_alert_yellow);
        button.setText(R.string.nv01s842);
        button.setOnClickListener(new CheckCodeConfirmClickListener(this));
        return view;
    }

    @Override
    public void onShow() {
        // Its openers hide the window frame before showing it; the dialog shows in that frame.
        activity.mGameWindowManager.setVisible(true);
    }

    /**
     * Hiding the dialog also leaves the window manager visible.
     */
    @Override
    public void onHide() {

        activity.mGameWindowManager.setVisible(true);
    }

    /**
     * No cleanup on close, switch-out or refresh. Five-second enable tasks already posted still
     * run later on this dialog's button.
     */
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
    public View createScrollContent() {
        View view = View.inflate(GameActivity.GAME_ACT, R.layout.online_check_layout, null);
        codeImage = (ImageView) view.findViewById(R.id.check_code_image);
        codeInput = (EditText) view.findViewById(R.id.check_code_input);
        confirmButton = (Button) view.findViewById(R.id.check_code_change);
        // The image comes from the bitmap cached on the protocol 26015 listener; refresh and
        // submit replies overwrite that cache with each new image.
        OnlineCheckListener check = (OnlineCheckListener) GameProtocolUtil.getInstance().createProtocol(26015);
        codeImage.setImageBitmap(check.codeBitmap);
        // Refresh starts disabled, and EnableButtonTask turns it on after 5000 ms, which spaces
        // out requests for a new image.
        confirmButton.setEnabled(false);
        new Handler().postDelayed(new EnableButtonTask(this), 5000L);
        confirmButton.setOnClickListener(new CheckCodeRefreshClickListener(this));
        rewardGrid = (GridView) view.findViewById(R.id.checkreward_gridview);
        rewardAdapter = new RewardAdapter();
        rewardGrid.setAdapter(rewardAdapter);
        return view;
    }

    /**
     * Adapter over the reward list. As an inner class, it reads the dialog's checkInfo on each
     * call.
     */
    public class RewardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Negative counts are treated as empty: rewardCount -3 gives 0 rows and 4 gives 4.
            return checkInfo.rewardCount > 0 ? checkInfo.rewardCount : 0;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; getView looks up the EquipInfo itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a new row is inflated and tagged with its holder once, and
            // recycled rows reuse the tagged holder.
            RewardViewHolder rewardViewHolder = null;
            if (convertView == null) {
                rewardViewHolder = new RewardViewHolder();
                convertView = View.inflate(getActivity(CheckCodeDialog.this), R.layout.check_reward_item, null);
                rewardViewHolder.background = (FrameLayout) convertView.findViewById(R.id.checkreward_bg_layout);
                rewardViewHolder.name = (TextView) convertView.findViewById(R.id.checkreward_item_name);
                rewardViewHolder.icon = (ImageView) convertView.findViewById(R.id.checkreward_item_icon);
                rewardViewHolder.count = (TextView) convertView.findViewById(R.id.checkreward_item_count);
                convertView.setTag(rewardViewHolder);
            } else {
                rewardViewHolder = (RewardViewHolder) convertView.getTag();
            }
            // Requires rewardItems to hold at least rewardCount entries; a shorter list throws on
            // get.
            final EquipInfo equipInfo = checkInfo.rewardItems.get(position);
            rewardViewHolder.name.setText(equipInfo.name);
            ImageLoader.displayImage(equipInfo.iconId, ImageCategory.cimelia, rewardViewHolder.icon);
            // The count label is written only for counts above 1: a count of 3 shows x3, and a
            // count of 1 writes nothing.
            if (equipInfo.count > 1) {
                rewardViewHolder.count.setText("x" + equipInfo.count);
            }
            // A new listener on each bind ties the tap to the item this row currently shows.
            rewardViewHolder.background.setOnClickListener(new CheckRewardClickListener(CheckCodeDialog.this, equipInfo));
            return convertView;
        }

        class RewardViewHolder {
            public FrameLayout background;
            public TextView name;
            public ImageView icon;
            public TextView count;
        }
    }
}
