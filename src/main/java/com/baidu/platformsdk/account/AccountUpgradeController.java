/*
 * Runs the screen where a guest account is upgraded by binding or registering another account.
 * onCreateView finds the header and content views by resource name. onInitView then builds every
 * panel with this controller as both owner and login callback, and puts one panel into the shared
 * contentLayout. Each show method swaps the panel, title, icon and button visibility. The bind
 * methods also update currentMode, which the switch click, the back handling and the conflict
 * dialog read to decide where to go next. Panel results arrive in onLoginResult, which finishes
 * with a result on success, offers a dialog on three conflict codes, or shows the message.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.BDPlatformSDK;
import com.baidu.platformsdk.LoginToast;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.EventReporter;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.config.ConfigManager;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.widget.AccountChangeDialog;

import java.util.Hashtable;

/**
 * Screen that moves a guest account to a Baidu or Bridetra account. It reuses one content area and
 * swaps a bind or register panel into it. As the LoginCallback it also receives the result of
 * each attempt.
 */
public class AccountUpgradeController extends ViewController implements LoginCallback {

    /**
     * Set true by the constructor and again each time back leaves a register screen.
     */
    public boolean needsReset;
    public VisitorBindView baiduPanel;// 百度账户
    public VisitorBindAccountView bridetraPanel;// 多酷账户， 用户名密码
    public VisitorBindPhoneView2 bridetraRegPanel;// 多酷账户，手机号， 注册
    public BindBdPhoneView bridetraPhonePanel;// 多酷账户， 手机号登陆
    public VisitorBindPhoneView upgradePanel;
    public VisitorBindRegController bridetraUsernamePanel;// 多酷账户，用户名注册
    public PhoneBindController baiduRegPanel;//百度账户，手机号注册

    public boolean isSwitching = false;
    /**
     * Bind panel on screen: 0 for Baidu, 1 for Bridetra account, 4 for Bridetra phone. Register screens
     * leave it unchanged, so back and the switch click still see the last bind panel.
     */
    public int currentMode = 0;
    /**
     * Given by the constructor; onLoginResult reads it when it picks the success tip.
     */
    public int upgradeType = 1;// 账号类型
    /**
     * True while a register panel is shown: the three register methods set it, the three bind
     * methods clear it, and onBackPressed consumes back only while it holds.
     */
    public boolean isRegisterMode;
    public TextView titleText;
    public LinearLayout contentLayout;
    public ImageView topImage;
    public ImageView backButton;

    public ImageView closeButton;
    public TextView switchText;

    /**
     * Only the type and the reset flag are set here; views and panels are built later, in
     * onCreateView and onInitView.
     */
    public AccountUpgradeController(ViewControllerManager viewControllerManager, int type) {
        super(viewControllerManager);
        needsReset = true;
        upgradeType = type;
    }

    @Override
    public View onCreateView(Activity activity) {
        // Each view is found by a resource name resolved at run time through ResourceHelper, so
        // the layout must define imgBack, txtTitle, img_top, imgClose, linView and
        // txtCreateAccount; every later method uses the fields set here.
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        int layoutId = ResourceHelper.getLayoutId(activity, "bdp_view_controller_account_upgrade");
        View view = layoutInflater.inflate(layoutId, null);
        int viewId = ResourceHelper.getId(activity, "imgBack");
        backButton = (ImageView) view.findViewById(viewId);
        viewId = ResourceHelper.getId(activity, "txtTitle");
        titleText = (TextView) view.findViewById(viewId);
        viewId = ResourceHelper.getId(activity, "img_top");
        topImage = (ImageView) view.findViewById(viewId);
        viewId = ResourceHelper.getId(activity, "imgClose");
        closeButton = (ImageView) view.findViewById(viewId);
        viewId = ResourceHelper.getId(activity, "linView");
        contentLayout = (LinearLayout) view.findViewById(viewId);
        viewId = ResourceHelper.getId(activity, "txtCreateAccount");
        switchText = (TextView) view.findViewById(viewId);
        // The switch text starts hidden and takes no layout space.
        switchText.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onInitView(Activity activity, View view){
        // All panels are built up front with this controller as owner and as LoginCallback, so any
        // show method can swap one in later; only baiduPanel gets true as its second argument.
        // They must exist before the first show call below adds a panel view.
        baiduPanel = new VisitorBindView(this, true, this);
        bridetraPanel = new VisitorBindAccountView(this, false, this);
        bridetraRegPanel = new VisitorBindPhoneView2(this, false, this);
        upgradePanel = new VisitorBindPhoneView(this, false, this);
        bridetraUsernamePanel = new VisitorBindRegController(this, false, this);
        bridetraPhonePanel = new BindBdPhoneView(this, false, this);
        baiduRegPanel = new PhoneBindController(this, false, this);

        // Clears the content area so that only the panel added by the first show call is on
        // screen.
        contentLayout.removeAllViews();
        // Reloads the config before setupSwitchButton reads the switch flag from it.
        ConfigManager.getInstance().refresh();
        // 默认模式固定为 "0"
        String result = "0";
        // The mode is fixed to "0", so the first screen is always the Bridetra phone bind panel, and
        // currentMode ends as 4, not 0.
        if (!TextUtils.isEmpty(result)) {
            currentMode = Integer.parseInt(result);
            if (currentMode == 1)
                showBaiduBind();
            else if (currentMode == 0)
                showBridetraPhoneBind();
        }

        // Back reports tag 95, then runs the same logic as the system back key through
        // onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TagRecorder.onTag(getContext(), EventCodes.getTag(95));
                onBackPressed();
            }
        });

        // Close reports tag 96 and finishes the hosting activity from any panel.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TagRecorder.onTag(getContext(), EventCodes.getTag(96));
                finishActivityFromController();
            }
        });

        // Runs after the first panel is shown, so the visibility check inside sees currentMode 4
        // rather than 0.
        setupSwitchButton();
    }

    /**
     * Back is consumed only on a register screen. The bind panel is then chosen from the config
     * bind type: 1 gives Bridetra account, 0 gives Baidu, 3 and 4 give Bridetra phone. An empty or
     * unlisted value still consumes back but keeps the current screen. A non-numeric value makes
     * Integer.parseInt throw.
     */
    @Override
    public boolean onBackPressed() {
        if (isRegisterMode) {
            if (switchText != null) {
                // Leaving a register screen marks needsReset and puts the fast-play wording back
                // on the switch text.
                needsReset = true;
                switchText.setText(ResourceHelper.getStringId(getActivity(), "bdp_account_fast_play"));
            }
            // Register screens hid the close button, so it is shown again before a bind panel
            // returns.
            closeButton.setVisibility(View.VISIBLE);
            // Example: a bind type of "3" goes through redirectToBridetraPhone to the same panel
            // as "4", and currentMode ends as 4 either way.
            String bindType = ConfigManager.getInstance().getBindType();
            if (!TextUtils.isEmpty(bindType)) {
                currentMode = Integer.parseInt(bindType);
                switch (currentMode) {
                    case 1:
                        showBridetraBind();
                        break;

                    case 0:
                        showBaiduBind();
                        break;

                    case 3:
                        redirectToBridetraPhone();
                        break;

                    case 4:
                        showBridetraPhoneBind();
                        break;

                }
            }
            return true;
        }
        return false;
    }

    /**
     * Register type 1 opens Baidu phone register, 2 Bridetra phone register, 0 Bridetra username
     * register. Empty or other numbers change nothing.
     */
    public void showInitialPanel() {
        // A non-numeric register type makes Integer.parseInt throw before any panel changes.
        String result = ConfigManager.getInstance().getRegisterType();
        if (!TextUtils.isEmpty(result))
            switch (Integer.parseInt(result)) {
                case 1:
                    showBaiduRegister();
                    break;
                case 2:
                    showBridetraRegister();
                    break;
                case 0:
                    showBridetraUsernameRegister();
                    break;
            }
    }

    private void showBaiduBind() {
        // Closes the keyboard first so that input opened on the previous panel does not stay over
        // the new one.
        getViewControllerManager().hideSoftInput();
        isRegisterMode = false;
        titleText.setText(ResourceHelper.getStringId(getContext(), "bdp_account_bind_bd_account"));
        topImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_baidu"));
        // INVISIBLE rather than GONE keeps the button's space in the header while bind screens
        // offer no back step.
        backButton.setVisibility(View.INVISIBLE);
        // The old panel is detached before the new one is added; adding a view that still has a
        // parent throws, and this also covers showing the same panel twice.
        contentLayout.removeAllViews();
        contentLayout.addView(baiduPanel.getView());
        // Mode 0 is read by the switch click to move to the Bridetra phone panel, so the switch text
        // offers that panel.
        currentMode = 0;
        switchText.setText(ResourceHelper.getStringId(getActivity(), "bdp_account_bind_dk_phone"));

        // 切换到百度账户通知打点
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("actionname", "guest_up_baidu");
        EventReporter.report("sdkvdetail", params);
        ActionLogger.getInstance(getActivity()).log("guest_up_baidu");
    }

    /**
     * Unlike the other two bind methods, this one leaves the switch text as it was and reports
     * only to the action log.
     */
    private void showBridetraBind() {
        getViewControllerManager().hideSoftInput();
        isRegisterMode = false;
        titleText.setText(ResourceHelper.getStringId(getContext(), "bdp_account_bind_dk_account"));
        topImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
        backButton.setVisibility(View.INVISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(bridetraPanel.getView());
        // Mode 1 is not 0, so a following switch click opens showBaiduBind, and the conflict
        // dialog's change button does nothing but dismiss.
        currentMode = 1;
        ActionLogger.getInstance(getActivity()).log("guest_up_bridetra");
    }

    private void showBridetraPhoneBind() {
        getViewControllerManager().hideSoftInput();
        isRegisterMode = false;
        titleText.setText(ResourceHelper.getStringId(getContext(), "bdp_account_bind_dk_phone"));
        topImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
        backButton.setVisibility(View.INVISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(bridetraPhonePanel.getView());
        // Any mode other than 0, this one included, sends the next switch click to showBaiduBind,
        // which is the panel the switch text set below names.
        currentMode = 4;
        switchText.setText(ResourceHelper.getStringId(getActivity(), "bdp_account_bind_bd_account"));

        // 切换到多酷手机通知打点
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("actionname", "guest_up_duokuphone");
        EventReporter.report("sdkvdetail", params);
        ActionLogger.getInstance(getActivity()).log("guest_up_duokuphone");
    }

    /**
     * Bind type 3 in onBackPressed lands here, so it shows the same panel as type 4.
     */
    private void redirectToBridetraPhone() {
        showBridetraPhoneBind();
    }

    private void showBaiduRegister() {
        getViewControllerManager().hideSoftInput();
        isRegisterMode = true;
        titleText.setText(ResourceHelper.getStringId(getContext(), "bdp_account_reg_by_phone_baidu"));
        topImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_baidu"));
        // Register screens show back and hide close, so the user leaves them through
        // onBackPressed, which shows close again.
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(baiduRegPanel.getView());
        ActionLogger.getInstance(getActivity()).log("guest_reg_baiduphone");
    }

    private void showBridetraRegister() {
        getViewControllerManager().hideSoftInput();
        isRegisterMode = true;
        titleText.setText(ResourceHelper.getStringId(getContext(), "bdp_account_reg_by_phone_dk"));
        topImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(bridetraRegPanel.getView());
        ActionLogger.getInstance(getActivity()).log("guest_reg_duokuphone");
    }

    private void showBridetraUsernameRegister() {
        getViewControllerManager().hideSoftInput();
        isRegisterMode = true;
        titleText.setText(ResourceHelper.getStringId(getContext(), "bdp_account_reg_by_username_dk"));
        topImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(bridetraUsernamePanel.getView());
        // Logs the same action name that showBridetraBind uses.
        ActionLogger.getInstance(getActivity()).log("guest_up_bridetra");
    }

    /**
     * A click toggles by currentMode: from 0 it opens Bridetra phone bind. From any other mode, 1
     * included, it opens Baidu bind. Each direction reports its own click event first.
     */
    private void setupSwitchButton() {
        String result;

        result = ConfigManager.getInstance().getSwitchFlag();
        // The flag matters only in mode 0: there the switch text is hidden unless the flag is
        // exactly "1".
        if ((currentMode == 0) && (TextUtils.isEmpty(result) || !TextUtils.equals(result, "1")))
            switchText.setVisibility(View.GONE);
        else
            switchText.setVisibility(View.VISIBLE);

        // Whatever the check above chose, this call leaves the switch text hidden when setup ends.
        switchText.setVisibility(View.GONE);
        // The listener reads currentMode at click time, so it follows whichever bind panel was
        // shown last.
        switchText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (currentMode == 0) {
                    // 切换到多酷手机通知打点
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    params.put("actionname", "switch_bridetra_guest_click");
                    EventReporter.report("sdkvdetail", params);
                    ActionLogger.getInstance(getActivity()).log("switch_bridetra_guest_click");
                    showBridetraPhoneBind();
                } else {
                    // 切换到百度账户通知打点
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    params.put("actionname", "switch_baidu_guest_click");
                    EventReporter.report("sdkvdetail", params);
                    ActionLogger.getInstance(getActivity()).log("switch_baidu_guest_click");
                    showBaiduBind();
                }
            }
        });
    }

    @Override
    public void onResume(boolean isFirst, Bundle param) {
        // Only the first resume calls onScreenOrientationChanged; later resumes do nothing here.
        if (isFirst)
            onScreenOrientationChanged();
    }

    @Override
    public void onLoginResult(int resultCode, String resultMsg, Object param) {
        // Code 0 shows a toast with the logged-in user and the tip, then stores result 0 with the
        // passport login string for the activity to return when it finishes.
        if (resultCode == 0) {//游戏登录成功

            String successTip = getActivity().getString(ResourceHelper.getStringId(getContext(), "bdp_account_login_again"));
            switch (upgradeType) {
                case 3:
                    successTip = getActivity().getString(ResourceHelper.getStringId(getContext(), "bdp_account_login_again"));
                    break;
                default:
                    break;
            }

            LoginToast.show(getContext(), BDPlatformSDK.getInstance().getLoginUserInternal(getContext()), successTip);
            setFinishActivityCallbackResult(0, getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_passport_login")), null);

        } else if ((resultCode == 80011) ||
                   (resultCode == 80012) || (resultCode == 80023)) {

            // Codes 80011, 80012 and 80023 open a dialog that carries resultMsg; any other
            // non-zero code only shows resultMsg as a toast.
            final AccountChangeDialog dialog = new AccountChangeDialog(this.getActivity());
            // A touch outside does not dismiss the dialog, so the user must use one of its three
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContent(resultMsg);
            // Only from the Baidu bind panel (mode 0) does this button move to the Bridetra phone
            // panel. The dialog is dismissed either way.
            dialog.setAccountChangeListener(true, new View.OnClickListener() {
                public void onClick(View v) {
                    if (currentMode == 0) {
                        showBridetraPhoneBind();
                    }

                    dialog.dismiss();
                }
            });
            dialog.setAccountLoginListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The login button stores result -5002, dismisses the dialog and broadcasts
                    // login. The change-account step runs only when a change-account callback is
                    // registered, and its result is passed on to that callback.
                    setFinishActivityCallbackResult(-5002,
                                                    getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_passport_login")), null);
                    dialog.dismiss();
                    BDPlatformPassportContext.broadcastLogin(getContext());

                    if (BDPlatformPassportContext.getInstance().getChangeAccountCallback() != null) {
                        BDPlatformSDK.getInstance().changeAccount(getActivity(), new ResultCallback<Void>() {
                            @Override
                            public void onCallback(int code, String msg, Void data) {
                                BDPlatformPassportContext.getInstance().getChangeAccountCallback().onCallback(code, msg, data);
                            }
                        });
                    }
                }
            });
            // Close only dismisses the dialog; no result is stored and the upgrade screen stays as
            // it was.
            dialog.setColseListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            ToastUtil.show(getContext(), resultMsg);
        }
    }
}
