/*
 * Stand-in for the Baidu passport library (com.baidu.sapi2), which no registry serves: only the
 * members the platform SDK calls, talking to the sign-in stand-in server (standin.signin).
 */
package com.baidu.sapi2;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.callback.GetRegCodeCallback;
import com.baidu.sapi2.callback.LoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.LoginDTO;
import com.baidu.sapi2.dto.PhoneRegDTO;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.FastRegResult;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetRegCodeResult;
import com.baidu.sapi2.result.LoginResult;
import com.baidu.sapi2.result.PhoneRegResult;
import com.baidu.sapi2.result.SapiResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The passport calls: each posts {op, ...} to the server's "passport" path on a worker thread and
 * reports onStart, then onSuccess or onFailure, then onFinish on the main thread.
 */
public class SapiAccountService {

	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	private final SapiAccountManager manager;

	private final Handler main = new Handler(Looper.getMainLooper());

	private volatile String captchaKey;

	SapiAccountService(SapiAccountManager manager) {
		this.manager = manager;
	}

	/** The key of the last captcha fetched, or null when none is pending. */
	public String getCaptchaKey() {
		return captchaKey;
	}

	public void getCaptcha(final SapiCallback<GetCaptchaResult> callback) {
		call(callback, new GetCaptchaResult(), request("getCaptcha"), new Reply<GetCaptchaResult>() {
			public void onReply(GetCaptchaResult result, JSONObject reply) {
				captchaKey = reply.optString("captchaKey", null);
				String image = reply.optString("captchaImage", "");
				result.captchaImage = Base64.decode(image, Base64.DEFAULT);
			}
		});
	}

	public void getDynamicPwd(final GetDynamicPwdCallback callback, String phone, String captcha) {
		JSONObject req = request("getDynamicPwd");
		put(req, "phone", phone);
		put(req, "captcha", captcha);
		put(req, "captchaKey", captchaKey);
		call(callback, new GetDynamicPwdResult(), req, null);
	}

	public void dynamicPwdLogin(DynamicPwdLoginCallback callback, String phone, String dynamicPwd) {
		JSONObject req = request("dynamicPwdLogin");
		put(req, "phone", phone);
		put(req, "dynamicPwd", dynamicPwd);
		call(callback, new DynamicPwdLoginResult(), req, sessionReply(DynamicPwdLoginResult.class));
	}

	public void getRegCode(GetRegCodeCallback callback, String phone) {
		JSONObject req = request("getRegCode");
		put(req, "phone", phone);
		call(callback, new GetRegCodeResult(), req, null);
	}

	public void phoneReg(SapiCallback<PhoneRegResult> callback, PhoneRegDTO dto) {
		JSONObject req = request("phoneReg");
		put(req, "phone", dto.phoneNumber);
		put(req, "regCode", dto.regCode);
		put(req, "password", dto.noPwd ? null : dto.password);
		call(callback, new PhoneRegResult(), req, sessionReply(PhoneRegResult.class));
	}

	public void login(LoginCallback callback, LoginDTO dto) {
		JSONObject req = request("login");
		put(req, "account", dto.account);
		put(req, "password", dto.password);
		put(req, "captcha", dto.captcha);
		put(req, "captchaKey", captchaKey);
		put(req, "loginType", dto.loginType.name());
		call(callback, new LoginResult(), req, new Reply<LoginResult>() {
			public void onReply(LoginResult result, JSONObject reply) {
				manager.setSession(reply.optJSONObject("account"));
				JSONObject action = reply.optJSONObject("action");
				if (action != null) {
					result.action = new LoginResult.Action();
					result.action.actionTitle = action.optString("actionTitle", null);
					result.action.actionUrl = action.optString("actionUrl", null);
				}
			}
		});
	}

	public void fastReg(SapiCallback<FastRegResult> callback) {
		call(callback, new FastRegResult(), request("fastReg"), sessionReply(FastRegResult.class));
	}

	private interface Reply<R extends SapiResult> {
		void onReply(R result, JSONObject reply);
	}

	private <R extends SapiResult> Reply<R> sessionReply(Class<R> type) {
		return new Reply<R>() {
			public void onReply(R result, JSONObject reply) {
				manager.setSession(reply.optJSONObject("account"));
			}
		};
	}

	private JSONObject request(String op) {
		JSONObject req = new JSONObject();
		put(req, "op", op);
		SapiConfiguration config = manager.getConfiguration();
		if (config != null) {
			put(req, "tpl", config.tpl);
			put(req, "appId", config.appId);
		}
		return req;
	}

	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private <R extends SapiResult> void call(final SapiCallback<R> callback, final R result,
			final JSONObject request, final Reply<R> onSuccess) {
		main.post(new Runnable() {
			public void run() {
				callback.onStart();
			}
		});
		EXECUTOR.submit(new Runnable() {
			public void run() {
				JSONObject reply = null;
				try {
					reply = new JSONObject(post(serverUrl() + "passport", request.toString()));
					result.setResultCode(reply.optInt("code", SapiResult.RESULT_CODE_NETWORK));
					result.setResultMsg(reply.optString("msg", null));
				} catch (Exception e) {
					result.setResultCode(SapiResult.RESULT_CODE_NETWORK);
					result.setResultMsg(String.valueOf(e.getMessage()));
				}
				if (reply != null && result.getResultCode() == SapiResult.RESULT_CODE_SUCCESS && onSuccess != null) {
					onSuccess.onReply(result, reply);
				}
				main.post(new Runnable() {
					public void run() {
						int code = result.getResultCode();
						if (code == SapiResult.RESULT_CODE_SUCCESS) {
							callback.onSuccess(result);
						} else if (code == SapiResult.RESULT_CODE_CAPTCHA_REQUIRED && callback instanceof GetDynamicPwdCallback) {
							((GetDynamicPwdCallback) callback).onCaptchaRequired((GetDynamicPwdResult) result);
						} else if (code == SapiResult.RESULT_CODE_CAPTCHA_REQUIRED && callback instanceof LoginCallback) {
							((LoginCallback) callback).onCaptchaRequired((LoginResult) result);
						} else if (code == SapiResult.RESULT_CODE_PHONE_EXIST && callback instanceof GetRegCodeCallback) {
							((GetRegCodeCallback) callback).onPhoneNumberExist((GetRegCodeResult) result);
						} else {
							callback.onFailure(result);
						}
						callback.onFinish();
					}
				});
			}
		});
	}

	private String serverUrl() {
		SapiConfiguration config = manager.getConfiguration();
		String url = config == null ? SapiConfiguration.DEFAULT_SERVER_URL : config.serverUrl;
		return url.endsWith("/") ? url : url + "/";
	}

	private static String post(String url, String body) throws java.io.IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}
}
