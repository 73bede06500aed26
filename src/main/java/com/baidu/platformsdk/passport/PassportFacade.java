/*
 * Exposes account, login, binding and platform-type operations as static entry points over the
 * shared BDPlatformPassportContext singleton, which holds the current LoginUser and its access
 * token. Login-style calls build a coder or request object, wrap it with the caller's
 * ResultCallback in a CallbackPassportTask, start a LoginTaskRunner and return that runner as a
 * PassportLifecycle. Account-editing calls read the stored access token first and return false
 * when it is empty; otherwise they pass the request to RequestDispatcher.executeAsync with a
 * CallbackAdapter-wrapped callback. Stored-passport reads and writes are wrapped in an
 * AsyncCallable and started with execute(). The platform type is resolved from saved preferences,
 * manifest metadata and PlatformConfig.
 */
package com.baidu.platformsdk.passport;

import com.baidu.platformsdk.account.BDPlatformPassport;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.account.BindPhoneUser;
import com.baidu.platformsdk.account.ModifyPasswordUser;
import com.baidu.platformsdk.account.coder.AutoLoginToken;
import com.baidu.platformsdk.account.coder.LoginContext;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.account.coder.SecurityInfo;
import com.baidu.platformsdk.account.coder.ThirdPartyConfig;
import com.baidu.platformsdk.account.coder.ThirdPartyLoginRequest;
import com.baidu.platformsdk.account.coder.MobileLoginCoder;
import com.baidu.platformsdk.account.coder.PasswordLoginCoder;
import com.baidu.platformsdk.account.coder.SendSecurityCodeCoder;
import com.baidu.platformsdk.account.coder.BindPhoneSecurityCoder;
import com.baidu.platformsdk.account.coder.JsonLoginCoder;
import com.baidu.platformsdk.account.coder.GetSecurityInfoCoder;
import com.baidu.platformsdk.account.coder.BindUserNameCoder;
import com.baidu.platformsdk.account.coder.QuerySecurityInfoCoder;
import com.baidu.platformsdk.account.coder.ThirdPartyLoginCoder;
import com.baidu.platformsdk.account.coder.VerifySecurityCodeCoder;
import com.baidu.platformsdk.account.coder.VerifyBindCodeCoder;
import com.baidu.platformsdk.account.coder.AbstractCodedLoginCoder;
import com.baidu.platformsdk.account.coder.AuthCodeCoder;
import com.baidu.platformsdk.account.coder.UsernamePasswordRequest;
import com.baidu.platformsdk.account.coder.MobileCodeLoginRequest;
import com.baidu.platformsdk.account.coder.PhoneVerifyRequest;
import com.baidu.platformsdk.account.coder.UsernamePasswordVerifyRequest;
import com.baidu.platformsdk.account.coder.BindAccountRequest;
import com.baidu.platformsdk.account.coder.TokenLoginRequest;
import com.baidu.platformsdk.account.coder.AutoLoginTokenCoder;
import com.baidu.platformsdk.account.coder.AutoLoginSignCoder;
import com.baidu.platformsdk.account.coder.MobileLoginCoder2;
import com.baidu.platformsdk.account.coder.ChangePasswordCoder;
import com.baidu.platformsdk.account.coder.OpenApiLoginCoder;
import com.baidu.platformsdk.account.coder.BdussLoginRequest;
import com.baidu.platformsdk.account.coder.ThirdPartyConfigCoder;
import com.baidu.platformsdk.account.coder.AutoLoginRequest;
import com.baidu.platformsdk.account.coder.AutoLoginCoder;
import com.baidu.platformsdk.account.coder.BdussCoder;
import com.baidu.platformsdk.account.coder.PasswordCoder;
import com.baidu.platformsdk.account.coder.AccessTokenBdussCoder;
import com.baidu.platformsdk.account.coder.OpenApiCoder;
import com.baidu.platformsdk.account.coder.MobilePhoneCodeRequest;
import com.baidu.platformsdk.account.BasicConfigLoader;
import com.baidu.platformsdk.account.cloud.CloudTokenRequest;
import com.baidu.platformsdk.account.cloud.CloudCuidRequest;
import com.baidu.platformsdk.account.authenticate.realname.RealNameAuthRequest;
import com.baidu.platformsdk.account.authenticate.realname.RealNameAuthInfo;
import com.baidu.platformsdk.account.authenticate.realname.AuthStatusRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.core.RequestDispatcher;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.CallbackAdapter;
import com.baidu.platformsdk.update.GameUpdateModel;
import com.baidu.platformsdk.update.GameUpdateRequest;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.AutoLoginPrefs;
import com.baidu.platformsdk.utils.MetaDataUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Stateless apart from the two mutable static platform-type fields; every method is static and
 * reaches shared state through BDPlatformPassportContext.getInstance(), so calls from different
 * places see the same logged-in user and token.
 */
public class PassportFacade {
	/**
	 * Mode flags exposed for callers; nothing in this class branches on them.
	 */
	public static final int MODE_SINGLE = 1;
	public static final int MODE_MULTI = 2;

	/**
	 * Manifest metadata key read by resolvePlatformType; its value is only kept when it is 0, 1 or
	 * 2 after merging with PlatformConfig.
	 */
	public static final String PLATFORM_TYPE_KEY = "BDPlatformType";
	public static final int PLATFORM_NONE = 0;
	public static final int PLATFORM_TYPE_ONE = 1;
	public static final int PLATFORM_TYPE_TWO = 2;
	public static final int PLATFORM_TYPE_FOUR = 4;

	/**
	 * Fallback returned by resolvePlatformType when the merged value is not an accepted type, and
	 * the default passed to MetaDataUtil.getInt when the manifest lacks the key. As an
	 * uninitialised static int it holds 0, which equals PLATFORM_NONE, until something assigns it.
	 */
	public static int defaultPlatformType;
	/**
	 * Public mutable field starting at PLATFORM_TYPE_TWO; the resolution methods here neither read
	 * nor write it, so it can disagree with what getPlatformType returns.
	 */
	public static int platformType = PLATFORM_TYPE_TWO;

	/**
	 * Result codes come in families where the cancel code is the base plus one, e.g. 32100 for
	 * login and 32101 for a cancelled login; the same pattern holds for auto-login, bind, logout
	 * and security.
	 */
	public static final int CODE_LOGIN_BASE = 32100;
	public static final int CODE_LOGIN_CANCEL = 32101;
	public static final int CODE_AUTO_LOGIN_BASE = 42100;
	public static final int CODE_AUTO_LOGIN_CANCEL = 42101;
	public static final int CODE_REGISTER_BASE = 33100;
	public static final int CODE_BIND_BASE = 34100;
	public static final int CODE_BIND_CANCEL = 34101;
	public static final int CODE_LOGOUT_BASE = 41100;
	public static final int CODE_LOGOUT_CANCEL = 41101;
	public static final int CODE_MODIFY_BASE = 35100;
	/**
	 * Unlike its neighbours, this code has no matching cancel constant defined here.
	 */
	public static final int CODE_QUERY_BASE = 36005;
	public static final int CODE_UPDATE_BASE = 36100;

	/**
	 * Login-state markers kept as strings, so callers compare them with equals rather than ==.
	 */
	public static final String TYPE_LOGIN_STATE_ONE = "1";
	public static final String TYPE_LOGIN_STATE_THREE = "3";
	public static final String TYPE_LOGIN_STATE_FOUR = "4";
	public static final String TYPE_LOGIN_STATE_FIVE = "5";

	/**
	 * Sits two above CODE_SECURITY_CANCEL within the same 37100 family.
	 */
	public static final int CODE_SECURITY_CHECK = 37103;
	public static final int CODE_SECURITY_BASE = 37100;
	public static final int CODE_SECURITY_CANCEL = 37101;
	/**
	 * Stands apart from the 3xxxx and 4xxxx families above.
	 */
	public static final int CODE_ACCOUNT_LOCKED = 53003;

	/**
	 * Returns the saved platform type when it is one of the three accepted values and otherwise
	 * re-derives it. For example a saved 2 is returned directly, while a saved 4
	 * (PLATFORM_TYPE_FOUR) is not accepted and goes through resolvePlatformType, which also
	 * rejects 4.
	 */
	public static int getPlatformType(Context context) {
		// Reads the value previously persisted in the auto-login preferences; if nothing has been
		// stored the result depends on AutoLoginPrefs' own default.
		int result = AutoLoginPrefs.getPlatformType(context);
		if (result == PLATFORM_NONE || result == PLATFORM_TYPE_ONE
				|| result == PLATFORM_TYPE_TWO) {
			return result;
		}
		// Stored value is not a valid type: resolve it from manifest and config
		return resolvePlatformType(context);
	}

	/**
	 * Runs an arbitrary initializer task on a LoginTaskRunner, without the CallbackPassportTask
	 * wrapper used by the login methods, so any result reporting is up to the task itself.
	 */
	public static <T> PassportLifecycle runTask(Context context,
			PassportSdkInitializer task) {
		LoginTaskRunner runner = new LoginTaskRunner(context, task);
		// The runner is started before it is returned, so the caller receives an already running
		// handle and should only use it to observe or end the lifecycle, not to start it again.
		runner.start();
		return runner;
	}

	/**
	 * Builds a BdussCoder from the given LoginContext and session string and runs it with the
	 * shared wrap-and-start pattern; the callback receives the outcome through
	 * CallbackPassportTask.
	 */
	public static PassportLifecycle loginWithLoginContext(Context appContext,
			LoginContext loginContext, String bduss, ResultCallback<Object> callback) {
		BdussCoder task = BdussCoder.createBdussCoder(appContext,
				loginContext, bduss);
		// Raw CallbackPassportTask type with diamond construction; the callback's generic type is
		// not checked against what the coder produces.
		CallbackPassportTask wrapped = new CallbackPassportTask<>(appContext,
				task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Starts an auto-login using a stored account name plus its AutoLoginToken; compare
	 * autoLoginWithToken, which takes the same arguments but builds an AutoLoginTokenCoder instead
	 * of an AutoLoginRequest.
	 */
	public static PassportLifecycle autoLogin(Context appContext,
			String localAccountName, AutoLoginToken token, ResultCallback<Object> callback) {
		AutoLoginRequest task = AutoLoginRequest.create(appContext,
				localAccountName, token);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(appContext,
				task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Requests configuration for a third-party platform identified by thirdPlatformType; the
	 * callback is typed for ThirdPartyConfig.
	 */
	public static PassportLifecycle fetchThirdPartyConfig(Context appContext,
			String thirdPlatformType, ResultCallback<ThirdPartyConfig> callback) {
		// The third argument is always null from this entry point.
		ThirdPartyConfigCoder task = ThirdPartyConfigCoder.create(appContext,
				thirdPlatformType, null);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(appContext,
				task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Credential login through AutoLoginCoder; the two string fields are forwarded untouched, with
	 * no emptiness check here.
	 */
	public static PassportLifecycle loginWithAccount(Context appContext,
			String identifierField, String passwordField,
			ResultCallback<Object> callback) {
		AutoLoginCoder task = AutoLoginCoder
				.createAutoLoginCoder(appContext, identifierField, passwordField);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(appContext,
				task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Login driven by a caller-built JSON payload, passed as-is to JsonLoginCoder.
	 */
	public static PassportLifecycle loginWithJson(Context appContext,
			JSONObject loginPayload, ResultCallback<Object> callback) {
		JsonLoginCoder task = JsonLoginCoder
				.create(appContext, loginPayload);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(appContext,
				task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Returns null both when nobody is logged in and when the current user is a guest, so a
	 * non-null result implies a logged-in non-guest account.
	 */
	public static ModifyPasswordUser getModifyPasswordUser() {
		LoginUser loginUser = BDPlatformPassportContext.getInstance()
				.getLoginUser();
		// Guard order matters: isGuest() is only called after confirming the user exists.
		if (loginUser == null) {
			return null;
		}
		if (loginUser.isGuest()) {
			return null;
		}
		return ModifyPasswordUser.fromLoginUser(loginUser);
	}

	/**
	 * Looks up a URL through BasicConfigLoader for the given account type. Uses the application
	 * context, so an Activity passed in is not retained by the loader.
	 */
	public static void queryAccountInfo(Context appContext, int accountType,
			ResultCallback<String> callback) {
		new BasicConfigLoader().getRetrieveAccountPasswordUrl(appContext.getApplicationContext(), accountType,
				CallbackAdapter.wrap(callback));
	}

	/**
	 * Deletes a stored passport by account type and name; an empty or null name returns
	 * immediately without touching storage.
	 */
	public static void removePassport(Context appContext, int accountType,
			String passportName) {
		if (TextUtils.isEmpty(passportName)) {
			return;
		}
		BDPlatformPassportContext.getInstance().deletePassport(appContext,
				accountType, passportName);
	}

	/**
	 * Deletes the stored passport matching the token in the background; the AsyncCallable gets a
	 * null callback, so the caller learns nothing about completion or failure.
	 */
	public static void removeAutoLoginTokenAsync(final Context appContext,
			final AutoLoginToken token) {
		AsyncCallable<Void> task = new AsyncCallable<Void>(
				new Callable<Void>() {

					@Override
					public Void call() throws Exception {
						// Goes through the public deletePassport helper, which forwards to the
						// context singleton.
						deletePassport(appContext, token);
						return null;
					}
				}, null);
		task.execute();
	}

	/**
	 * Persists the given LoginUser in the background with no completion callback; the user object
	 * is captured by reference, so changes made to it before the task runs may be what gets saved.
	 */
	public static void saveLoginUserAsync(final Context appContext,
			final LoginUser loginUser) {
		AsyncCallable<Void> task = new AsyncCallable<Void>(
				new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						BDPlatformPassportContext.getInstance().saveLoginUser(
								appContext, loginUser);
						return null;
					}
				}, null);
		task.execute();
	}

	/**
	 * Loads the passport flagged for auto-login and delivers it, or whatever the context returns
	 * when none exists, to the wrapped callback.
	 */
	public static void loadAutoLoginPassportAsync(final Context appContext,
			ResultCallback<BDPlatformPassport> callback) {
		AsyncCallable<BDPlatformPassport> task = new AsyncCallable<BDPlatformPassport>(
				new Callable<BDPlatformPassport>() {
					@Override
					public BDPlatformPassport call() throws Exception {
						return BDPlatformPassportContext.getInstance()
								.getAutoLoginPassport(appContext);
					}
				}, CallbackAdapter.wrap(callback));
		task.execute();
	}

	/**
	 * Requires a stored access token; with none it returns false and never calls the callback. The
	 * true result only means the request was dispatched, not that verification succeeded.
	 */
	public static boolean submitVerification(Context appContext,
			String phoneNumber, String verificationCode,
			String verifyChannel, ResultCallback<Void> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		PhoneVerifyRequest request = PhoneVerifyRequest.create(
				appContext, accessToken, phoneNumber, verificationCode,
				verifyChannel);
		// The callback is wrapped by CallbackAdapter before dispatch, as in every other
		// executeAsync call in this class.
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Same as submitVerification but supplies two channel values and uses
	 * PhoneVerifyRequest.createWithFormat.
	 */
	public static boolean submitVerificationDetailed(Context appContext,
			String phoneNumber, String verificationCode,
			String primaryChannel, String secondaryChannel,
			ResultCallback<Void> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		PhoneVerifyRequest request = PhoneVerifyRequest.createWithFormat(
				appContext, accessToken, phoneNumber, verificationCode,
				primaryChannel, secondaryChannel);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Merges the manifest value with PlatformConfig's value and keeps the larger one, then
	 * validates it. Examples: manifest 1, config 2 gives 2; manifest 2, config 0 keeps 2; config 4
	 * over manifest 1 gives 4, which fails validation and yields defaultPlatformType after a log
	 * line.
	 */
	public static int resolvePlatformType(Context context) {
		// When the manifest has no BDPlatformType entry, defaultPlatformType is used as the
		// starting value.
		int value = MetaDataUtil.getInt(context, PLATFORM_TYPE_KEY, defaultPlatformType);
		int platformConfig = PlatformConfig.getInstance().getPlatformType();
		// A configured type that is not lower than the manifest value wins
		if (platformConfig > value || value == platformConfig) {
			value = platformConfig;
		}
		// Only 0, 1 and 2 are accepted; PLATFORM_TYPE_FOUR and any other number fall through to
		// the default.
		if (value == PLATFORM_NONE || value == PLATFORM_TYPE_ONE
				|| value == PLATFORM_TYPE_TWO) {
			return value;
		}
		// Logs under the SDK tag before falling back, so an out-of-range value shows up in logs
		// rather than being silently replaced.
		LogUtil.log("BaiduPlatformSDK",
				"Manifest: invalid BDPlatformType value, use default");
		return defaultPlatformType;
	}

	/**
	 * Session-based login via BdussLoginRequest; takes the same arguments as loginWithLoginContext
	 * but builds a different request type.
	 */
	public static PassportLifecycle loginWithSession(Context appContext,
			LoginContext loginContext, String bduss,
			ResultCallback<Object> callback) {
		BdussLoginRequest task = BdussLoginRequest
				.create(appContext, loginContext, bduss);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(appContext,
				task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Auto-login variant that builds an AutoLoginTokenCoder from the local account name and token.
	 */
	public static PassportLifecycle autoLoginWithToken(Context appContext,
			String localAccountName, AutoLoginToken token,
			ResultCallback<Object> callback) {
		AutoLoginTokenCoder task = AutoLoginTokenCoder
				.create(appContext, localAccountName, token);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(appContext,
				task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Username/password login through PasswordCoder.createPasswordCoder.
	 */
	public static PassportLifecycle loginWithCredentials(Context appContext,
			String username, String password, ResultCallback<Object> callback) {
		PasswordCoder task = PasswordCoder
				.createPasswordCoder(appContext, username, password);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(appContext,
				task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Loads stored manually logged-in passports, filtered by filterType, and delivers the list to
	 * the wrapped callback.
	 */
	public static void loadManualLoginPassports(Context appContext,
			int filterType, ResultCallback<List<BDPlatformPassport>> callback) {
		AsyncCallable<List<BDPlatformPassport>> task = new AsyncCallable<List<BDPlatformPassport>>(
				new Callable<List<BDPlatformPassport>>() {
					@Override
					public List<BDPlatformPassport> call() throws Exception {
						return BDPlatformPassportContext.getInstance()
								.loadManualLoginPassport(appContext, filterType);
					}
				}, CallbackAdapter.wrap(callback));
		task.execute();
	}

	/**
	 * Synchronous removal of the passport tied to the token; removeAutoLoginTokenAsync calls this
	 * from its background task.
	 */
	public static void deletePassport(Context appContext, AutoLoginToken token) {
		BDPlatformPassportContext.getInstance().deletePassport(appContext, token);
	}

	/**
	 * Like loadAutoLoginPassportAsync but asks the context for the guest auto-login passport.
	 */
	public static void loadGuestAutoLoginPassportAsync(
			final Context appContext, ResultCallback<BDPlatformPassport> callback) {
		AsyncCallable<BDPlatformPassport> task = new AsyncCallable<BDPlatformPassport>(
				new Callable<BDPlatformPassport>() {
					@Override
					public BDPlatformPassport call() throws Exception {
						return BDPlatformPassportContext.getInstance()
								.getGuestAutoLoginPassport(appContext);
					}
				}, CallbackAdapter.wrap(callback));
		task.execute();
	}

	/**
	 * Requires a stored access token; returns false without dispatching or calling back when it is
	 * empty.
	 */
	public static boolean sendVerificationCode(Context appContext,
			String phoneNumber, ResultCallback<Void> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		BindPhoneSecurityCoder request = BindPhoneSecurityCoder.create(
				appContext, accessToken, phoneNumber);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Proceeds only for a logged-in guest with a stored token: a missing user, a non-guest user or
	 * an empty token each return false before any request is built. Note the opposite guest rule
	 * from getModifyPasswordUser and getBindPhoneUser.
	 */
	public static boolean requestSecureAction(Context appContext,
			String fieldOne, String fieldTwo, String fieldThree,
			ResultCallback<Object> callback) {
		LoginUser loginUser = BDPlatformPassportContext.getInstance()
				.getLoginUser();
		if (loginUser == null) {
			return false;
		}
		if (!loginUser.isGuest()) {
			return false;
		}
		// The token is read only after the guest check, so a non-guest call never reaches it.
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		BindAccountRequest request = BindAccountRequest.create(
				appContext, accessToken, fieldOne, fieldTwo, fieldThree);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Takes the token from the caller instead of the stored one and skips the user and guest
	 * checks; builds the request with createNoGuide.
	 */
	public static boolean requestSecureActionWithToken(Context appContext,
			String fieldOne, String fieldTwo, String fieldThree,
			String accessToken, ResultCallback<Object> callback) {
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		BindAccountRequest request = BindAccountRequest.createNoGuide(
				appContext, accessToken, fieldOne, fieldTwo, fieldThree);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Same result as resolvePlatformType; unlike getPlatformType it ignores any saved preference
	 * value.
	 */
	public static int getPlatformTypeValue(Context appContext) {
		return resolvePlatformType(appContext);
	}

	/**
	 * Despite sharing PasswordCoder with loginWithCredentials, this uses createUapAutoLoginCoder
	 * with the phone number and code.
	 */
	public static PassportLifecycle loginWithPhoneCode(Context appContext,
			String phoneNumber, String verificationCode,
			ResultCallback<Object> callback) {
		PasswordCoder task = PasswordCoder
				.createUapAutoLoginCoder(appContext, phoneNumber,
						verificationCode);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Submits real-name data with the caller-supplied access token; no emptiness check is made on
	 * it here.
	 */
	public static PassportLifecycle authenticateUser(Context appContext,
			String accessToken, String realName, String idCardNumber,
			ResultCallback<RealNameAuthInfo> callback) {
		RealNameAuthRequest task = RealNameAuthRequest
				.create(appContext, accessToken, realName, idCardNumber);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Reports through the wrapped callback whether a passport of the given account type is stored.
	 */
	public static void checkPassportExists(final Context appContext,
			final int accountType, ResultCallback<Boolean> callback) {
		AsyncCallable<Boolean> task = new AsyncCallable<Boolean>(
				new Callable<Boolean>() {
					@Override
					public Boolean call() throws Exception {
						return BDPlatformPassportContext.getInstance()
								.existPassport(appContext, accountType);
					}
				}, CallbackAdapter.wrap(callback));
		task.execute();
	}

	/**
	 * Requires a stored access token; returns false with no callback when it is empty. Compare
	 * fetchAccountSecurity, which is identical in shape but builds a QuerySecurityInfoCoder.
	 */
	public static boolean fetchSecurityInfo(Context appContext,
			ResultCallback<SecurityInfo> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		GetSecurityInfoCoder request = GetSecurityInfoCoder
				.create(appContext, accessToken);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Builds a VerifySecurityCodeCoder from the stored token and displayName; returns false with
	 * no callback when the token is empty.
	 */
	public static boolean updateNickname(Context appContext, String displayName,
			ResultCallback<Void> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		VerifySecurityCodeCoder request = VerifySecurityCodeCoder
				.create(appContext, accessToken, displayName);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Reflects only the in-memory state held by the context singleton; the context argument is not
	 * used.
	 */
	public static boolean isLoggedIn(Context appContext) {
		return BDPlatformPassportContext.getInstance().isLogined();
	}

	/**
	 * Login through TokenLoginRequest.createPasswordLogin with a username and code.
	 */
	public static PassportLifecycle loginWithPassportCode(Context appContext,
			String username, String verificationCode,
			ResultCallback<Object> callback) {
		TokenLoginRequest task = TokenLoginRequest
				.createPasswordLogin(appContext, username, verificationCode);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Builds a PasswordLoginCoder from the identifier, password and an extra token and runs it
	 * through the login runner.
	 */
	public static PassportLifecycle registerAccount(Context appContext,
			String identifier, String password, String extraToken,
			ResultCallback<Object> callback) {
		PasswordLoginCoder task = PasswordLoginCoder.create(
				appContext, identifier, password, extraToken);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Requires a stored access token; returns false with no callback when it is empty.
	 */
	public static boolean fetchAccountSecurity(Context appContext,
			ResultCallback<SecurityInfo> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		QuerySecurityInfoCoder request = QuerySecurityInfoCoder
				.create(appContext, accessToken);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Builds a VerifyBindCodeCoder from the stored token and the code; returns false with no
	 * callback when the token is empty.
	 */
	public static boolean updatePassword(Context appContext,
			String verificationCode, ResultCallback<Void> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		VerifyBindCodeCoder request = VerifyBindCodeCoder.create(
				appContext, accessToken, verificationCode);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Delegates to the context's logout and returns its result; compare logoutAsync, which only
	 * clears the auto-login sign.
	 */
	public static boolean logout(Context appContext) {
		return BDPlatformPassportContext.getInstance().logout(appContext);
	}

	/**
	 * Runs the game update check through the same runner pattern as the logins; the callback
	 * receives a GameUpdateModel.
	 */
	public static PassportLifecycle checkGameUpdate(Context appContext,
			ResultCallback<GameUpdateModel> callback) {
		GameUpdateRequest task = GameUpdateRequest
				.create(appContext);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Login through TokenLoginRequest.createBridetraLogin with the given username and password.
	 */
	public static PassportLifecycle loginWithTokenAccount(Context appContext,
			String username, String password, ResultCallback<Object> callback) {
		TokenLoginRequest task = TokenLoginRequest.createBridetraLogin(appContext, username, password);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Like requestSecureAction, proceeds only for a logged-in guest that has a stored token, then
	 * dispatches a BindUserNameCoder.
	 */
	public static boolean bindPhone(Context appContext, String phoneNumber,
			ResultCallback<Void> callback) {
		LoginUser loginUser = BDPlatformPassportContext.getInstance()
				.getLoginUser();
		if (loginUser == null) {
			return false;
		}
		// Non-guest users are refused here, so this path only applies to guest accounts.
		if (!loginUser.isGuest()) {
			return false;
		}
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		BindUserNameCoder request = BindUserNameCoder.create(
				appContext, accessToken, phoneNumber);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Returns null for no user or a guest user, otherwise a BindPhoneUser built from the current
	 * LoginUser.
	 */
	public static BindPhoneUser getBindPhoneUser(Context appContext) {
		LoginUser loginUser = BDPlatformPassportContext.getInstance()
				.getLoginUser();
		if (loginUser == null) {
			return null;
		}
		if (loginUser.isGuest()) {
			return null;
		}
		return BindPhoneUser.fromLoginUser(loginUser);
	}

	/**
	 * Answers synchronously on the calling thread: code 0, null message and either the current
	 * user's getCpUid() or null when nobody is logged in.
	 */
	public static void queryUserId(Context appContext,
			ResultCallback<String> callback) {
		LoginUser loginUser = BDPlatformPassportContext.getInstance().getLoginUser();
		CallbackAdapter.wrap(callback).onCallback(0, null, loginUser == null ? null : loginUser.getCpUid());
	}

	/**
	 * Third-party login with an account type string and payload; the last coder argument is always
	 * null here.
	 */
	public static PassportLifecycle loginWithThirdParty(Context appContext,
			String accountType, String payload, ResultCallback<Object> callback) {
		ThirdPartyLoginCoder task = ThirdPartyLoginCoder
				.create(appContext, accountType, payload, null);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Needs the stored token and also forwards the caller's accessToken, so both reach
	 * OpenApiCoder. It returns a boolean instead of the runner, so the caller gets no
	 * PassportLifecycle handle for this login.
	 */
	public static boolean loginWithAccessToken(Context appContext,
			String accessToken, ResultCallback<Object> callback) {
		// Empty stored token means false and no task is started or called back.
		String token = BDPlatformPassportContext.getInstance().getAccessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		OpenApiCoder task = OpenApiCoder
				.createOpenApiCoder(appContext, token, accessToken);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		new LoginTaskRunner(appContext, wrapped).start();
		return true;
	}

	/**
	 * Null-safe guest check over the context's current user.
	 */
	public static boolean isGuestLogin(Context appContext) {
		LoginUser loginUser = BDPlatformPassportContext.getInstance()
				.getLoginUser();
		if (loginUser == null) {
			return false;
		}
		// Answers isGuest() for the current user. With nobody logged in it is false.
		return loginUser.isGuest();
	}

	/**
	 * Runs logoutInternal in the background and then reports to the wrapped callback; it only
	 * clears the stored auto-login sign and does not call the context's logout.
	 */
	public static void logoutAsync(final Context appContext,
			ResultCallback<Void> callback) {
		AsyncCallable<Void> task = new AsyncCallable<Void>(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				logoutInternal(appContext);
				return null;
			}
		}, CallbackAdapter.wrap(callback));
		task.execute();
	}

	/**
	 * Login from an authorisation payload via AuthCodeCoder.createCodeCoder.
	 */
	public static PassportLifecycle loginWithAuthCode(Context appContext,
			String payload, ResultCallback<Object> callback) {
		AuthCodeCoder task = AuthCodeCoder
				.createCodeCoder(appContext, payload);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Uses the four-argument PhoneVerifyRequest.create, without the channel value that
	 * submitVerification passes; returns false with no callback when the stored token is empty.
	 */
	public static boolean bindPhoneAccount(Context appContext,
			String phoneNumber, String verificationCode,
			ResultCallback<Void> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		PhoneVerifyRequest request = PhoneVerifyRequest.create(
				appContext, accessToken, phoneNumber, verificationCode);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Thin alias kept as the background entry point for logoutAsync.
	 */
	public static void logoutInternal(Context appContext) {
		clearLoginState(appContext);
	}

	/**
	 * Passes the callback to BasicConfigLoader unwrapped and with the context as given, unlike
	 * queryAccountInfo which wraps it and uses the application context.
	 */
	public static void queryPassportInfo(Context appContext,
			ResultCallback<String> callback) {
		new BasicConfigLoader().getBaiduPassportReigster_Url(appContext, callback);
	}

	/**
	 * Login from a payload via AbstractCodedLoginCoder.create.
	 */
	public static PassportLifecycle loginWithCodedAccount(Context appContext,
			String payload, ResultCallback<Object> callback) {
		AbstractCodedLoginCoder task = AbstractCodedLoginCoder
				.create(appContext, payload);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Four-argument BindPhoneSecurityCoder.create with phone and code; sendVerificationCode uses
	 * the three-argument form without a code.
	 */
	public static boolean updateUserPhone(Context appContext,
			String phoneNumber, String verificationCode, ResultCallback<Void> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		BindPhoneSecurityCoder request = BindPhoneSecurityCoder.create(
				appContext, accessToken, phoneNumber, verificationCode);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Auto-login that needs only the context; AutoLoginSignCoder gathers everything else itself.
	 */
	public static PassportLifecycle autoLoginWithSign(Context appContext,
			ResultCallback<Object> callback) {
		AutoLoginSignCoder task = AutoLoginSignCoder.create(appContext);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Login with a caller-supplied cloud token via CloudTokenRequest.
	 */
	public static PassportLifecycle loginWithCloudToken(Context appContext,
			String token, ResultCallback<Object> callback) {
		CloudTokenRequest task = CloudTokenRequest.create(appContext, token);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Keeps the user logged in memory but blanks its auto-login sign and saves it, which prevents
	 * a later sign-based auto-login from reusing the old value. Does nothing when there is no
	 * current user.
	 */
	public static void clearLoginState(Context appContext) {
		LoginUser loginUser = BDPlatformPassportContext.getInstance()
				.getLoginUser();
		if (loginUser == null) {
			return;
		}
		// Mutates the live LoginUser held by the context, so the blank sign is visible in memory
		// even before the save completes.
		loginUser.getAutoLoginToken().setAutoLoginSign("");
		// Saving is synchronous here; when reached through logoutAsync it already runs inside the
		// AsyncCallable.
		BDPlatformPassportContext.getInstance().saveLoginUser(appContext, loginUser);
	}

	/**
	 * Same inputs as updateUserPhone but built with createWithSecurityType2; returns false with no
	 * callback when the stored token is empty.
	 */
	public static boolean unbindPhone(Context appContext, String phoneNumber,
			String verificationCode, ResultCallback<Void> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		BindPhoneSecurityCoder request = BindPhoneSecurityCoder
				.createWithSecurityType2(appContext, accessToken, phoneNumber,
						verificationCode);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Login with a caller-supplied access token via OpenApiLoginCoder; unlike loginWithAccessToken
	 * it needs no stored token and returns the runner.
	 */
	public static PassportLifecycle loginWithOpenApi(Context appContext,
			String accessToken, ResultCallback<Object> callback) {
		OpenApiLoginCoder task = OpenApiLoginCoder.create(
				appContext, accessToken);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Builds a ChangePasswordCoder from the stored token, displayName and email; returns false
	 * with no callback when the token is empty.
	 */
	public static boolean updateEmail(Context appContext, String displayName,
			String email, ResultCallback<Void> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		ChangePasswordCoder request = ChangePasswordCoder.create(
				appContext, accessToken, displayName, email);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Login keyed by an account id through CloudCuidRequest.
	 */
	public static PassportLifecycle loginWithCloudCuid(Context appContext,
			String accountId, ResultCallback<Object> callback) {
		CloudCuidRequest task = CloudCuidRequest.create(
				appContext, accountId);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Uses the caller's token, not the stored one, and the createSecondary variant of
	 * BindUserNameCoder; only an empty token is rejected.
	 */
	public static boolean reportAuthBind(Context appContext, String target,
			String accessToken, ResultCallback<Void> callback) {
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		BindUserNameCoder request = BindUserNameCoder.createSecondary(
				appContext, accessToken, target);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Queries authentication status for the given field and level type; the callback receives
	 * RealNameAuthInfo.
	 */
	public static PassportLifecycle authenticateWithLevel(Context appContext,
			String fieldOne, String levelType,
			ResultCallback<RealNameAuthInfo> callback) {
		AuthStatusRequest task = AuthStatusRequest
				.create(appContext, fieldOne, levelType);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Mobile login through MobileLoginCoder, returning the runner; loginWithMobileDirect uses
	 * MobileLoginCoder2 and returns only true.
	 */
	public static PassportLifecycle loginWithMobile(Context appContext,
			String username, String code, ResultCallback<Object> callback) {
		MobileLoginCoder task = MobileLoginCoder.create(
				appContext, username, code);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

	/**
	 * Requires a stored access token; when present, the task is started and true returned, but no
	 * lifecycle handle is given back.
	 */
	public static boolean loginWithSmsCode(Context appContext, String phoneCode,
			String code, ResultCallback<Object> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		MobilePhoneCodeRequest task = MobilePhoneCodeRequest.create(
				appContext, accessToken, phoneCode, code);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		new LoginTaskRunner(appContext, wrapped).start();
		return true;
	}

	/**
	 * Has no token check and always returns true once the task is started.
	 */
	public static boolean loginWithMobileDirect(Context appContext,
			String phoneCode, String code, ResultCallback<Object> callback) {
		MobileLoginCoder2 task = MobileLoginCoder2.create(
				appContext, phoneCode, code);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		new LoginTaskRunner(appContext, wrapped).start();
		return true;
	}

	/**
	 * Always returns true; the stored token is read and passed along even when it is empty or
	 * null, leaving its handling to MobileCodeLoginRequest.
	 */
	public static boolean loginWithMobileCode(Context appContext,
			String phone, String password, ResultCallback<Object> callback) {
		MobileCodeLoginRequest task = MobileCodeLoginRequest.create(
				appContext, phone, password,
				BDPlatformPassportContext.getInstance().getAccessToken());
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		new LoginTaskRunner(appContext, wrapped).start();
		return true;
	}

	/**
	 * Requires a stored access token and forwards it with the username and password; returns false
	 * with no callback otherwise.
	 */
	public static boolean loginWithUsernamePassword(Context appContext,
			String username, String password, ResultCallback<Object> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		UsernamePasswordRequest task = UsernamePasswordRequest.create(
				appContext, accessToken, username, password);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		new LoginTaskRunner(appContext, wrapped).start();
		return true;
	}

	/**
	 * Same gating as loginWithUsernamePassword, but builds an UsernamePasswordVerifyRequest with a
	 * verification code.
	 */
	public static boolean verifyUsernamePassword(Context appContext,
			String username, String verificationCode,
			ResultCallback<Object> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		UsernamePasswordVerifyRequest task = UsernamePasswordVerifyRequest
				.create(appContext, accessToken, username, verificationCode);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		new LoginTaskRunner(appContext, wrapped).start();
		return true;
	}

	/**
	 * Requires a stored access token and combines it with the caller's account id and session
	 * string in AccessTokenBdussCoder.
	 */
	public static boolean loginWithAccessTokenBduss(Context appContext,
			String accountId, String bduss, ResultCallback<Object> callback) {
		String accessToken = BDPlatformPassportContext.getInstance()
				.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		AccessTokenBdussCoder task = AccessTokenBdussCoder
				.createAccessTokenBdussCoder(appContext, accessToken, accountId,
						bduss);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		new LoginTaskRunner(appContext, wrapped).start();
		return true;
	}

	/**
	 * Never reads the stored access token and always returns true, so it can be used before login.
	 */
	public static boolean sendFeedback(Context appContext,
			String phoneNumber, String feedbackChannel,
			ResultCallback<Void> callback) {
		// An empty string occupies the token slot that the other SendSecurityCodeCoder-style calls
		// fill from the context.
		SendSecurityCodeCoder request = SendSecurityCodeCoder.create(
				appContext, "", phoneNumber, feedbackChannel);
		RequestDispatcher.getInstance().executeAsync(request, CallbackAdapter.wrap(callback));
		return true;
	}

	/**
	 * Third-party login from a caller-supplied access token and platform type string via
	 * ThirdPartyLoginRequest, returning the started runner.
	 */
	public static PassportLifecycle loginWithThirdPartyToken(Context appContext,
			String accessToken, String platformType,
			ResultCallback<Object> callback) {
		ThirdPartyLoginRequest task = ThirdPartyLoginRequest.create(
				appContext, accessToken, platformType);
		CallbackPassportTask wrapped = new CallbackPassportTask<>(
				appContext, task, callback);
		LoginTaskRunner runner = new LoginTaskRunner(appContext, wrapped);
		runner.start();
		return runner;
	}

}
