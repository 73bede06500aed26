/*
 * One eager singleton for the game: init prepares the config, the passport context and the
 * internal platform objects, then runs a passport initializer task whose outcome reaches the
 * caller's callback. Account, upgrade and payment screens all open through LoginActivity. The
 * logged-in state lives in BDPlatformPassportContext, which the login check, the user lookup and
 * logout read or clear.
 */
package com.baidu.platformsdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.bridetra.platform.DKPlatformInternal;

/**
 * The platform SDK's entry: it opens a session for the game, shows the account screens and holds
 * the logged-in user.
 */
public class BDPlatformSDK {

	private static final BDPlatformSDK INSTANCE = new BDPlatformSDK();

	public static BDPlatformSDK getInstance() {
		return INSTANCE;
	}

	/**
	 * Opens the game's session with the server and loads the login configuration; callback hears 0
	 * when done, or the server's error.
	 */
	public void init(Context context, String appId, String appKey, final ResultCallback<Void> callback) {
		// PlatformConfig gets the context here; the upgrade screen later takes its context back
		// from PlatformConfig.
		PlatformConfig.getInstance().init(context, appId, appKey);
		BDPlatformPassportContext.getInstance().init(context);
		DKPlatformInternal.getInstance().init(context);
		PassportFacade.runTask(context, new PassportSdkInitializer(context) {
			@Override
			public void onLoad(Context appContext) {
				// A null callback is allowed; success is reported as code 0 with no description or
				// data.
				if (callback != null) {
					callback.onCallback(0, null, null);
				}
			}

			@Override
			public void onError(Context appContext, int resultCode, String resultDesc) {
				if (callback != null) {
					callback.onCallback(resultCode, resultDesc, null);
				}
			}
		});
	}

	/** Shows the login screens; callback hears 0 once a user has logged in. */
	public void login(Context context, ResultCallback<Object> callback) {
		LoginActivity.start(context, LoginActivity.SCREEN_LOGIN, 0, callback);
	}

	public boolean isLogined() {
		return BDPlatformPassportContext.getInstance().isLogined();
	}

	public BDPlatformUser getLoginUserInternal(Context context) {
		LoginUser user = BDPlatformPassportContext.getInstance().getLoginUser();
		// Null when no user is logged in; otherwise the stored user converted with the given
		// context.
		return user == null ? null : user.toPlatformUser(context);
	}

	/** Logs the user out and shows the login screens for another account. */
	public void changeAccount(Activity activity, final ResultCallback<Void> callback) {
		// Logout runs first, so if the player leaves the login screens the old account stays
		// logged out.
		BDPlatformPassportContext.getInstance().logout(activity);
		login(activity, new ResultCallback<Object>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Object data) {
				if (callback != null) {
					// The login data is dropped; the caller hears only the code and description.
					callback.onCallback(resultCode, resultDesc, null);
				}
			}
		});
	}

	/** Shows the guest upgrade screen of the given type for the logged-in guest. */
	public void guestToFullMember(String appId, final ResultCallback<Void> callback, int upgradeType) {
		// The context comes from PlatformConfig, not from the caller.
		LoginActivity.start(PlatformConfig.getInstance().getContext(), LoginActivity.SCREEN_UPGRADE, upgradeType,
				new ResultCallback<Object>() {
					@Override
					public void onCallback(int resultCode, String resultDesc, Object data) {
						if (callback != null) {
							callback.onCallback(resultCode, resultDesc, null);
						}
					}
				});
	}

	/** Opens the cashier for the order; callback hears how the payment ended. */
	public void pay(Context context, PayOrderInfo order, ResultCallback<Object> callback) {
		LoginActivity.startPay(context, order, callback);
	}

	public void logout(Context context) {
		// Clears the session with no screen and no callback.
		BDPlatformPassportContext.getInstance().logout(context);
	}
}
