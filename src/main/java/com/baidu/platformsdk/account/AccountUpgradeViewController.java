/*
 * Hosts the guest-account upgrade screen: a header with title, icon, back and close buttons, a
 * container that shows one child page at a time, and a link under it. onCreateView finds the
 * views, then onInitView builds seven child controllers, opens the default page and wires the
 * buttons. Each switchTo method swaps the child view, retitles the header and sets isCanBack; the
 * sign-in ones also set current_login_type. onBackPressed and the link's click handler read those
 * two fields. Every child receives this object as its UpgradeResultListener, so their results
 * arrive in onCallback.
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
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.WelcomeGuestBindSuccessUtils;
import com.baidu.platformsdk.analytics.EventReporter;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.protocol.ConstantSetting;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.widget.AccountDialog;

import java.util.Hashtable;

public class AccountUpgradeViewController extends ViewController implements UpgradeResultListener {
    private boolean login_type_flag_visible = false;

    private UpgradeByBaiduAccountViewController upgradeByBaiduAccountViewController;
    private UpgradeByBaiduPhoneViewController upgradeByBaiduPhoneViewController;
    private UpgradeByBridetraAccountViewController upgradeByBridetraAccountViewController;
    private UpgradeByBridetraPhoneViewController upgradeByBridetraPhoneViewController;
    private UpgradeByRegisterBridetraPhoneViewController upgradeByRegisterBridetraPhoneViewController;
    private UpgradeByuRegisterBridetraUsernameViewController upgradeByuRegisterBridetraUsernameViewController;
    private UpgradeByRegBaiduPhoneController upgradeByRegBaiduPhoneController;

    private ImageView imgBack;
    private ImageView imgClose;
    private TextView txtTitle;
    private ImageView img_top;
    private LinearLayout linView;
    private TextView txtCreateAccount;
    /**
     * Which sign-in page is showing: 0 after switchToBaiduLogin, 1 after switchToBridetraLogin, 4
     * after switchToBridetraPhoneLogin. The registration pages leave it unchanged.
     * initRegisterAccount and the link's click handler branch on it.
     */
    private int current_login_type = 0;
    /**
     * Set by the caller. onCallback only checks whether it is 3, which swaps the success message
     * for the enter-pay string.
     */
    private int upgrade_from = 1;
    /**
     * True only while a registration page is shown. onBackPressed uses it to decide whether to
     * consume the back press.
     */
    private boolean isCanBack = false;
    private boolean regist_flag = true;

    public AccountUpgradeViewController(ViewControllerManager viewControllerManager, int from_type) {
        super(viewControllerManager);
        upgrade_from = from_type;
    }

    private void initRegisterAccount() {
        String swichRegSetting = ConstantSetting.getInstance().getSwitchAccountSetting();
        // Visibility is decided once, from the page chosen in onInitView. On the type 0 page the
        // link shows only when the switch setting is exactly "1", and an empty or null setting
        // hides it. On any other type it always shows.
        if(current_login_type == 0){
            if (!TextUtils.isEmpty(swichRegSetting) && TextUtils.equals(swichRegSetting, "1")) {
                txtCreateAccount.setVisibility(View.VISIBLE);
            } else {
                txtCreateAccount.setVisibility(View.GONE);
            }
        }
        else {
            txtCreateAccount.setVisibility(View.VISIBLE);
        }
        // The handler reads current_login_type at click time, not at registration, so it follows
        // later page switches.
        txtCreateAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The link toggles between two pages. From Baidu account (0) it goes to Bridetra
                // phone. From every other type it goes to Baidu account.
                if (current_login_type == 0)  {
                    // Each branch reports its action name both to EventReporter under "sdkvdetail"
                    // and to ActionLogger before switching.
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    params.put("actionname", "switch_bridetra_guest_click");
                    EventReporter.report("sdkvdetail", params);
                    ActionLogger.getInstance(getActivity()).log("switch_bridetra_guest_click");
                    switchToBridetraPhoneLogin();
                } else  {
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    params.put("actionname", "switch_baidu_guest_click");
                    EventReporter.report("sdkvdetail", params);
                    ActionLogger.getInstance(getActivity()).log("switch_baidu_guest_click");
                    switchToBaiduLogin();
                }
            }
        });
    }

    private void switchToBaiduLogin() {
        // Same order as the other switch methods: hide the keyboard, update the header, replace
        // the child in linView, then record state. removeAllViews first keeps linView holding a
        // single page.
        getViewControllerManager().hideSoftInput();
        isCanBack =false;
        txtTitle.setText(ResourceHelper.getString(getContext(), "bdp_account_bind_bd_account"));
        img_top.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_baidu"));
        // imgClose is left as it is here. onBackPressed makes it visible again after a
        // registration page hid it.
        imgBack.setVisibility(View.INVISIBLE);
        linView.removeAllViews();
        linView.addView( upgradeByBaiduAccountViewController.getView());
        current_login_type = 0;
        // 切换为百度帐号的切换时登录提示和注册帐号为多酷帐号
        txtCreateAccount.setText(ResourceHelper.getString(getActivity(),
                "bdp_account_bind_dk_phone"));
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("actionname", "guest_up_baidu");
        EventReporter.report("sdkvdetail", params);
        ActionLogger.getInstance(getActivity()).log("guest_up_baidu");
    }

    /**
     * Login type 3 shows the Bridetra phone page and leaves current_login_type at 4, not 3.
     */
    private void switchToBaiduPhoneLogin() {
        switchToBridetraPhoneLogin();
    }

    /**
     * Unlike the other two sign-in switches, this one neither changes the link text nor reports to
     * EventReporter. It only logs to ActionLogger.
     */
    private void switchToBridetraLogin() {
        getViewControllerManager().hideSoftInput();
        isCanBack =false;
        txtTitle.setText(ResourceHelper.getString(getContext(), "bdp_account_bind_dk_account"));
        img_top.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
        imgBack.setVisibility(View.INVISIBLE);
        linView.removeAllViews();
        linView.addView( upgradeByBridetraAccountViewController.getView());
        current_login_type = 1;
        ActionLogger.getInstance(getActivity()).log("guest_up_bridetra");
    }

    private void switchToBridetraPhoneLogin() {
        getViewControllerManager().hideSoftInput();
        isCanBack =false;
        txtTitle.setText(ResourceHelper.getString(getContext(), "bdp_account_bind_dk_phone"));
        img_top.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
        imgBack.setVisibility(View.INVISIBLE);
        linView.removeAllViews();
        linView.addView( upgradeByBridetraPhoneViewController.getView());
        current_login_type = 4;
        // 切换为多酷手机号的切换时登录提示和注册帐号为百度帐号
        txtCreateAccount.setText(ResourceHelper.getString(getActivity(),
                "bdp_account_bind_bd_account"));
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("actionname", "guest_up_duokuphone");
        EventReporter.report("sdkvdetail", params);
        ActionLogger.getInstance(getActivity()).log("guest_up_duokuphone");
    }

    private void switchToRegBridetraByUsername() {
        getViewControllerManager().hideSoftInput();
        // Registration pages set isCanBack and show imgBack so onBackPressed can return to a
        // sign-in page, and they hide imgClose until then. None of them change current_login_type.
        isCanBack =true;
        txtTitle.setText(ResourceHelper.getString(getContext(), "bdp_account_reg_by_username_dk"));
        img_top.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
        imgBack.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.INVISIBLE);
        linView.removeAllViews();
        linView.addView( upgradeByuRegisterBridetraUsernameViewController.getView());
        // Logs the same action name as switchToBridetraLogin.
        ActionLogger.getInstance(getActivity()).log("guest_up_bridetra");
    }

    private void switchToRegBridetraByPhone() {
        getViewControllerManager().hideSoftInput();
        isCanBack =true;
        txtTitle.setText(ResourceHelper.getString(getContext(), "bdp_account_reg_by_phone_dk"));
        img_top.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_bridetra"));
        imgBack.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.INVISIBLE);
        linView.removeAllViews();
        linView.addView( upgradeByRegisterBridetraPhoneViewController.getView());
        ActionLogger.getInstance(getActivity()).log("guest_reg_duokuphone");
    }

    private void switchToRegBaiduByPhone() {
        getViewControllerManager().hideSoftInput();
        isCanBack =true;
        txtTitle.setText(ResourceHelper.getString(getContext(), "bdp_account_reg_by_phone_baidu"));
        img_top.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_baidu"));
        imgBack.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.INVISIBLE);
        linView.removeAllViews();
        linView.addView( upgradeByRegBaiduPhoneController.getView());
        ActionLogger.getInstance(getActivity()).log("guest_reg_baiduphone");
    }


    @Override
    public boolean onBackPressed() {
        // Returns true, consuming the press, only while a registration page is shown. Otherwise it
        // returns false and changes nothing.
        if(isCanBack){
            if (txtCreateAccount != null) {
                regist_flag = true;
                // The link text is reset first. switchToBaiduLogin and switchToBridetraPhoneLogin
                // overwrite it again, while switchToBridetraLogin keeps this text.
                txtCreateAccount.setText(ResourceHelper.getString(getActivity(),
                        "bdp_account_fast_play"));
            }
            imgClose.setVisibility(View.VISIBLE);
            // The page to return to comes from the login type setting, not from the page shown
            // before registration. For example, "3" sets current_login_type to 3, then
            // switchToBaiduPhoneLogin opens the phone page and sets it to 4. A non-numeric value
            // makes parseInt throw.
            String loginType = ConstantSetting.getInstance().getLoginType();
            if (!TextUtils.isEmpty(loginType)) {
                current_login_type = Integer.parseInt(loginType);
                switch (current_login_type) {
                    case 0:
                        switchToBaiduLogin();
                        break;
                    case 1:
                        switchToBridetraLogin();
                        break;
                    case 3:
                        switchToBaiduPhoneLogin();
                        break;
                    case 4:
                        switchToBridetraPhoneLogin();
                        break;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCallback(int resultCode, String resultContent, Object object) {
        // Result codes: 0 is success, 80011 and 80012 open the account dialog, and any other code
        // shows resultContent as a toast.
        if(resultCode == 0) {
            // ResourceHelper.getString yields a resource id here, which getString(int) turns into
            // text. With upgrade_from 3 the message is the enter-pay string instead of the
            // auto-login one.
            String loginText = getActivity().getString(ResourceHelper.getString(getContext(), "bdp_account_auto_logining"));
            if (upgrade_from == 3) {
                loginText = getActivity().getString(ResourceHelper.getString(getContext(), "bdp_account_enter_pay"));
            }
            WelcomeGuestBindSuccessUtils.show(getContext(), BDPlatformSDK.getInstance().getLoginUserInternal(getContext()), loginText);
            // Finishes with result 0 after the welcome message has been shown for the current
            // login user.
            setFinishActivityCallbackResult(0,getContext().getString(ResourceHelper.getString(getContext(), "bdp_passport_login")),null);
        }else if(resultCode == 80011 || resultCode == 80012){
            // dialog is referenced from its own listeners, so it must stay effectively final.
            AccountDialog dialog = new AccountDialog(getActivity());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContent(resultContent);
            // The change-account button and the close button only dismiss, which leaves the
            // upgrade page open.
            dialog.setAccountChangeListener(true,new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setAccountLoginListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The login button ends the upgrade with -5002 before dismissing, then
                    // broadcasts a login. Only if a change-account callback is registered does it
                    // start changeAccount, and it forwards that result to the callback unchanged.
                    setFinishActivityCallbackResult(-5002,getContext().getString(ResourceHelper.getString(getContext(), "bdp_passport_login")),null);
                    dialog.dismiss();
                    BDPlatformPassportContext.broadcastLogin(getContext());
                    if (BDPlatformPassportContext.getInstance().getChangeAccountCallback() != null) {
                        BDPlatformSDK.getInstance().changeAccount(getActivity(), new ResultCallback<Void>() {
                            @Override
                            public void onCallback(int resultCode, String resultContent, Void object) {
                                BDPlatformPassportContext.getInstance().getChangeAccountCallback().onCallback(resultCode, resultContent, object);
                            }
                        });
                    }
                }
            });
            dialog.setColseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else{
            ToastUtil.show(getContext(), resultContent);
        }
    }

    @Override
    protected View onCreateView(Activity activity) {
        // Each view is looked up by resource name through ResourceHelper. onInitView and every
        // switch method read these fields, so they must be set before onInitView runs.
        View viewContainer = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId(activity, "bdp_view_controller_account_upgrade"), null);
        imgBack = (ImageView) viewContainer.findViewById(ResourceHelper.getId(activity, "imgBack"));
        txtTitle = (TextView) viewContainer.findViewById(ResourceHelper.getId(activity, "txtTitle"));
        img_top = (ImageView) viewContainer.findViewById(ResourceHelper.getId(activity, "img_top"));
        imgClose = (ImageView) viewContainer.findViewById(ResourceHelper.getId(activity, "imgClose"));
        linView = (LinearLayout) viewContainer.findViewById(ResourceHelper.getId(activity, "linView"));
        txtCreateAccount = (TextView) viewContainer.findViewById(ResourceHelper.getId(activity, "txtCreateAccount"));
        return viewContainer;
    }

    @Override
    protected void onInitView(Activity activity,View viewContainer) {

        // Each child gets this object both as parent and as result listener, and only the first
        // gets true as its second argument. The children must exist before the default switch
        // below calls getView on one of them.
        upgradeByBaiduAccountViewController = new UpgradeByBaiduAccountViewController(this, true,this);
        upgradeByBridetraAccountViewController = new UpgradeByBridetraAccountViewController(this, false,this);
        upgradeByRegisterBridetraPhoneViewController = new UpgradeByRegisterBridetraPhoneViewController(this, false,this);
        upgradeByBaiduPhoneViewController = new UpgradeByBaiduPhoneViewController(this, false,this);

        upgradeByuRegisterBridetraUsernameViewController = new UpgradeByuRegisterBridetraUsernameViewController(this, false,this);
        upgradeByBridetraPhoneViewController = new UpgradeByBridetraPhoneViewController(this, false,this);
        upgradeByRegBaiduPhoneController = new UpgradeByRegBaiduPhoneController(this,false,this);

        linView.removeAllViews();
        // Default upgrade type "0" opens the Bridetra phone page and "1" opens the Baidu account
        // page. Each switch then overwrites current_login_type, with 4 and 0 respectively. Any
        // other number leaves linView empty. A non-numeric value throws.
        String loginType = ConstantSetting.getInstance().getDefaultUpgradeType();
        if (!TextUtils.isEmpty(loginType)) {
            current_login_type = Integer.parseInt(loginType);
            switch (current_login_type) {
                case 0:
                    switchToBridetraPhoneLogin();
                    break;
                case 1:
                    switchToBaiduLogin();
                    break;
            }
        }

        // Back and close record a tag before acting. Back goes through onBackPressed, so it does
        // nothing unless a registration page is shown.
        imgBack.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TagRecorder.onTag(getContext(), EventCodes.getTag(95));
                onBackPressed();
            }
        });

        imgClose.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TagRecorder.onTag(getContext(), EventCodes.getTag(96));
                finishActivityFromController();
            }
        });
        // Runs after the default page is chosen because visibility depends on current_login_type.
        // Default "0" yields type 4 and always shows the link; default "1" yields type 0 and shows
        // it only when the switch setting is "1".
        initRegisterAccount();
    }


    @Override
    protected void onResume(boolean fromOtherController, Bundle bundleFromLastController) {
        // onScreenOrientationChanged reruns only when returning from another controller, so the
        // first resume does nothing here.
        if(fromOtherController){
            onScreenOrientationChanged();
        }
    }

    /**
     * Register type 0 opens Bridetra by username, 1 opens Baidu by phone, and 2 opens Bridetra by phone.
     * Empty or other numbers do nothing. A non-numeric value throws.
     */
    public void registNewAccount(){

        // current_login_type is not touched, so after registration onBackPressed picks the sign-in
        // page from the login type setting.
        String type = ConstantSetting.getInstance().getRegisterType();
        if (!TextUtils.isEmpty(type)) {
            switch (Integer.parseInt(type)) {
                case 0:
                    switchToRegBridetraByUsername();
                    break;
                case 1:
                    switchToRegBaiduByPhone();
                    break;
                case 2:
                    switchToRegBridetraByPhone();
                    break;
            }
        }
    }


}
