/*
 * Stand-in for the Baidu game SDK (com.baidu.gamesdk), the outside jar the game calls, which no
 * registry serves: only the members the game and the platform SDK call. Login and the account
 * screens hand on to the platform SDK in this tree (BDPlatformSDK), and so does pay, which opens
 * the SDK's cashier; the billing server behind it is a stand-in (standin.signin.BillingStandIn).
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;

import com.baidu.platformsdk.BDPlatformSDK;
import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.LoginStateInvalidListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.account.BasicConfigLoader;
import com.baidu.platformsdk.account.authenticate.realname.RealNameAuthInfo;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.pay.coder.Announcement;

import java.util.List;

public class BDGameSDK {

	/** The answer of pay when the user left the cashier without paying. */
	public static final int PAY_RESULT_CANCEL = -30;

	private static Activity activity;
	private static BDGameSDKSetting setting;
	private static String oldAppId;
	private static String oldAppKey;
	private static boolean floatViewShown;
	private static LoginStateInvalidListener sessionInvalidListener;

	/** The game's legacy DK app id and key. */
	public static void oldDKSdkSetting(String appId, String appKey) {
		oldAppId = appId;
		oldAppKey = appKey;
	}

	/** Opens the platform session for the game; listener hears 0 when the SDK is ready. */
	public static void init(Activity gameActivity, BDGameSDKSetting sdkSetting, final IResponse<Void> listener) {
		activity = gameActivity;
		setting = sdkSetting;
		BDPlatformSDK.getInstance().init(gameActivity, String.valueOf(sdkSetting.getAppID()), sdkSetting.getAppKey(),
				new ResultCallback<Void>() {
					@Override
					public void onCallback(int resultCode, String resultDesc, Void data) {
						listener.onResponse(resultCode, resultDesc, null);
					}
				});
	}

	/** Shows the platform's login screens; listener hears 0 once a user has logged in. */
	public static void login(final IResponse<Void> listener) {
		BDPlatformSDK.getInstance().login(activity, new ResultCallback<Object>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Object data) {
				listener.onResponse(resultCode, resultDesc, null);
			}
		});
	}

	public static boolean isLogined() {
		return BDPlatformSDK.getInstance().isLogined();
	}

	public static String getLoginUid() {
		BDPlatformUser user = getLoginUser(activity);
		return user == null ? null : user.getUid();
	}

	public static BDPlatformUser getLoginUser(Context context) {
		return BDPlatformSDK.getInstance().getLoginUserInternal(context);
	}

	public static String getDeviceID() {
		return activity == null ? null
				: Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getOaid() {
		return null;
	}

	/** listener hears 0 after the user has switched to another account. */
	public static void setSuspendWindowChangeAccountListener(Activity gameActivity, final IResponse<Void> listener) {
		BDPlatformPassportContext.getInstance().setChangeAccountCallback(new ResultCallback<Void>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Void data) {
				listener.onResponse(resultCode, resultDesc, null);
			}
		});
	}

	/** listener hears 0 when the logged-in user's session is no longer valid. */
	public static void setSessionInvalidListener(final IResponse<Void> listener) {
		sessionInvalidListener = new LoginStateInvalidListener() {
			@Override
			public void onLoginStateInvalid(Context context, String message) {
				listener.onResponse(0, message, null);
			}
		};
		BDPlatformPassportContext.getInstance().setLoginStateInvalidListener(sessionInvalidListener);
	}

	/**
	 * Only sets the flag that isFloatViewShown reads, and nothing is drawn in this stub, whereas
	 * the Baidu game SDK shows its floating toolbar over the game activity.
	 */
	public static void showFloatView(Activity gameActivity) {
		floatViewShown = true;
	}

	/**
	 * Only clears that flag in this stub, whereas the Baidu game SDK takes its floating toolbar
	 * off the screen.
	 */
	public static void closeFloatView(Activity gameActivity) {
		floatViewShown = false;
	}

	public static boolean isFloatViewShown() {
		return floatViewShown;
	}

	/** listener hears 0 with 1 when the user's real name is verified, 0 when not. */
	public static void queryLoginUserAuthenticateState(Activity gameActivity, final IResponse<Integer> listener) {
		String accessToken = BDPlatformPassportContext.getInstance().getAccessToken();
		PassportFacade.authenticateWithLevel(gameActivity, accessToken, "0", new ResultCallback<RealNameAuthInfo>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, RealNameAuthInfo info) {
				Integer state = info == null ? null : ("1".equals(info.getIsRealNameAuth()) ? 1 : 0);
				listener.onResponse(resultCode, resultDesc, state);
			}
		});
	}

	/** Shows the first of the platform's current announcements, if any. */
	public static void getAnnouncementInfo(final Activity gameActivity) {
		new BasicConfigLoader().getAnnouncementList(gameActivity, new ResultCallback<List<Announcement>>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, final List<Announcement> list) {
				if (resultCode != 0 || list == null || list.isEmpty() || gameActivity.isFinishing()) {
					return;
				}
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new AlertDialog.Builder(gameActivity).setTitle(list.get(0).getTitle())
								.setMessage(list.get(0).getContent()).setPositiveButton(android.R.string.ok, null).show();
					}
				});
			}
		});
	}

	/**
	 * Opens the SDK's cashier for the order; listener hears 0 when it was paid, -32 when it waits
	 * for the channel, -31 when it was not paid and -30 when the user left the cashier.
	 */
	public static void pay(Activity gameActivity, final PayOrderInfo order, String notifyUrl,
			final IResponse<PayOrderInfo> listener) {
		BDPlatformSDK.getInstance().pay(gameActivity, order, new ResultCallback<Object>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Object data) {
				int code = resultCode == ViewControllerManager.RESULT_CODE_CANCEL ? PAY_RESULT_CANCEL : resultCode;
				listener.onResponse(code, resultDesc, order);
			}
		});
	}

	/** Hands the exit on to the game's listener. */
	public static void gameExit(Activity gameActivity, OnGameExitListener listener) {
		listener.onGameExit();
	}

	public static void onPause(Activity gameActivity) {
	}

	public static void onResume(Activity gameActivity) {
	}
}
