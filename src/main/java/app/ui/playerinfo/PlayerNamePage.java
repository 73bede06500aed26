/*
 * Two-pane window for renaming the player. The config from protocol 6 sets the input style. With
 * mode and nameMode both 0, the field takes free text up to 10 characters. Otherwise typing is
 * off, the random button is shown and a 1026 request for a random name is sent at once. The apply
 * button passes the check to NameApplyClickListener, which stores pendingName and opens
 * NameChangeTask to send request 1006. onCmmandFinished receives both replies, filling the field
 * with a random name or updating the parent and closing after a successful rename.
 */
package app.ui.playerinfo;

import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.regex.Pattern;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.player.PlayerData;
import app.command.player.PlayerInfo;
import app.command.player.PlayerNameRequest;
import app.command.player.RandomNameRequest;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.ui.util.UiHelper;

public class PlayerNamePage extends TwoPaneWindow implements CommandListener {
    public ImageView leftTitleView;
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
    public TextView infoText;
    public EditText nameEdit;
    /**
     * Value sent with request 1006; NameApplyClickListener sets it before the confirmation alert,
     * and NameChangeTask reads it.
     */
    public String pendingName;
    public ImageButton applyButton;
    public ImageButton randomButton;

    /**
     * Source of the current name, subtitle and head icon, and of the costs shown in
     * refreshNeedView.
     */
    public final PlayerInfo playerInfo = (PlayerInfo) GameProtocolUtil
            .getInstance()
            .createProtocol(1017);
    public final PlayerInfoWindow listener;
    public PlayerNamePage(BaseWindow parentWindow, PlayerInfoWindow listener) {
        super(GameActivity.GAME_ACT, parentWindow);
        this.listener = listener;
        setTitleResource(R.string.S10570);
    }

    /**
     * Static accessors let the same-package listeners read and set this page's state;
     * setPendingName returns the name it stores.
     */
    public static ImageButton getApplyButton(PlayerNamePage page) {
        return page.applyButton;
    }

    public static String setPendingName(PlayerNamePage page, String name) {
        page.pendingName = name;
        return name;
    }

    public static GameActivity getActivity(PlayerNamePage page) {
        return page.activity;
    }

    /**
     * Uses isNumeric, so an empty id also counts as valid.
     */
    public static boolean isValidId(PlayerNamePage page, String id) {
        return page.isNumeric(id);
    }

    public static EditText getNameInput(PlayerNamePage page) {
        return page.nameEdit;
    }

    public static String getPendingName(PlayerNamePage page) {
        return page.pendingName;
    }

    /**
     * Builds the bottom bar with the diamond balance and disables apply. It uses applyButton,
     * which createRightView assigns, so createRightView must run first.
     */
    @Override
    public View createInnerView() {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.player_info_motify_name_layout_bottom, null);
        diamondValueText = (TextView) view.findViewById(R.id.iv_diamond_value);

        final PlayerData playerData = (PlayerData) GameProtocolUtil
                .getInstance().createProtocol(1005);
        diamondValueText.setText(UiHelper.formatGroupedNumber(playerData.diamonds));
        applyButton.setEnabled(false);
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

    @Override
    public void onRefresh() {

    }

    @Override
    public View createLeftView() {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.player_info_layout_left, null);
        leftTitleView = (ImageView) view.findViewById(R.id.btn_left_title_motify);
        leftIconView = (ImageView) view.findViewById(R.id.btn_left_icon_motify);
        leftFlagView = (ImageView) view.findViewById(R.id.btn_left_flag_motify);
        leftTitleText = (TextView) view.findViewById(R.id.left_title_text);
        leftInfoText = (TextView) view.findViewById(R.id.iv_left_layout_text_2);
        leftLayoutIcon = (ImageView) view.findViewById(R.id.left_layout_icon);
        leftTitleText.setText(playerInfo.name);
        leftInfoText.setText(playerInfo.subtitle);
        ImageLoader.displayById(playerInfo.headIconId, ImageCategory.head, leftLayoutIcon);
        // The edit buttons of the shared left layout are hidden with INVISIBLE, so their space
        // stays.
        leftTitleView.setVisibility(View.INVISIBLE);
        leftIconView.setVisibility(View.INVISIBLE);
        leftFlagView.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public View createRightView() {// 改名
        View view = LayoutInflater.from(activity).inflate(
                R.layout.player_info_motify_name_layout_right, null);
        nameEdit = (EditText) view.findViewById(R.id.et_player_name_value);

        // init widget
        final DefenseRatioConfig info = (DefenseRatioConfig) GameProtocolUtil
                .getInstance().createProtocol(6);
        // Example: mode 0 with nameMode 0 gives a focusable single-line field capped at 10
        // characters. Any other combination turns typing off and clears the hint.
        if (info.mode == 0 && info.nameMode == 0) {
            nameEdit.setFocusable(true);
            nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);

            nameEdit.setSingleLine(true);
            nameEdit.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(10)
            });// 限制长度
        } else {
            nameEdit.setFocusable(false);
            nameEdit.setInputType(InputType.TYPE_NULL);
            nameEdit.setHint("");
        }

        needDiamondLayout = view.findViewById(R.id.layout_need_diamond);
        needItemLayout = view.findViewById(R.id.layout_need_item);
        diamondText = (TextView) view.findViewById(R.id.tv_player_motifyname_diamond);
        itemIcon = (ImageView) view.findViewById(R.id.iv_item_icon);
        itemNameText = (TextView) view.findViewById(R.id.tv_item_name);
        itemDesText = (TextView) view.findViewById(R.id.tv_item_des);
        itemCountText = (TextView) view.findViewById(R.id.tv_item_cnt);
        infoText = (TextView) view.findViewById(R.id.info);

        // The text watcher is attached in both modes, so a setText from a random-name reply also
        // reaches it.
        nameEdit.addTextChangedListener(new NameTextWatcher(this));

        randomButton = (ImageButton) view.findViewById(R.id.btn_random);
        // Random mode asks for a first random name as soon as the pane is built; the 1026 reply is
        // handled in onCmmandFinished.
        if (info.mode == 1 || info.nameMode == 1) {
            randomButton.setVisibility(View.VISIBLE);
            GameProtocolUtil.getInstance().sendRequest(this,
                    new int[] {
                        1026
                    });
            randomButton.setOnClickListener(new RandomNameClickListener(this));
        }

        applyButton = (ImageButton) view.findViewById(R.id.btn_apply);
        // The listener gets the same config object, so it tests the same modes as this method.
        applyButton.setOnClickListener(new NameApplyClickListener(this, info));
        // Runs last because it needs the cost views and infoText found above.
        refreshNeedView();

        return view;
    }

    public ImageButton getRandomButton() {
        return randomButton;
    }

    public EditText getNameEdit() {
        return nameEdit;
    }

    /**
     * 刷新需求显示
     */
    public final void refreshNeedView() {
        // An itemCount of 0 or less shows the diamond cost; a positive count shows the required
        // item instead.
        if (playerInfo.itemCount <= 0) {
            needItemLayout.setVisibility(View.GONE);
            needDiamondLayout.setVisibility(View.VISIBLE);
            diamondText.setText(Integer.toString(playerInfo.diamondCost));
        } else {

            needItemLayout.setVisibility(View.VISIBLE);
            needDiamondLayout.setVisibility(View.GONE);
            ImageLoader.displayImage(playerInfo.itemIconId, ImageCategory.cimelia, itemIcon);
            itemNameText.setText(playerInfo.itemLabel);
            itemDesText.setText(playerInfo.itemDetail);
            itemCountText.setText("" + playerInfo.itemCount);
        }

        // infoText is hidden by default and shown only when the current name has the ID-number
        // form.
        infoText.setVisibility(View.GONE);

        // Example: "ID_123" gives idTag "ID" and nameID "123", which is numeric, so the note is
        // shown, while "Bob" leaves it hidden. Lowercase "id" is also accepted here, and the test
        // starts at index 3, so index 2 is never checked.
        if (playerInfo.name.length() > 2) {
            String idTag = playerInfo.name.substring(0, 2);
            String nameID = playerInfo.name.substring(3);
            if ((idTag.equals("ID") || idTag.equals("id")) && isNumeric(nameID)) {
                infoText.setVisibility(View.VISIBLE);
            }
        }
        // Clears any typed or random name after each refresh.
        nameEdit.setText("");

        final DefenseRatioConfig info = (DefenseRatioConfig) GameProtocolUtil
                .getInstance().createProtocol(6);

        if (info.mode == 0 && info.nameMode == 0) {
            nameEdit.clearFocus();
        }
    }

    /**
     * Matches only when every character is a digit: "" matches because of the star, but "12a" does
     * not. The pattern is compiled on each call.
     */
    public final boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Every reply hides loading and re-enables the random button. A 1006 success refreshes task
     * tips, updates the parent's head icon and closes. A 1026 success fills the field. Failure of
     * either shows resultMessage; other commands are ignored.
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        activity.hidenLoading();
        randomButton.setEnabled(true);
        switch (command.commandId) {
            case 1006:
                if (command.resultCode == 1) {
                    MainUi.getInstance().refreshTaskTip();
                    final PlayerNameRequest request = (PlayerNameRequest) command;
                    listener.setHeadIcon(request.headIconId);
                    activity.mGameWindowManager.closeCurrentWindow();
                    return;
                }
                // Failures break out to the shared toast after the switch, while successes return
                // early.
                break;

            case 1026:
                if (command.resultCode == 1) {
                    final RandomNameRequest request = (RandomNameRequest) command;
                    nameEdit.setText(request.randomName);
                    return;
                }
                break;

            default:
                return;
        }
        MainUi.getInstance().animToast.show(command.resultMessage);
    }
}
