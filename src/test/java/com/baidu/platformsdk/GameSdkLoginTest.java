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
import android.widget.EditText;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.resource.ResourceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.signin.SignInServer;

/**
 * The game's login through the game SDK stand-in: BDGameSDK.init opens the session, BDGameSDK.login
 * shows the SDK's login screen, and the account panel signs in against the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSdkLoginTest {

	private SignInServer server;
	private Activity game;
	private final Integer[] loginResult = new Integer[1];

	@Before
	public void setUp() throws Exception {
		InputStream in = getClass().getResourceAsStream("/signin/accounts.json");
		String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
		server = new SignInServer(0, new JSONObject(json));
		server.start();
		SdkConfig.setServerUrl(server.url());
		BDPlatformPassportContext.getInstance().setLoginStateInvalid(null);

		game = Robolectric.buildActivity(Activity.class).setup().get();
		BDGameSDKSetting setting = new BDGameSDKSetting();
		setting.setAppID(5179311);
		setting.setAppKey("test-key");
		final Integer[] initResult = new Integer[1];
		BDGameSDK.init(game, setting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				initResult[0] = resultCode;
			}
		});
		waitFor(initResult);
		assertEquals(Integer.valueOf(0), initResult[0]);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main looper until the slot is filled by a callback from the request threads. */
	private static void waitFor(Object[] slot) throws InterruptedException {
		for (int i = 0; i < 500 && slot[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Starts the game SDK's login and types the account into the login screen it opens. */
	private LoginActivity loginWith(String userName, String password) {
		BDGameSDK.login(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				loginResult[0] = resultCode;
			}
		});
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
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
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertNull(loginResult[0]);
		assertFalse(screen.isFinishing());
		assertFalse(BDGameSDK.isLogined());
		assertNotNull(server.received());
	}
}
