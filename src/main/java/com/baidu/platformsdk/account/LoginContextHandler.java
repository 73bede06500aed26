/*
 * Runs an account-upgrade flow on a ViewControllerManager. It shows an upgrade screen, and when
 * the user picks fast upgrade or a session becomes ready, it sends a verification request through
 * PassportFacade. On success it either finishes the activity with a login result at once or first
 * shows a confirm dialog carrying the returned guide. The bduss field is the shared state: once
 * onSessionReady stores it, startFastUpgrade skips SDK initialization and sends directly. The
 * public static methods forward to instance members and fields.
 */
package com.baidu.platformsdk.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.coder.LoginContext;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.NetworkUtils;
import com.baidu.platformsdk.utils.ToastUtil;

public class LoginContextHandler {
	/**
	 * Request kinds: in sendVerifyCode, TYPE_SMS routes to loginWithLoginContext and any other
	 * value, TYPE_VOICE included, routes to loginWithSession.
	 */
	public static final int TYPE_SMS = 1;
	public static final int TYPE_VOICE = 2;
	public ViewControllerManager viewControllerManager;
	public LoginContext loginContext;
	/**
	 * Set by showUpgradeView or showUpgradeViewAlt; startFastUpgrade and the sendVerifyCode
	 * callback call loadStatusShow/loadStatusHide on it, so one of those must run first.
	 */
	public UserUpgradeController upgradeView;
	/**
	 * Session token, null until onSessionReady stores one; while it is empty, startFastUpgrade has
	 * to initialize the passport SDK instead of sending.
	 */
	public String bduss;

	public LoginContextHandler(ViewControllerManager viewControllerManager, LoginContext loginContext) {
		this.viewControllerManager = viewControllerManager;
		this.loginContext = loginContext;
		bduss = null;
	}

	/**
	 * Fills the dialog from the context's guide, or with empty strings when the context or its
	 * guide is null, and shows it without pushing it on the stack; OK opens the login screen with
	 * the first tab preselected.
	 */
	public void showAgreementDialog() {
		String guide = "";
		String title = "";
		if (loginContext != null && loginContext.getGuide() != null) {
			guide = loginContext.getGuide().getTitle();
			title = loginContext.getGuide().getContent();
		}
		AccountUpgradeDoneController agreementDialog = new AccountUpgradeDoneController(viewControllerManager, guide, title);
		agreementDialog.setOnOkClickListener(new AccountUpgradeDoneController.OnOkClickListener() {
			@Override
			public void onOkClick() {
				openLoginController(true);
			}
		});

		viewControllerManager.showNextWithoutStack(agreementDialog, null);
	}

	/**
	 * Records tag 12 and pushes a stacked upgrade screen whose listener uses TYPE_SMS for both
	 * actions.
	 */
	public void showUpgradeView() {
		TagRecorder.onTag(viewControllerManager.getActivity(), EventCodes.getTag(12));
		upgradeView = new UserUpgradeController(viewControllerManager);
		upgradeView.setOnUserUpgradeActionListener(new UserUpgradeController.UpgradeListener() {

			@Override
			public void onFastUpgrade() {
				startFastUpgrade(TYPE_SMS);
			}

			@Override
			public void onSessionReady(String bduss) {
				// The token is stored before the request so sendVerifyCode passes it to
				// PassportFacade.
				setBduss(LoginContextHandler.this, bduss);
				requestSmsCode(LoginContextHandler.this, TYPE_SMS);
			}
		});

		viewControllerManager.showNext(upgradeView, null);
	}

	/**
	 * Same as showUpgradeView except that both listener actions use TYPE_VOICE.
	 */
	public void showUpgradeViewAlt() {
		TagRecorder.onTag(viewControllerManager.getActivity(), EventCodes.getTag(12));
		upgradeView = new UserUpgradeController(viewControllerManager);
		upgradeView.setOnUserUpgradeActionListener(new UserUpgradeController.UpgradeListener() {

			@Override
			public void onFastUpgrade() {
				startFastUpgrade(TYPE_VOICE);
			}

			@Override
			public void onSessionReady(String bduss) {
				setBduss(LoginContextHandler.this, bduss);
				requestSmsCode(LoginContextHandler.this, TYPE_VOICE);
			}
		});

		viewControllerManager.showNext(upgradeView, null);
	}

	/**
	 * Three cases: no token but network available shows the upgrading status and initializes the
	 * SDK; a token present sends at once, whatever the network state; no token and no network only
	 * toasts that the code can't be sent.
	 */
	private void startFastUpgrade(final int type) {
		TagRecorder.onTag(viewControllerManager.getActivity(), EventCodes.getTag(13));
		// 快速升级，发验证码
		if (TextUtils.isEmpty(bduss) && NetworkUtils.isNetworkAvailable(viewControllerManager.getActivity())) {
			// 更改状态
			upgradeView.loadStatusShow(ResourceHelper.getStringId(viewControllerManager.getActivity(), "bdp_dialog_loading_upgrading"));

			// onLoad continues with the same type through onSdkLoaded; onError toasts the message
			// and hides the upgrading status shown above.
			PassportSdkInitializer initializer = new PassportSdkInitializer(viewControllerManager.getActivity()) {

				@Override
				public void onLoad(Context context) {
					onSdkLoaded(type);
				}

				@Override
				public void onError(Context context, int errorCode, String message) {
					ToastUtil.show(context, message);
					upgradeView.loadStatusHide();
				}
			};
			PassportFacade.runTask(viewControllerManager.getActivity(), initializer);

		} else if (!TextUtils.isEmpty(bduss)) {
			sendVerifyCode(type);
			LogUtil.log(LoginContextHandler.class, "bduss is not null.");
		} else {
			LogUtil.log(LoginContextHandler.class, "can't send sms.");
			ToastUtil.show(viewControllerManager.getActivity(), ResourceHelper.getStringId(viewControllerManager.getActivity(), "bdp_account_upgrade_fast_can_not_send_sms"));
		}
	}

	/**
	 * Success needs code 0 and a LoginContext result, and the local loginContext shadows the
	 * field. In every branch the upgrade screen's loading status is hidden at the end, after any
	 * dialog has been shown or the result returned.
	 */
	private void sendVerifyCode(int type) {
		ResultCallback callback = new ResultCallback<Object>() {

			@Override
			public void onCallback(int code, String msg, Object result) {

				if (code == 0 && result instanceof LoginContext) {
					LoginContext loginContext = (LoginContext) result;
					TagRecorder.onTag(getViewControllerManager(LoginContextHandler.this).getActivity(), EventCodes.getTag(14));
					// 没有guide提示就直接返回
					if (loginContext.getGuide() == null) {
						returnLoginResult();
					} else {
						showConfirmDialog(loginContext.getGuide().getTitle(), loginContext.getGuide().getContent());
					}
				} else {
					// Codes of 1000 or more also record tag 15 before the toast; for example code
					// 1002 tags and toasts, while code 5 only toasts.
					if (code >= 1000) {
						TagRecorder.onTag(getViewControllerManager(LoginContextHandler.this).getActivity(), EventCodes.getTag(15));
					}

					ToastUtil.show(getViewControllerManager(LoginContextHandler.this).getActivity(), msg);
				}
				getUpgradeView(LoginContextHandler.this).loadStatusHide();
			}
		};

		if (type == TYPE_SMS) {
			PassportFacade.loginWithLoginContext(viewControllerManager.getActivity(), loginContext, bduss, callback);
		} else {
			PassportFacade.loginWithSession(viewControllerManager.getActivity(), loginContext, bduss, callback);
		}
	}

	/**
	 * Replaces the current screen without stacking; OK finishes the activity with the login
	 * result.
	 */
	private void showConfirmDialog(String title, String contents) {
		AccountUpgradeDoneController accountUpgradeDone = new AccountUpgradeDoneController(viewControllerManager, title, contents);
		accountUpgradeDone.setOnOkClickListener(new AccountUpgradeDoneController.OnOkClickListener() {
			@Override
			public void onOkClick() {
				returnLoginResult();
			}
		});
		viewControllerManager.showNextWithoutStack(accountUpgradeDone, null);
	}

	/**
	 * Sets the activity's finish result to code 0 with the localized login string as the message
	 * and null data.
	 */
	private void returnLoginResult() {
		Context a = viewControllerManager.getActivity();
		viewControllerManager.setFinishActivityCallbackResult(0, a.getString(ResourceHelper.getStringId(a, "bdp_passport_login")), null);
	}

	/**
	 * Replaces the current screen, without stacking, by the login controller that the platform
	 * type selects.
	 */
	private void openLoginController(boolean isDefaultToBaidu) {
		ViewController vc = null;
		Bundle args = new Bundle();
		int platformType = PassportFacade.getPlatformTypeValue(viewControllerManager.getActivity());
		// Platform type 1 gets the tab controller, with index 0 set only when isDefaultToBaidu.
		// Every other value gets AccountLoginController and empty args.
		if (platformType != 1) {
			vc = new AccountLoginController(viewControllerManager);
		} else {
			vc = new LoginTabController(viewControllerManager);
			if (isDefaultToBaidu) {
				args.putInt("bundle_key_index", 0);
			}
		}
		viewControllerManager.showNextWithoutStack(vc, args);
	}

	private void onSdkLoaded(int type) {
	}

	public static void startFastUpgradeWrapper(LoginContextHandler loginContextHandler, int type) {
		loginContextHandler.startFastUpgrade(type);
	}

	/**
	 * Returns the stored value so callers can chain it.
	 */
	public static String setBduss(LoginContextHandler loginContextHandler, String a) {
		loginContextHandler.bduss = a;
		return a;
	}

	public static void requestSmsCode(LoginContextHandler loginContextHandler, int type) {
		loginContextHandler.sendVerifyCode(type);
	}

	public static UserUpgradeController getUpgradeView(LoginContextHandler loginContextHandler) {
		return loginContextHandler.upgradeView;
	}

	public static void showConfirmDialog(LoginContextHandler loginContextHandler, String title, String contents) {
		loginContextHandler.showConfirmDialog(title, contents);
	}

	public static ViewControllerManager getViewControllerManager(LoginContextHandler loginContextHandler) {
		return loginContextHandler.viewControllerManager;
	}

	public static void returnLoginResult(LoginContextHandler loginContextHandler) {
		loginContextHandler.returnLoginResult();
	}

	public static void openLoginController(LoginContextHandler loginContextHandler, boolean isDefaultToBaidu) {
		loginContextHandler.openLoginController(isDefaultToBaidu);
	}

	public static void onSdkLoaded(LoginContextHandler loginContextHandler, int type) {
		loginContextHandler.onSdkLoaded(type);
	}
}
