/*
 * Two-pane window where the player picks a flag from a list or types one. The config object from
 * protocol 6 chooses the right pane. When mode or flagMode is 1, the pane is a grid of flagNames
 * with a confirm button handled by CityChangeClickListener. Otherwise it is a 10-character text
 * field with an apply button handled by NameSubmitClickListener. The left pane shows the name,
 * subtitle and head icon from the 1017 PlayerInfo object, and refreshNeedView shows either the
 * diamond cost or the required item. selectedIndex is shared by FlagAdapter and its row holders,
 * and onCmmandFinished handles the 1013 reply.
 */
package app.ui.playerinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.player.CitySelectRequest;
import app.command.player.PlayerData;
import app.command.player.PlayerInfo;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.battle.line.SceneMarker;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.ui.util.UiHelper;

public class PlayerFlagPage extends TwoPaneWindow implements SceneMarker, CommandListener {
    public ImageView leftTitleView;
    public final Context context;
    /**
     * Source of the diamond balance redisplayed by onRefresh.
     */
    public final PlayerData userData = (PlayerData) GameProtocolUtil
            .getInstance().createProtocol(1005);
    public TextView leftTitleText;
    public TextView leftInfoText;
    public ImageView leftLayoutIcon;
    public ImageView leftIconView;
    public ImageView leftFlagView;
    public View needDiamondLayout;
    public TextView diamondValueText;
    public View needItemLayout;
    public TextView diamondText;
    public ImageView itemIcon;
    public TextView itemNameText;
    public TextView itemDesText;
    public TextView itemCountText;
    /**
     * Config from protocol 6; its mode and flagMode choose between the grid and the text field
     * throughout this class.
     */
    public DefenseRatioConfig playerData;
    public EditText flagEdit;
    public ImageButton applyButton;
    public GridView flagGrid;
    /**
     * Row index of the checked flag in the grid; it starts at 0, so the first row shows as checked
     * before any tap.
     */
    public int selectedIndex;
    public Button confirmButton;
    public FlagAdapter flagAdapter;
    /**
     * Parent window that receives the new subtitle after a successful 1013 reply.
     */
    public final PlayerInfoWindow listener;

    /**
     * Supplies the name, subtitle, head icon and the costs shown by refreshNeedView.
     */
    public PlayerInfo playerInfo = (PlayerInfo) GameProtocolUtil
            .getInstance().createProtocol(1017);

    public PlayerFlagPage(Context context, BaseWindow parentWindow, PlayerInfoWindow listener) {
        super(GameActivity.GAME_ACT, parentWindow);

        this.listener = listener;
        this.context = context;
        setTitleResource(R.string.S10561);

        playerData = (DefenseRatioConfig) GameProtocolUtil.getInstance()
                .createProtocol(6);
    }

    /**
     * Static accessors give this page's state to the same-package listeners; setSelectedIndex
     * returns the value it stores.
     */
    public static int setSelectedIndex(PlayerFlagPage page, int index) {
        page.selectedIndex = index;
        return index;
    }

    public static ImageView getLeftLayoutIcon(PlayerFlagPage page) {
        return page.leftLayoutIcon;
    }

    public static GameActivity getActivity(PlayerFlagPage page) {
        return page.activity;
    }

    public static int getSelectedIndex(PlayerFlagPage page) {
        return page.selectedIndex;
    }

    public static DefenseRatioConfig getPlayerData(PlayerFlagPage page) {
        return page.playerData;
    }

    public static EditText getFlagEdit(PlayerFlagPage page) {
        return page.flagEdit;
    }

    public static FlagAdapter getFlagAdapter(PlayerFlagPage page) {
        return page.flagAdapter;
    }

    public static ImageButton getApplyButton(PlayerFlagPage page) {
        return page.applyButton;
    }

    /**
     * Builds the bottom bar with the diamond balance. In text mode it uses flagEdit and
     * applyButton, which only createRightView assigns, so that method must already have run; the
     * apply button starts disabled.
     */
    @Override
    public View createInnerView() {
        ViewGroup view = (ViewGroup) View.inflate(context,
                R.layout.player_info_motify_flag_layout_bottom, null);

        diamondValueText = (TextView) view.findViewById(R.id.iv_diamond_value);

        // init widget
        if (playerData.mode == 0 && playerData.flagMode == 0) {
            flagEdit.addTextChangedListener(new FlagTextWatcher(this));
            applyButton.setEnabled(false);
        }

        final PlayerData userData = (PlayerData) GameProtocolUtil
                .getInstance().createProtocol(1005);
        diamondValueText.setText(UiHelper.formatGroupedNumber(userData.diamonds));
        return view;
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

    /**
     * Reapplies the cost display, which in text mode also clears the field, then refreshes the
     * balance from the userData field.
     */
    @Override
    public void onRefresh() {
        refreshNeedView();

        diamondValueText.setText(UiHelper.formatGroupedNumber(userData.diamonds));

        // init widget
        if (playerData.mode == 0 && playerData.flagMode == 0) {
            // After refreshNeedView the field is empty again, so in text mode the apply button is
            // disabled again.
            applyButton.setEnabled(false);
        }
    }

    @Override
    public View createLeftView() {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.player_info_layout_left, null);
        leftTitleView = (ImageView) view.findViewById(R.id.btn_left_title_motify);
        leftIconView = (ImageView) view.findViewById(R.id.btn_left_icon_motify);
        leftFlagView = (ImageView) view.findViewById(R.id.btn_left_flag_motify);
        leftLayoutIcon = (ImageView) view.findViewById(R.id.left_layout_icon);
        leftTitleText = (TextView) view.findViewById(R.id.left_title_text);
        leftInfoText = (TextView) view.findViewById(R.id.iv_left_layout_text_2);
        leftTitleText.setText(playerInfo.name);
        leftInfoText.setText(playerInfo.subtitle);

        // loadBitmapById is given a PlayerHeadImageListener for this page; when it returns null,
        // the icon is not set here.
        Bitmap headIconBitmap = ImageLoader.loadBitmapById(playerInfo.headIconId,
                ImageCategory.head, new PlayerHeadImageListener(this));
        if (headIconBitmap != null) {
            leftLayoutIcon.setImageBitmap(headIconBitmap);
        }
        // The three edit buttons of the shared left layout are hidden with INVISIBLE, so they keep
        // their space in the layout.
        leftTitleView.setVisibility(View.INVISIBLE);
        leftIconView.setVisibility(View.INVISIBLE);
        leftFlagView.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public View createRightView() {
        View view = View.inflate(context, R.layout.player_info_motify_flag_layout_right, null);

        // Example: mode 0 with flagMode 1 selects the grid, and both at 0 select the text field.
        // In grid mode flagEdit and applyButton stay null, so code that touches them must test the
        // same mode.
        if (playerData.mode == 1 || playerData.flagMode == 1) {
            flagGrid = (GridView) view.findViewById(R.id.flag_grid_view);
            View flagLayout = view.findViewById(R.id.flag_layout);
            // The text-input block is hidden in grid mode.
            flagLayout.setVisibility(View.GONE);
            flagAdapter = new FlagAdapter();
            flagGrid.setAdapter(flagAdapter);
            confirmButton = (Button) view.findViewById(R.id.flag_confirm);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(new CityChangeClickListener(this));
        } else {
            flagEdit = (EditText) view.findViewById(R.id.et_player_flag_value);
            flagEdit.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(10)
            });// 限制长度
            flagEdit.setSingleLine(true);
            applyButton = (ImageButton) view.findViewById(R.id.btn_apply);
            applyButton.setOnClickListener(new NameSubmitClickListener(this));
        }

        diamondText = (TextView) view.findViewById(R.id.tv_player_motifyflag_diamond);
        needDiamondLayout = view.findViewById(R.id.layout_need_diamond);
        needItemLayout = view.findViewById(R.id.layout_need_item);
        itemIcon = (ImageView) view.findViewById(R.id.iv_item_icon);
        itemNameText = (TextView) view.findViewById(R.id.tv_item_name);
        itemDesText = (TextView) view.findViewById(R.id.tv_item_des);
        itemCountText = (TextView) view.findViewById(R.id.tv_item_cnt);
        // Called last because it needs the views found just above and, in text mode, flagEdit.
        refreshNeedView();
        return view;
    }

    /**
     * 刷新需求显示
     */
    public final void refreshNeedView() {
        // A needItemCount of 0 or less means no item is required, so the diamond cost is shown. A
        // positive count shows the item's icon, name, description and count instead.
        if (playerInfo.needItemCount <= 0) {
            needItemLayout.setVisibility(View.GONE);
            needDiamondLayout.setVisibility(View.VISIBLE);
            diamondText.setText(Integer.toString(playerInfo.needDiamond));
        } else {
            needItemLayout.setVisibility(View.VISIBLE);
            needDiamondLayout.setVisibility(View.GONE);
            ImageLoader.displayImage(playerInfo.itemIcon, ImageCategory.cimelia, itemIcon);
            itemNameText.setText(playerInfo.itemName);
            itemDesText.setText(playerInfo.itemDescription);
            itemCountText.setText("" + playerInfo.needItemCount);
        }

        // In text mode the typed flag is cleared and focus is dropped, so each refresh starts from
        // an empty field.
        if (playerData.mode == 0 && playerData.flagMode == 0) {
            flagEdit.setText("");
            flagEdit.clearFocus();
        }

    }

    /**
     * Loading is hidden for every reply. Only 1013 is handled: on result 1 the parent gets the new
     * city name as subtitle and the window closes. Any other result shows resultMessage as a toast.
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        GameActivity.GAME_ACT.hidenLoading();

        if (command.commandId == 1013) {
            if (command.resultCode == 1) {
                final CitySelectRequest response = (CitySelectRequest) command;
                listener.setSubtitle(response.cityName);
                activity.mGameWindowManager.closeCurrentWindow();
            } else {
                MainUi.getInstance().animToast.show(command.resultMessage);
            }
        }
    }

    /**
     * Grid adapter over playerData.flagNames. getCount uses flagCount, so flagCount must not
     * exceed the size of flagNames; item and id are just the position.
     */
    public class FlagAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return playerData.flagCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings({
                "unused"
        })
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and reused through the tag. Each holder is also its row's
            // checkbox listener, so every row view has one listener.
            FlagViewHolder holder = null;
            View v = convertView;
            if (convertView == null) {
                holder = new FlagViewHolder(position);
                v = View.inflate(activity, R.layout.flag_item, null);
                holder.checkBox = (CheckBox) v.findViewById(R.id.flag_btn);
                holder.checkBox.setOnCheckedChangeListener(holder);
                holder.label = (TextView) v.findViewById(R.id.flag_text);
                v.setTag(holder);
            } else {
                holder = (FlagViewHolder) v.getTag();
            }
            // The position is updated before setChecked, because setChecked can fire
            // onCheckedChanged, which must read the row's current position.
            holder.position = position;
            holder.label.setText(playerData.flagNames.get(position));
            // Only the row at selectedIndex is checked; every other row is unchecked explicitly,
            // so recycled rows do not keep an old check.
            if (selectedIndex == position)
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
            return v;
        }

        class FlagViewHolder implements CompoundButton.OnCheckedChangeListener {
            public TextView label;
            public CheckBox checkBox;
            public int position;

            public FlagViewHolder(int position) {
                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking does nothing. A check makes this row the selection and rebinds all
                // rows, which unchecks the old one: tapping row 3 while row 1 is selected sets
                // selectedIndex to 3, and the rebind unchecks row 1.
                if (isChecked) {
                    selectedIndex = position;
                    flagAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
