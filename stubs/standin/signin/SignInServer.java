/*
 * Stand-in for the platform's sign-in server (the server behind the SDK's GenericRequests and the
 * passport library), which is not rebuilt: a plain HTTP server on this machine that answers from
 * an account table in a data file and logs what it receives.
 */
package standin.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Paths: /auth opens a session (operation 1) and logs in with a saved sign (46); /service answers
 * the guest configuration (operation 0), the basic configuration (2), the announcements (3), the
 * update check (4) and the login with a phone and its code (70), and hands the pay operations to
 * BillingStandIn; /account logs in with a user name and password (49), registers one (65), sends a
 * code to a phone (66: option 1 to register it, 2 to log in with it; the code is printed),
 * registers a phone with its code (64), checks the name that a guest converts to and sends it a
 * code (38), converts the guest to that name and password with the code (39) and answers the
 * logged-in user's real-name state (55); /passport serves the passport library's login. The data
 * file holds "accounts" [{uid, userName, password, displayName, phone, hasPhone, guest,
 * realName}], "realNameAuthUrl", "guestConfig", "basicConfig", "announcements" and "billing".
 *
 * Run it with: java standin.signin.SignInServer PORT DATA_FILE
 */
public class SignInServer {

	public static final int RESULT_OK = 0;
	public static final int RESULT_UNSUPPORTED = 1001;
	public static final int RESULT_NO_SESSION = 1002;
	public static final int RESULT_WRONG_PASSWORD = 31001;
	public static final int RESULT_NAME_TAKEN = 31002;
	public static final int RESULT_WRONG_CODE = 31003;
	public static final int RESULT_NO_ACCOUNT = 31004;

	private final JSONObject data;
	private final JSONArray accounts;
	private final HttpServer server;
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private final BillingStandIn billing;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	public SignInServer(int port, JSONObject data) throws IOException {
		this.data = data;
		this.accounts = data.optJSONArray("accounts") == null ? new JSONArray() : data.optJSONArray("accounts");
		this.billing = new BillingStandIn(data.optJSONObject("billing"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public static SignInServer fromFile(int port, File dataFile) throws IOException, JSONException {
		return new SignInServer(port, new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The base address, e.g. http://127.0.0.1:40123/ */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The pay operations of /service (BillingStandIn). */
	public BillingStandIn billing() {
		return billing;
	}

	/** Each request received, as "path body". */
	public List<String> received() {
		return new ArrayList<String>(received);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = read(exchange.getRequestBody());
		String path = exchange.getRequestURI().getPath();
		received.add(path + " " + body);
		System.out.println("sign-in stand-in: " + path + " " + body);
		JSONObject reply;
		try {
			JSONObject request = new JSONObject(body);
			reply = path.endsWith("/passport") ? passport(request) : envelope(path, request);
		} catch (JSONException e) {
			reply = new JSONObject();
			put(reply, "ResultCode", RESULT_UNSUPPORTED);
			put(reply, "ResultMsg", "bad request: " + e.getMessage());
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject envelope(String path, JSONObject request) throws JSONException {
		JSONObject content = request.optJSONObject("Content");
		if (content == null) {
			content = new JSONObject();
		}
		int op = request.optInt("OperationCode");
		if (path.endsWith("/auth") && op != 46) {
			if (content.optString("AppID", "").isEmpty()) {
				return result(RESULT_UNSUPPORTED, "no app id", null);
			}
			JSONObject session = new JSONObject();
			session.put("SessionID", UUID.randomUUID().toString());
			session.put("BasicConfigVer", data.optString("basicConfigVer", "1"));
			return result(RESULT_OK, null, session);
		}
		if (request.optString("SessionID", "").isEmpty()) {
			return result(RESULT_NO_SESSION, "no session", null);
		}
		if (path.endsWith("/auth")) {
			return autoLogin(content.optString("AccountIDValue"), content.optString("AutoLoginSign"));
		}
		if (path.endsWith("/service")) {
			switch (op) {
				case 0:
					return result(RESULT_OK, null, new JSONObject().put("sdk_guest_config", data.optJSONObject("guestConfig")));
				case 2:
					return result(RESULT_OK, null, data.optJSONObject("basicConfig"));
				case 3:
					return result(RESULT_OK, null, new JSONObject().put("Announcements", data.optJSONArray("announcements")));
				case 4:
					return result(RESULT_OK, null, new JSONObject().put("HasUpdate", "0"));
				case 70:
					return phoneLogin(content.optString("mobileNo"), content.optString("code"));
				default:
					return billing.handle(op, content);
			}
		}
		if (path.endsWith("/account")) {
			switch (op) {
				case 49:
					return login(content.optString("UserName"), content.optString("Password"));
				case 65:
					return register(content.optString("userName"), content.optString("password"));
				case 66:
					return sendCode(content.optString("mobileNo"), content.optString("option"));
				case 64:
					return phoneRegister(content.optString("mobileNo"), content.optString("code"));
				case 38:
					return checkConversion(content.optString("AccessToken"), content.optString("BindUserName"));
				case 39:
					return convert(content.optString("AccessToken"), content.optString("BindUserName"),
							content.optString("BindCode"), content.optString("PassWord"));
				case 55:
					return realNameState(content.optString("AccessToken"));
				default:
					return result(RESULT_UNSUPPORTED, "unsupported operation " + op, null);
			}
		}
		return result(RESULT_UNSUPPORTED, "unknown path " + path, null);
	}

	private JSONObject find(String key, String value) {
		if (value.isEmpty()) {
			return null;
		}
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject a = accounts.optJSONObject(i);
			if (a != null && value.equals(a.optString(key))) {
				return a;
			}
		}
		return null;
	}

	private synchronized JSONObject login(String userName, String password) throws JSONException {
		JSONObject account = find("userName", userName);
		if (account == null || password.isEmpty() || !account.optString("password").equals(password)) {
			return result(RESULT_WRONG_PASSWORD, "wrong user name or password", null);
		}
		return result(RESULT_OK, null, user(account));
	}

	private synchronized JSONObject register(String userName, String password) throws JSONException {
		if (userName.isEmpty() || password.isEmpty()) {
			return result(RESULT_UNSUPPORTED, "user name and password are needed", null);
		}
		if (find("userName", userName) != null) {
			return result(RESULT_NAME_TAKEN, "user name taken", null);
		}
		JSONObject account = new JSONObject();
		account.put("uid", String.valueOf(100000 + accounts.length()));
		account.put("userName", userName);
		account.put("password", password);
		accounts.put(account);
		return result(RESULT_OK, null, user(account));
	}

	private synchronized JSONObject autoLogin(String uid, String sign) throws JSONException {
		JSONObject account = find("uid", uid);
		if (account == null || sign.isEmpty() || !sign.equals(account.optString("sign"))) {
			return result(RESULT_WRONG_PASSWORD, "sign no longer valid", null);
		}
		return result(RESULT_OK, null, user(account));
	}

	/**
	 * Sends a code to the phone (prints it): option 1 registers the phone, so no account may have
	 * it; option 2 logs in with it, so an account must.
	 */
	private synchronized JSONObject sendCode(String phone, String option) throws JSONException {
		if (phone.isEmpty()) {
			return result(RESULT_UNSUPPORTED, "a phone number is needed", null);
		}
		if ("1".equals(option) && find("phone", phone) != null) {
			return result(RESULT_NAME_TAKEN, "phone already registered", null);
		}
		if ("2".equals(option) && find("phone", phone) == null) {
			return result(RESULT_NO_ACCOUNT, "no account with this phone", null);
		}
		return result(RESULT_OK, null, send(phone));
	}

	/** Makes the code that goes to a phone or name, keeps it until it is used, and prints it. */
	private JSONObject send(String to) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(to, code);
		System.out.println("sign-in stand-in: code for " + to + ": " + code);
		return new JSONObject();
	}

	/** Whether the code is the one last sent to the phone or name; a right code is used up. */
	private boolean takeCode(String to, String code) {
		if (code.isEmpty() || !code.equals(codes.get(to))) {
			return false;
		}
		codes.remove(to);
		return true;
	}

	private synchronized JSONObject phoneLogin(String phone, String code) throws JSONException {
		if (!takeCode(phone, code)) {
			return result(RESULT_WRONG_CODE, "wrong verification code", null);
		}
		JSONObject account = find("phone", phone);
		if (account == null) {
			return result(RESULT_NO_ACCOUNT, "no account with this phone", null);
		}
		return result(RESULT_OK, null, user(account));
	}

	private synchronized JSONObject phoneRegister(String phone, String code) throws JSONException {
		if (find("phone", phone) != null) {
			return result(RESULT_NAME_TAKEN, "phone already registered", null);
		}
		if (!takeCode(phone, code)) {
			return result(RESULT_WRONG_CODE, "wrong verification code", null);
		}
		JSONObject account = new JSONObject();
		account.put("uid", String.valueOf(100000 + accounts.length()));
		account.put("userName", phone);
		account.put("phone", phone);
		account.put("hasPhone", true);
		accounts.put(account);
		return result(RESULT_OK, null, user(account));
	}

	/** A guest's conversion: the name must be free; its code goes to it (a phone or a mail). */
	private synchronized JSONObject checkConversion(String accessToken, String name) throws JSONException {
		JSONObject guest = find("accessToken", accessToken);
		if (guest == null || !guest.optBoolean("guest")) {
			return result(RESULT_NO_SESSION, "not a logged-in guest", null);
		}
		if (name.isEmpty() || find("userName", name) != null || find("phone", name) != null) {
			return result(RESULT_NAME_TAKEN, "user name taken", null);
		}
		return result(RESULT_OK, null, send(name));
	}

	private synchronized JSONObject convert(String accessToken, String name, String code, String password)
			throws JSONException {
		JSONObject guest = find("accessToken", accessToken);
		if (guest == null || !guest.optBoolean("guest")) {
			return result(RESULT_NO_SESSION, "not a logged-in guest", null);
		}
		if (password.isEmpty()) {
			return result(RESULT_UNSUPPORTED, "a password is needed", null);
		}
		if (find("userName", name) != null || find("phone", name) != null) {
			return result(RESULT_NAME_TAKEN, "user name taken", null);
		}
		if (!takeCode(name, code)) {
			return result(RESULT_WRONG_CODE, "wrong verification code", null);
		}
		guest.put("userName", name);
		guest.put("displayName", name);
		guest.put("password", password);
		guest.remove("guest");
		if (name.matches("1\\d{10}")) {
			guest.put("phone", name);
			guest.put("hasPhone", true);
		}
		JSONObject user = user(guest);
		user.put("AlertMessageTitle", "Account " + name);
		user.put("AlertMessageBody", "The guest account is now " + name + "; log in with it and its password.");
		return result(RESULT_OK, null, user);
	}

	/** The real-name state of the user that the access token logged in. */
	private synchronized JSONObject realNameState(String accessToken) throws JSONException {
		JSONObject account = find("accessToken", accessToken);
		if (account == null) {
			return result(RESULT_NO_SESSION, "not logged in", null);
		}
		boolean verified = account.optBoolean("realName");
		JSONObject state = new JSONObject();
		state.put("IsRealNameAuth", verified ? "1" : "0");
		state.put("BaiduOauthID", account.optString("uid"));
		state.put("AuthInfo", verified ? "real name verified" : "real name not verified");
		state.put("RealNameAuthUrl", data.optString("realNameAuthUrl"));
		state.put("IsEnterCashier", "1");
		state.put("isBindPhoneFlag", account.optBoolean("hasPhone") ? "1" : "0");
		return result(RESULT_OK, null, state);
	}

	/** The login reply's fields; each login issues a new sign and access token for the account. */
	private JSONObject user(JSONObject account) throws JSONException {
		String sign = UUID.randomUUID().toString();
		account.put("sign", sign);
		account.put("accessToken", UUID.randomUUID().toString());
		JSONObject user = new JSONObject();
		user.put("Uid", account.optString("uid"));
		user.put("UserName", account.optString("userName"));
		user.put("DisplayName", account.optString("displayName", account.optString("userName")));
		user.put("HasPhoneNum", account.optBoolean("hasPhone") ? "1" : "0");
		user.put("IsGuest", account.optBoolean("guest") ? "1" : "0");
		user.put("AccessToken", account.optString("accessToken"));
		user.put("AccountID", account.optString("uid"));
		user.put("AutoLoginSign", sign);
		return user;
	}

	private synchronized JSONObject passport(JSONObject request) throws JSONException {
		JSONObject reply = new JSONObject();
		if ("login".equals(request.optString("op"))) {
			JSONObject account = find("userName", request.optString("account"));
			if (account == null || !account.optString("password").equals(request.optString("password"))) {
				reply.put("code", 4);
				reply.put("msg", "wrong account or password");
				return reply;
			}
			reply.put("code", 0);
			reply.put("account", new JSONObject().put("uid", account.optString("uid"))
					.put("username", account.optString("userName"))
					.put("displayname", account.optString("displayName", account.optString("userName")))
					.put("bduss", UUID.randomUUID().toString()));
			return reply;
		}
		reply.put("code", RESULT_UNSUPPORTED);
		reply.put("msg", "unsupported passport call " + request.optString("op"));
		return reply;
	}

	private static JSONObject result(int code, String msg, JSONObject content) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("ResultCode", code);
		if (msg != null) {
			reply.put("ResultMsg", msg);
		}
		reply.put("Content", content == null ? new JSONObject() : content);
		return reply;
	}

	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws Exception {
		SignInServer server = fromFile(Integer.parseInt(args[0]), new File(args[1]));
		server.start();
		System.out.println("sign-in stand-in on " + server.url());
	}
}
