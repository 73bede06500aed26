/*
 * Stand-in for the game's account server (the HTTP API behind account.remote.api and
 * AccountManager), which is not rebuilt: a plain HTTP server on this machine that answers from an
 * account table in a data file and logs what it receives.
 */
package standin.account;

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
 * Each path takes a JSON body and answers JSON with resultType (1 done, 0 not logged in, -1
 * refused, with code and message):
 * <ul>
 * <li>time: "time", the data file's serverTime (when the privacy policy last changed);</li>
 * <li>validate: 1 with the account when a saved ticket (wtgt or wtst) is still good, else 0 with
 * the user last seen on the device (deviceId);</li>
 * <li>login: login type 1 by e-mail and password, 4 by phone and the code last sent to it (a new
 * phone gets an account), 0 and 3 as the device (a guest account is made for a new device; type 0
 * answers 0 when the device's account has an e-mail, so that its password is asked for);</li>
 * <li>code: sends a login code to a phone: a six-digit code, printed in the log;</li>
 * <li>bind: gives the logged-in (guest) account an e-mail and a password;</li>
 * <li>password: changes an account's password and ends its sessions.</li>
 * </ul>
 * A login answers the account, a new ticket and the user. GET /password is the recovery page.
 * The data file holds "serverTime" and "accounts" [{belleriaId, email, phone, password}].
 *
 * Run it with: java standin.account.AccountServer PORT DATA_FILE
 */
public class AccountServer {

	private final JSONObject data;
	private final JSONArray accounts;
	private final HttpServer server;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private final SecureRandom random = new SecureRandom();

	public AccountServer(int port, JSONObject data) throws IOException {
		this.data = data;
		this.accounts = data.optJSONArray("accounts") == null ? new JSONArray() : data.optJSONArray("accounts");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public static AccountServer fromFile(int port, File dataFile) throws IOException, JSONException {
		return new AccountServer(port, new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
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

	/** Each request received, as "path body". */
	public List<String> received() {
		return new ArrayList<String>(received);
	}

	/** The login code last sent to the phone, or null. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = read(exchange.getRequestBody());
		String path = exchange.getRequestURI().getPath().substring(1);
		received.add(path + " " + body);
		System.out.println("account stand-in: " + path + " " + body);
		byte[] bytes;
		String type = "application/json; charset=utf-8";
		if ("GET".equals(exchange.getRequestMethod()) && "password".equals(path)) {
			bytes = "<html><body><h3>Password recovery</h3><p>Ask the game's support to reset the password.</p></body></html>"
					.getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else {
			JSONObject reply;
			try {
				reply = answer(path, body.isEmpty() ? new JSONObject() : new JSONObject(body));
			} catch (JSONException e) {
				reply = refuse("-7", "bad request: " + e.getMessage());
			}
			bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
		String deviceId = request.optString("deviceId");
		switch (path) {
			case "time":
				return done().put("time", data.optLong("serverTime"));
			case "validate": {
				JSONObject account = byTicket(request.optString("wtgt"), request.optString("wtst"));
				if (account != null) {
					return loggedIn(account, deviceId);
				}
				return new JSONObject().put("resultType", 0).put("user", user(find("device", deviceId), request.optInt("loginType"), 0));
			}
			case "login":
				return login(request, deviceId);
			case "code": {
				String code = String.format("%06d", random.nextInt(1000000));
				codes.put(request.optString("phone"), code);
				System.out.println("account stand-in: code for " + request.optString("phone") + ": " + code);
				return done();
			}
			case "bind": {
				JSONObject account = byTicket(request.optString("wtgt"), request.optString("wtst"));
				if (account == null || !account.optString("belleriaId").equals(request.optString("belleriaId"))) {
					return refuse("20005", "Not logged in");
				}
				JSONObject other = find("email", request.optString("username"));
				if (other != null && other != account) {
					return refuse("20003", "The account already exists");
				}
				account.put("email", request.optString("username")).put("password", request.optString("password"))
						.put("isBindAccount", 1).remove("guest");
				return loggedIn(account, deviceId);
			}
			case "password": {
				JSONObject account = find("email", request.optString("account"));
				if (account == null || !account.optString("password").equals(request.optString("oldPassword"))) {
					return refuse("20001", "Wrong account or password");
				}
				account.put("password", request.optString("newPassword")).remove("ticket");
				return done();
			}
			default:
				return refuse("-7", "unknown path " + path);
		}
	}

	private JSONObject login(JSONObject request, String deviceId) throws JSONException {
		int loginType = request.optInt("loginType");
		String name = request.optString("email");
		JSONObject account;
		if (loginType == 1 || loginType == 2) {
			account = find("email", name);
			if (account == null || !account.optString("password").equals(request.optString("password"))) {
				return refuse("20001", "Wrong e-mail or password");
			}
		} else if (loginType == 4) {
			String code = codes.get(name);
			if (code == null || !code.equals(request.optString("password"))) {
				return refuse("20001", "Wrong verification code");
			}
			codes.remove(name);
			account = find("phone", name);
			if (account == null) {
				account = newAccount().put("phone", name);
			}
		} else {
			account = find("device", deviceId);
			if (account != null && loginType == 0 && !account.optString("email").isEmpty()) {
				return new JSONObject().put("resultType", 0).put("user", user(account, loginType, 0));
			}
			if (account == null) {
				account = newAccount().put("guest", true);
			}
		}
		return loggedIn(account, deviceId);
	}

	/** A login's reply: the account, a new ticket for it, and the device now knows it. */
	private JSONObject loggedIn(JSONObject account, String deviceId) throws JSONException {
		String ticket = UUID.randomUUID().toString();
		account.put("ticket", ticket).put("device", deviceId);
		JSONObject info = new JSONObject();
		info.put("email", account.optString("email").isEmpty() ? account.optString("phone") : account.optString("email"));
		info.put("loginType", loginType(account));
		info.put("belleriaId", account.optString("belleriaId"));
		info.put("isBindAccount", account.optInt("isBindAccount"));
		info.put("tempId", account.optBoolean("guest"));
		info.put("resultType", 1);
		info.put("spUsers", new JSONArray());
		return done().put("account", info).put("ticket", ticket).put("user", user(account, loginType(account), 1));
	}

	private static int loginType(JSONObject account) {
		if (!account.optString("email").isEmpty()) {
			return 1;
		}
		return account.optString("phone").isEmpty() ? 0 : 4;
	}

	private static JSONObject user(JSONObject account, int loginType, int resultType) throws JSONException {
		JSONObject user = new JSONObject().put("resultType", resultType).put("loginType", loginType);
		if (account != null) {
			user.put("email", account.optString("email")).put("phone", account.optString("phone"))
					.put("belleriaId", account.optString("belleriaId")).put("loginType", loginType(account));
		}
		return user;
	}

	private JSONObject newAccount() throws JSONException {
		JSONObject account = new JSONObject().put("belleriaId", String.valueOf(100001 + accounts.length()));
		accounts.put(account);
		return account;
	}

	private JSONObject byTicket(String wtgt, String wtst) {
		for (String ticket : new String[] {wtgt, wtst}) {
			if (!ticket.isEmpty()) {
				JSONObject account = find("ticket", ticket);
				if (account != null) {
					return account;
				}
			}
		}
		return null;
	}

	private JSONObject find(String key, String value) {
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject a = accounts.optJSONObject(i);
			if (a != null && !value.isEmpty() && value.equals(a.optString(key))) {
				return a;
			}
		}
		return null;
	}

	private static JSONObject done() throws JSONException {
		return new JSONObject().put("resultType", 1).put("code", "0").put("message", "");
	}

	private static JSONObject refuse(String code, String message) {
		try {
			return new JSONObject().put("resultType", -1).put("code", code).put("message", message);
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
		AccountServer server = fromFile(Integer.parseInt(args[0]), new File(args[1]));
		server.start();
		System.out.println("account stand-in on " + server.url());
	}
}
