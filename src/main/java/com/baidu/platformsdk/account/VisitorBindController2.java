/*
 * Decides what follows a visitor login. When ConfigManager reports conversion disabled, start
 * uploads and saves the login user and sets a success result; otherwise it shows a
 * NotBaiduBindController and serves its checkAccount and submitBind requests. verifyAccount checks
 * the account format locally, then asks PassportFacade to report the bind and forwards the outcome
 * to the bind controller. bindAccount runs the secure action with the visitor's access token and
 * hands a successful result to handleLoginContext, which clears the stored BDUSS and either shows
 * an upgrade-done screen or finishes the activity.
 */
package com.baidu.platformsdk.account;

import android.os.Bundle;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.coder.LoginContext;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.config.ConfigManager;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.AsyncCallable;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.AccountNameCodec;

import com.baidu.platformsdk.utils.StringUtils;
import com.baidu.platformsdk.utils.ToastUtil;

import java.util.concurrent.Callable;

/**
 * 访客用户绑定验证器
 */
public class VisitorBindController2 {

    private ViewControllerManager manager;

    private LoginUser loginUser;

    /**
     * Created only in start when conversion is enabled; verifyAccount and bindAccount use it, so
     * they are reached only through that path.
     */
    private NotBaiduBindController bindController;

    /**
     * The second argument is kept as loginUser, whose access token authorizes both bind requests.
     */
    public VisitorBindController2(ViewControllerManager manager, LoginUser browser) {
        this.manager = manager;
        this.loginUser = browser;
    }

    /**
     * Called only after a bind returns code 0; the analytics tag is recorded before anything else.
     */
    private void handleLoginContext(Object loginContext) {
        TagRecorder.onTag(manager.getActivity(), EventCodes.getTag(17));

        // The Baidu login user's BDUSS is cleared whenever that user exists, before the result is
        // inspected.
        LoginUser loginUserBD = BDPlatformPassportContext.getInstance().getLoginUser();
        if (loginUserBD != null) {
            // 清空百度账户信息
            loginUserBD.setBaiduBDUSS(null);
        }

        if (loginContext != null) {
            // Only a LoginContext that carries a guide leads to the done screen; null, another
            // type or a missing guide falls through to finishActivity.
            if (loginContext instanceof LoginContext) {
                LoginContext context = ((LoginContext) loginContext);
                if (null != context.getGuide()) {
                    /*
                     * 打开完成界面
                     */
                    AccountUpgradeDoneController resultController = new AccountUpgradeDoneController(manager, context.getGuide().getTitle(), context.getGuide().getContent());
                    resultController.setButtonText(ResourceHelper.getString(manager.getActivity(), "bdp_account_visitor_bind_tip_ok_not_baidu"));
                    resultController.setOnOkClickListener(new AccountUpgradeDoneController.OnOkClickListener() {

                        @Override
                        public void onOkClick() {
                            // 点击确定按钮的统计
                            TagRecorder.onTag(manager.getActivity(), EventCodes.getTag(2));

                            Bundle param = new Bundle();
                            int platformType = PassportFacade.getPlatformTypeValue(manager.getActivity());
                            // Platform type 0 opens AccountLoginController with no bundle, 1 opens
                            // LoginTabController at tab index 0, and any other value leaves the
                            // done screen showing.
                            switch (platformType) {
                            case 0:
                                manager.showNextWithoutStack(new AccountLoginController(manager), null);
                                break;
                            case 1:
                                param.putInt("bundle_key_index", 0);
                                manager.showNextWithoutStack(new LoginTabController(manager), param);
                                break;
                            }
                        }
                    });

                    // Returning here keeps the code below from finishing the activity right after
                    // the done screen is shown.
                    manager.showNextWithoutStack(resultController, null);
                    return;
                }
            }
        }

        // 如果啥都没有搞到那么就退出
        manager.finishActivity();
    }

    /**
     * 验证账号
     */
    private boolean verifyAccount(final String account) {
        // 账号
        final boolean isAccountName = AccountNameCodec.isAccountName(account);
        final boolean isPhone = AccountNameCodec.isPhoneNumber(account);
        // The account must match either the account-name or the phone format; otherwise a toast is
        // shown and no request is sent.
        if (!isAccountName && !isPhone) {
            ToastUtil.show(manager.getActivity(), ResourceHelper.getStringId(manager.getActivity(), "bdp_account_visitor_bind_wrong_account"));
            return false;
        }

        // The facade's return value goes back to the checkAccount caller; the callback passes the
        // code, the message, whether the input was an account name, and the raw account to the
        // bind controller.
        return PassportFacade.reportAuthBind(manager.getActivity(), account, loginUser.getAccessToken(), new ResultCallback<Void>() {

            @Override
            public void onCallback(int resultCode, String reasonMsg, Void result) {
                // 统一回调
                bindController.onVerifyCodeResult(resultCode, reasonMsg, isAccountName, account);
            }
        });
    }

    /**
     * 绑定账号
     */
    private boolean bindAccount(String mPassportId, String mBaiduId, String action) {
        // Loading is shown on the bind controller before the request; the callback hides it on
        // success and failure alike.
        bindController.loadStatusShow(null);
        return PassportFacade.requestSecureActionWithToken(manager.getActivity(), mPassportId, action, mBaiduId, loginUser.getAccessToken(), new ResultCallback<Object>() {

            @Override
            public void onCallback(int resultCode, String reasonMsg, Object result) {
                if (resultCode == 0) {
                    // The result is passed on as is; handleLoginContext checks its type itself.
                    handleLoginContext(result);
                } else {
                    // 绑定百度账号失败
                    TagRecorder.onTag(manager.getActivity(), EventCodes.getTag(18));
                    ToastUtil.show(manager.getActivity(), reasonMsg);
                }
                // 绑定操作完成后，手动关闭loading
                bindController.loadStatusHide();
            }
        });
    }

    private void reportLogin() {
        // Wrapped in AsyncCallable with a null callback, so start neither waits for nor inspects
        // the upload result.
        new AsyncCallable<Void>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                PlatformConfig.getInstance().uploadLoginUser(manager.getActivity(), loginUser);
                return null;
            }
        }, null).execute();
    }

    /**
     * 开始
     */
    public void start() {
        // With conversion disabled no bind screen appears: the user is uploaded, saved, and result
        // code 0 with the login message is recorded for the activity's finish.
        if (!ConfigManager.getInstance().isConvertEnabled()) { // 不支持兑换功能，禁掉
            reportLogin();
            PlatformConfig.getInstance().saveLoginUser(manager.getActivity(), loginUser);
            manager.setFinishActivityCallbackResult(0, ResourceHelper.getString(manager.getActivity(), "bdp_passport_login"), null);
        } else { // 支持兑换功能
            bindController = new NotBaiduBindController(manager);
            bindController.setOnConvert2BaiduActionListener(new NotBaiduBindController.ConvertListener() {

                @Override
                public boolean submitBind(String mPassportId, String mBaiduId, String action) {
                    return bindAccount(mPassportId, mBaiduId, action);
                }

                @Override
                public boolean checkAccount(String account) {
                    return verifyAccount(account);
                }
            });
            // In this branch nothing is saved or uploaded here; further progress depends on the
            // bind controller calling the listener above.
            manager.showNextWithoutStack(bindController, null);
        }
    }
}
