/*
 * Robolectric tests of the game SDK's login, registration, guest upgrade and anti-addiction
 * screens against a local SignInServer loaded from /signin/accounts.json. setUp copies everything
 * printed to System.out into a buffer, so tests can read the verification codes the server prints.
 * start creates the server, points SdkConfig at it, clears the login state and inits the SDK on a
 * plain host activity; tests that call it again with edited data replace the server. Each login
 * begins with openLogin, which builds the LoginActivity from the intent the SDK started. Callback
 * results land in one-element arrays that waitFor and waitUntil poll while idling the main looper.
 */
package com.baidu.platformsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.account.BaiduRegisterController;
import com.baidu.platformsdk.account.login.BaiduLoginView;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.bridetra.platform.ui.AntiAddictionDialogActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.signin.SignInServer;

/**
 * The game's login through the game SDK stand-in: BDGameSDK.init opens the session, BDGameSDK.login
 * shows the SDK's login screen, and the account panel signs in against the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSdkLoginTest {

	/**
	 * Recreated by start; tearDown stops whichever server is current.
	 */
	private SignInServer server;
	private Activity game;
	/**
	 * Filled by the login callback and cleared by openLogin, so a second login in one test waits
	 * for its own result.
	 */
	private final Integer[] loginResult = new Integer[1];
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * The original System.out, written through by the copying stream and restored in tearDown.
	 */
	private PrintStream stdout;
	/**
	 * Set only when a test opens the anti-addiction page, so tearDown can destroy it.
	 */
	private ActivityController<AntiAddictionDialogActivity> antiAddiction;

	/**
	 * The \A delimiter makes the whole resource one token, and each call parses a fresh copy that
	 * a test may edit without affecting other tests.
	 */
	private JSONObject data() throws Exception {
		InputStream in = getClass().getResourceAsStream("/signin/accounts.json");
		return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
	}

	@Before
	public void setUp() throws Exception {
		// what the stand-in prints (the codes it "sends") is read as well as shown
		stdout = System.out;
		// Each printed byte goes to the buffer and to the original stream; autoflush is true so
		// the output appears at once.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				printed.write(b);
				stdout.write(b);
			}
		}, true));
		start(data());
	}

	/** Serves the data from a new stand-in and opens the game SDK's session with it. */
	private void start(JSONObject data) throws Exception {
		// A second call stops the earlier server, so only the server with the edited data answers.
		if (server != null) {
			server.stop();
		}
		// Port 0 lets the server take a free port, and url() reports the one it got.
		server = new SignInServer(0, data);
		server.start();
		SdkConfig.setServerUrl(server.url());
		// The passport context is a singleton, so the login state is cleared to keep an earlier
		// login from carrying over.
		BDPlatformPassportContext.getInstance().setLoginStateInvalid(null);

		game = Robolectric.buildActivity(Activity.class).setup().get();
		BDGameSDKSetting setting = new BDGameSDKSetting();
		// The app id is the one that opensTheGuestUpgradeScreen passes as a string.
		setting.setAppID(5179311);
		setting.setAppKey("test-key");
		final Integer[] initResult = new Integer[1];
		BDGameSDK.init(game, setting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				initResult[0] = resultCode;
			}
		});
		// The init callback can arrive from another thread, so the looper is idled until it fills
		// the slot.
		waitFor(initResult);
		assertEquals(Integer.valueOf(0), initResult[0]);
	}

	@After
	public void tearDown() {
		if (antiAddiction != null) {
			antiAddiction.destroy();
		}
		server.stop();
		System.setOut(stdout);
	}

	/** Runs the main looper until the slot is filled by a callback from the request threads. */
	private static void waitFor(Object[] slot) throws InterruptedException {
		// At most 500 rounds of 10 ms, about 5 s; on timeout it returns quietly and the next
		// assertion reports the null.
		for (int i = 0; i < 500 && slot[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		// The same bounded polling for an arbitrary condition; a failing condition is left for the
		// caller's assertions to catch.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Starts the game SDK's login and opens the login screen it starts. */
	private LoginActivity openLogin() {
		loginResult[0] = null;
		BDGameSDK.login(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				loginResult[0] = resultCode;
			}
		});
		// login does not run the screen; Robolectric only records the intent, which is checked and
		// then built into an activity.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
	}

	/** Starts the game SDK's login and types the account into the login screen it opens. */
	private LoginActivity loginWith(String userName, String password) {
		LoginActivity screen = openLogin();
		((EditText) screen.findViewById(ResourceHelper.getId(screen, "edtAccount"))).setText(userName);
		((EditText) screen.findViewById(ResourceHelper.getId(screen, "edtPass"))).setText(password);
		screen.findViewById(ResourceHelper.getId(screen, "btnLogin")).performClick();
		return screen;
	}

	@Test
	public void logsInThroughTheLoginScreen() throws Exception {
		LoginActivity screen = loginWith("player1", "secret1");
		waitFor(loginResult);

		assertEquals(Integer.valueOf(0), loginResult[0]);
		assertTrue(screen.isFinishing());
		assertEquals("1001", BDGameSDK.getLoginUid());
		assertTrue(BDGameSDK.isLogined());
	}

	@Test
	public void refusesAWrongPassword() throws Exception {
		LoginActivity screen = loginWith("player1", "wrong");
		// A refused login never calls back, so the loop waits for the error toast instead of
		// loginResult.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertNull(loginResult[0]);
		assertFalse(screen.isFinishing());
		assertFalse(BDGameSDK.isLogined());
		// The server did get the request, so the refusal came from the server rather than from a
		// check on the screen.
		assertNotNull(server.received());
	}

	private static View view(Activity screen, String id) {
		return screen.findViewById(ResourceHelper.getId(screen, id));
	}

	/** The code that the stand-in printed for the phone or name since the last ask, or null. */
	private String printedCode(String to) {
		// The first six-digit code printed for that phone or name since the buffer was last reset;
		// that is why askCode resets the buffer first.
		Matcher m = Pattern.compile("code for " + to + ": (\\d{6})").matcher(printed.toString());
		return m.find() ? m.group(1) : null;
	}

	/** Types the phone into the open phone panel, asks for its code and waits for it. */
	private String askCode(LoginActivity screen, final String phone) throws Exception {
		// Cleared so that a code printed earlier for the same phone is not read back.
		printed.reset();
		((EditText) view(screen, "edtPhone")).setText(phone);
		view(screen, "btnGetVerifycode").performClick();
		waitUntil(() -> printedCode(phone) != null);
		return printedCode(phone);
	}

	/** The login screen's phone login, with the code that the stand-in printed. */
	private void loginWithPhone(String phone) throws Exception {
		LoginActivity screen = openLogin();
		// Switches the screen to its phone-login panel before the phone and code fields are used.
		view(screen, "img_phone_Login").performClick();
		((EditText) view(screen, "edtVerifycode")).setText(askCode(screen, phone));
		view(screen, "btnReg").performClick();
		waitFor(loginResult);
	}

	@Test
	public void logsInWithAPhoneAndThePrintedCode() throws Exception {
		loginWithPhone("13800000002");

		assertEquals(Integer.valueOf(0), loginResult[0]);
		assertEquals("1002", BDGameSDK.getLoginUid());
	}

	@Test
	public void registersAPhoneThatThenLogsIn() throws Exception {
		JSONObject data = data();
		// regist_default is changed before restarting, so that the create-account link leads to a
		// panel with the phone field that askCode fills.
		data.getJSONObject("guestConfig").put("regist_default", "2");
		start(data);
		LoginActivity screen = openLogin();
		view(screen, "txtCreateAccount").performClick();
		((EditText) view(screen, "edtVerifycode")).setText(askCode(screen, "13900000009"));
		view(screen, "btnReg").performClick();
		waitFor(loginResult);
		assertEquals(Integer.valueOf(0), loginResult[0]);
		String uid = BDGameSDK.getLoginUid();
		assertNotNull(uid);
		// The new uid must differ from the two accounts already in the data file, so the
		// registration made a new account.
		assertFalse(uid.equals("1001") || uid.equals("1002"));

		loginWithPhone("13900000009");

		assertEquals(Integer.valueOf(0), loginResult[0]);
		// Logging in by phone afterwards gives the same uid, so the server kept the registered
		// phone.
		assertEquals(uid, BDGameSDK.getLoginUid());
	}

	@Test
	public void keepsTheLoadingShownWhileANewNameRegisters() throws Exception {
		LoginActivity screen = openLogin();
		view(screen, "txtCreateAccount").performClick();
		((EditText) view(screen, "edtAccount")).setText("captain8");
		((EditText) view(screen, "edtPass")).setText("secret8");
		view(screen, "btnRegister").performClick();
		// the looper stops once the stand-in has the registration, before its answer is handled
		waitUntil(() -> server.received().stream().anyMatch(r -> r.contains("\"OperationCode\":65")));

		// The loading dialog must still be showing while the registration's answer has not been
		// handled.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(loginResult);
		assertEquals(Integer.valueOf(0), loginResult[0]);
	}

	@Test
	public void registersTheNameTypedIntoTheBaiduRegisterScreen() throws Exception {
		LoginActivity screen = openLogin();
		ViewControllerManager manager = screen.getViewControllerManager();
		// The register controller is pushed onto the screen's stack directly, without going
		// through the login view.
		manager.showNext(new BaiduRegisterController(manager), null);
		((EditText) view(screen, "edtAccount")).setText("captain9");
		((EditText) view(screen, "edtPass")).setText("secret9");
		((EditText) view(screen, "edtVerifycode")).setText("1234");
		view(screen, "btnRegister").performClick();
		waitUntil(() -> server.received().stream().anyMatch(r -> r.contains("\"OperationCode\":65")));

		assertTrue(server.received().stream().anyMatch(r -> r.contains("\"OperationCode\":65")
				&& r.contains("\"userName\":\"captain9\"") && r.contains("\"password\":\"secret9\"")));
	}

	@Test
	public void opensTheBaiduRegisterScreenWhileALongUidIsLoggedIn() throws Exception {
		JSONObject data = data();
		// The first account gets an eleven-digit uid before the server restarts.
		data.getJSONArray("accounts").getJSONObject(0).put("uid", "12345678901");
		start(data);
		loginWith("player1", "secret1");
		waitFor(loginResult);
		ViewControllerManager manager = openLogin().getViewControllerManager();
		// A new login view is built on the current controller, and its create-account text is
		// clicked while that account is logged in.
		new BaiduLoginView(manager.getCurrentController(), false).createAccountText.performClick();

		assertTrue(manager.getCurrentController() instanceof BaiduRegisterController);
	}

	@Test
	public void logsInAgainWithTheSavedAccount() throws Exception {
		loginWith("player1", "secret1");
		waitFor(loginResult);
		assertEquals(Integer.valueOf(0), loginResult[0]);

		final LoginActivity screen = openLogin();
		// The saved account fills the name field after the screen opens, so the test waits for it
		// before clicking login.
		waitUntil(() -> "player1".equals(((EditText) view(screen, "edtAccount")).getText().toString()));
		view(screen, "btnLogin").performClick();
		waitFor(loginResult);

		assertEquals(Integer.valueOf(0), loginResult[0]);
		assertEquals("1001", BDGameSDK.getLoginUid());
		// The second login must have sent an /auth request carrying OperationCode 46.
		assertTrue(server.received().stream().anyMatch(r -> r.startsWith("/auth ") && r.contains("\"OperationCode\":46")));
	}

	@Test
	public void convertsAGuestWithTheCodeSentToItsNewName() throws Exception {
		JSONObject data = data();
		data.getJSONObject("guestConfig").put("support_guest", "1");
		// Guest support is turned on and a guest account, 1003, is added before the restart.
		data.getJSONArray("accounts").put(new JSONObject("{uid: '1003', userName: 'guest1', password: 'g1', guest: true}"));
		start(data);
		final LoginActivity screen = loginWith("guest1", "g1");
		// The upgrade panel appears after the guest login completes, so its code link is awaited.
		waitUntil(() -> view(screen, "txtGetVerifycode") != null);
		((EditText) view(screen, "edtAccount")).setText("captain7");
		view(screen, "txtGetVerifycode").performClick();
		// The code is printed for the new name, captain7, rather than for a phone.
		waitUntil(() -> printedCode("captain7") != null);
		((EditText) view(screen, "edtPassword")).setText("secret7");
		((EditText) view(screen, "edtVerifycode")).setText(printedCode("captain7"));
		view(screen, "btnComplete").performClick();
		// txtOk appears only once the conversion has completed.
		waitUntil(() -> view(screen, "txtOk") != null);

		assertNotNull(view(screen, "txtOk"));
	}

	@Test
	public void opensTheGuestUpgradeScreen() {
		BDPlatformSDK.getInstance().guestToFullMember("5179311", null, 0);
		// The screen is started through the application context, so its intent is read from the
		// application's shadow rather than from game.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, started).setup().get();

		assertNotNull(view(screen, "edtPhone"));
	}

	/** Opens the anti-addiction page; tearDown closes it, as only one may be open at a time. */
	private AntiAddictionDialogActivity openAntiAddictionPage() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), AntiAddictionDialogActivity.class)
				.putExtra(AntiAddictionDialogActivity.URL_KEY, "https://127.0.0.1/anti-addiction");
		// The controller is kept in the field so tearDown destroys the page even when the test
		// fails.
		antiAddiction = Robolectric.buildActivity(AntiAddictionDialogActivity.class, start).setup();
		return antiAddiction.get();
	}

	@Test
	public void opensSecureLinksInsideTheAntiAddictionPage() {
		AntiAddictionDialogActivity page = openAntiAddictionPage();
		WebViewClient client = shadowOf(page.mWebView).getWebViewClient();

		// false lets the web view load the https link itself; the bdgame link returns true, so the
		// page handles it.
		assertFalse(client.shouldOverrideUrlLoading(page.mWebView, "https://127.0.0.1/anti-addiction/rules"));
		assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "bdgame://close"));
	}

	@Test
	public void offersARetryWhenTheAntiAddictionPageFailsToLoad() {
		AntiAddictionDialogActivity page = openAntiAddictionPage();
		// The connection error is sent straight to the client to bring up the error layout.
		shadowOf(page.mWebView).getWebViewClient().onReceivedError(page.mWebView, WebViewClient.ERROR_CONNECT,
				"offline", "https://127.0.0.1/anti-addiction");
		assertEquals(View.VISIBLE, page.mBdp_layout_net_error.getVisibility());

		view(page, "bdp_btn_retry").performClick();

		assertEquals(View.GONE, page.mBdp_layout_net_error.getVisibility());
		assertEquals(View.VISIBLE, page.mWebView.getVisibility());
	}

	@Test
	public void keepsOneAntiAddictionPageAfterASecondOneCloses() {
		AntiAddictionDialogActivity page = openAntiAddictionPage();
		// A second page is opened and destroyed while the first stays open.
		Robolectric.buildActivity(AntiAddictionDialogActivity.class, page.getIntent()).setup().destroy();

		ActivityController<AntiAddictionDialogActivity> third =
				Robolectric.buildActivity(AntiAddictionDialogActivity.class, page.getIntent()).setup();
		// A third page finishes right away, so the first page is still the one counted as open.
		assertTrue(third.get().isFinishing());
		third.destroy();
	}

	@Test
	public void answersTheRealNameStateAfterLogin() throws Exception {
		loginWith("player1", "secret1");
		waitFor(loginResult);
		// Slot 0 holds the result code and slot 1 the returned state.
		final Integer[] state = new Integer[2];
		BDGameSDK.queryLoginUserAuthenticateState(game, new IResponse<Integer>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Integer extraData) {
				// The state is written before the code because waitFor watches only slot 0, so
				// slot 1 is set by the time it returns.
				state[1] = extraData;
				state[0] = resultCode;
			}
		});
		waitFor(state);

		assertEquals(Integer.valueOf(0), state[0]);
		assertEquals(Integer.valueOf(0), state[1]);
	}
}
