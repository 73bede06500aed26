/*
 * Runs the screens that turn a 91 or DK account into a passport account, binding it through
 * AccountActions. tip91UserToUpgrade and tipDKUserToUpgrade show a UserUpgradeViewController whose
 * listener either passes in a bduss from a login, which is bound at once, or asks for a one-key
 * upgrade. A one-key upgrade initializes the passport SDK, runs fastReg, takes the bduss from the
 * new session and then binds. The bduss and userUpgradeViewController fields are shared across
 * these steps, so a tip*UserToUpgrade call must come first. tipBaiduLogin shows a prompt whose OK
 * button routes to a login page picked from the saved login type.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.utils.AutoLoginPrefs;
import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.passport.PassportFacade;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.coder.LoginContext;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.NetworkUtils;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.FastRegResult;

/**
 * 用户升级的视图控制流程
 */
public class UserUpgradeFlow {

    /**
     * Only USER_TYPE_91 is compared against; any other value, USER_TYPE_DK included, takes the DK
     * bind path.
     */
    private static final int USER_TYPE_91 = 1;
    private static final int USER_TYPE_DK = 2;
    private ViewControllerManager manager;
    private UserUpgradeViewController userUpgradeViewController;
    private LoginContext loginContext;
    /**
     * Null until a login or a successful fastReg sets it; once it is non-empty, oneKeyUpgrade
     * skips registration and binds directly with it.
     */
    private String bduss;

    public UserUpgradeFlow(ViewControllerManager manage, LoginContext loginContext) {
        this.manager = manage;
        this.loginContext = loginContext;
        bduss = null;
    }

    /**
     * Binds the current loginContext to the account behind bduss; the callback alone decides
     * whether to finish or report an error.
     */
    private void bindBaiduAccount(final int usertype) {
        ResultCallback callback = new ResultCallback<Object>() {
            @Override
            public void onCallback(int resultCode, String msg, Object data) {
                // Success needs both result code 0 and a LoginContext payload; code 0 with any
                // other data is handled as a failure and toasts msg.
                if (resultCode == 0 && data instanceof LoginContext) {
                    final LoginContext upgradeLoginContext = (LoginContext) data;
                    TagRecorder.onTag(manager.getActivity(), EventCodes.getTag(14));
                    // Without account info there is nothing to show, so login success is reported
                    // at once; otherwise it is reported only after the done tip's OK click.
                    if (upgradeLoginContext.getBaiduAccountInfo() == null) {
                        notifyLoginSuccess();
                    } else {
                        // 先弹出升级成功提示
                        tipUpgradeSuccess(upgradeLoginContext.getBaiduAccountInfo().getNickName(),
                            upgradeLoginContext.getBaiduAccountInfo().getPortraitUrl());
                    }
                } else {
                    // Codes of 1000 and above also record tag 15 before the toast; lower failure
                    // codes only toast.
                    if (resultCode >= 1000) {
                        TagRecorder.onTag(manager.getActivity(),
                            EventCodes.getTag(15));
                    }
                    ToastUtil.show(manager.getActivity(), msg);
                }
                // Runs on success and failure alike, clearing the loading state that oneKeyUpgrade
                // showed; userUpgradeViewController must already be set by a tip*UserToUpgrade
                // call.
                userUpgradeViewController.loadStatusHide();
            }
        };
        if (usertype == USER_TYPE_91) {
            AccountActions.bind91Account(manager.getActivity(), loginContext, bduss, callback);
        } else {
            AccountActions.bindDKAccount(manager.getActivity(), loginContext, bduss, callback);
        }
    }

    /**
     * Registers a new account with SapiAccountManager's account service; on success it continues
     * into bindBaiduAccount with the same usertype.
     */
    private void fastReg(final int usertype) {
        SapiAccountManager.getInstance().getAccountService().fastReg(
            new SapiCallback<FastRegResult>() {

                @Override
                public void onFailure(FastRegResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass fastReg fail");
                    // A null result still records tag 45 but shows no toast.
                    if (result != null) {
                        ToastUtil.show(manager.getActivity(), result.getResultMsg());
                    }
                    TagRecorder.onTag(manager.getActivity(), EventCodes.getTag(45));

                }

                @Override
                public void onFinish() {
                    // Clears the loading state opened in oneKeyUpgrade once the registration call
                    // ends.
                    userUpgradeViewController.loadStatusHide();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(FastRegResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass fastReg success");
                    TagRecorder.onTag(manager.getActivity(),
                            EventCodes.getTag(99));
                    // The bduss comes from the session rather than from the result; with no
                    // session, a register-failure toast is shown and no bind is attempted.
                    SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
                    if (sapiAccount != null) {
                        bduss = sapiAccount.bduss;
                        bindBaiduAccount(usertype);
                    } else {
                        ToastUtil.show(manager.getActivity(),
                            ResourceHelper.getStringId(manager.getActivity(), "bdp_error_fail_register"));
                    }
                }
            });
    }

    /**
     * Login type 1 opens LoginDKViewController, 2 opens Login91ViewController, and any other value
     * opens AccountLoginController. jump sets bundle_key_index to 0 only for the first two, and
     * the chosen screen replaces the current one instead of stacking.
     */
    private void jumpToLoginPage(boolean jump) {
        Bundle args = new Bundle();
        ViewController controller;
        switch (AutoLoginPrefs.getLoginType(manager.getActivity())) {
            case 1:
                controller = new LoginDKViewController(manager);
                if (jump) {
                    args.putInt("bundle_key_index", 0);
                }
                break;
            case 2:
                controller = new Login91ViewController(manager);
                if (jump) {
                    args.putInt("bundle_key_index", 0);
                }
                break;

            default:
                controller = new AccountLoginController(manager);
                break;
        }
        manager.showNextWithoutStack(controller, args);
    }

    /**
     * Sets result code 0, the localized login message and null data on the manager, which uses
     * them as the activity's finishing result.
     */
    private void notifyLoginSuccess() {
        Context context = manager.getActivity();
        String callbackSuccessStr = context.getString(ResourceHelper.getStringId(context,
            "bdp_passport_login"));
        manager.setFinishActivityCallbackResult(0, callbackSuccessStr, null);
    }

    /**
     * Three cases: an empty bduss with network registers first, a non-empty bduss binds directly,
     * and an empty bduss without network only shows the cannot-send-SMS toast.
     */
    private void oneKeyUpgrade(final int usertype) {
        TagRecorder.onTag(manager.getActivity(), EventCodes.getTag(13));
        if (TextUtils.isEmpty(bduss) && NetworkUtils.isNetworkAvailable(manager.getActivity())) {
            userUpgradeViewController.loadStatusShow(ResourceHelper.getStringId(
                manager.getActivity(), "bdp_dialog_loading_upgrading"));
            // execute runs fastReg once initialization succeeds; if the pre-action fails, its
            // message is shown and the loading state is cleared, because fastReg never runs.
            PassportSdkInitializer contextAction = new PassportSdkInitializer(manager.getActivity()) {
                @Override
                protected void execute(Context context) {
                    fastReg(usertype);
                }

                @Override
                protected void onPreActionFail(Context context, int resultCode, String resultMsg) {
                    ToastUtil.show(context, resultMsg);
                    userUpgradeViewController.loadStatusHide();
                }
            };

            PassportFacade.runTask(manager.getActivity(), contextAction);
        } else if (!TextUtils.isEmpty(bduss)) {
            bindBaiduAccount(usertype);
            LogUtil.log(getClass(), "bduss is not null.");
        } else {
            LogUtil.log(getClass(), "can't send sms.");
            ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(
                manager.getActivity(), "bdp_account_upgrade_fast_can_not_send_sms"));
        }
    }

    /**
     * bindBaiduAccount passes the nick name first and the portrait URL second, and they reach
     * TipUpgradeDoneViewController in that order; OK then reports login success.
     */
    private void tipUpgradeSuccess(String button, String name) {
        TipUpgradeDoneViewController controller = new TipUpgradeDoneViewController(manager, button,
                name);
        controller.setOnOkClickListener(new TipUpgradeDoneViewController.OnOkClickListener() {

            @Override
            public void onClick() {
                notifyLoginSuccess();
            }
        });
        manager.showNextWithoutStack(controller, null);
    }

    /**
     * Builds a fresh UserUpgradeViewController and overwrites the field, which the bind and
     * registration callbacks later hide. Unlike the tip screens, it is pushed with showNext, so it
     * stays on the back stack.
     */
    public void tip91UserToUpgrade() {
        TagRecorder.onTag(manager.getActivity(), EventCodes.getTag(12));
        userUpgradeViewController = new UserUpgradeViewController(manager);
        userUpgradeViewController
            .setOnUserUpgradeActionListener(new UserUpgradeViewController.OnUserUpgradeActionListener() {

                @Override
                public void onLoggedIn(String bduss) {
                    // The listener parameter shadows the field, so the outer instance is named
                    // explicitly to store the bduss that bindBaiduAccount reads.
                    UserUpgradeFlow.this.bduss = bduss;
                    bindBaiduAccount(USER_TYPE_91);
                }

                @Override
                public void onFastUpgrade() {
                    UserUpgradeFlow.this.oneKeyUpgrade(USER_TYPE_91);
                }

            });
        manager.showNext(userUpgradeViewController, null);
    }

    /**
     * If loginContext or its account info is null, the prompt gets empty strings for the nick name
     * and portrait URL.
     */
    public void tipBaiduLogin() {
        String nickName = "";
        String portaitUrl = "";
        if (loginContext != null && loginContext.getBaiduAccountInfo() != null) {
            nickName = loginContext.getBaiduAccountInfo().getNickName();
            portaitUrl = loginContext.getBaiduAccountInfo().getPortraitUrl();
        }
        TipBaiduLoginViewController controller = new TipBaiduLoginViewController(manager,
                nickName, portaitUrl);
        controller.setOnOkClickListener(new TipBaiduLoginViewController.OnOkClickListener() {

            @Override
            public void onClick() {
                // true makes a 91 or DK login page open at index 0.
                jumpToLoginPage(true);
            }
        });
        manager.showNextWithoutStack(controller, null);
    }

    /**
     * Same as tip91UserToUpgrade except that both listener paths bind with USER_TYPE_DK.
     */
    public void tipDKUserToUpgrade() {
        TagRecorder.onTag(manager.getActivity(), EventCodes.getTag(12));
        userUpgradeViewController = new UserUpgradeViewController(manager);
        userUpgradeViewController
            .setOnUserUpgradeActionListener(new UserUpgradeViewController.OnUserUpgradeActionListener() {

                @Override
                public void onLoggedIn(String bduss) {
                    UserUpgradeFlow.this.bduss = bduss;
                    bindBaiduAccount(USER_TYPE_DK);
                }

                @Override
                public void onFastUpgrade() {
                    UserUpgradeFlow.this.oneKeyUpgrade(USER_TYPE_DK);
                }
            });
        manager.showNext(userUpgradeViewController, null);
    }
}
