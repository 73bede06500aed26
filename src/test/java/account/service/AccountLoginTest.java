/*
 * Robolectric tests that drive LoginManager against a local AccountServer loaded from
 * accounts.json. The test class is both the login listener and the account event listener. Each
 * callback records one outcome in its own field: loggedIn, failure or shownWith. waitForOutcome
 * polls until one of them is set, so a test must clear the field it expects next before waiting
 * again. setUp points the SDK at the server and calls AccountManager.resetLogin before every test,
 * and tearDown stops the server.
 */
package account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import account.remote.api.ApiResult;
import account.sdk.SdkConfig;
import account.sdk.callback.AccountEventListener;
import account.sdk.callback.LoginInterface;
import account.sdk.callback.LoginListener;
import mobile.game.account.model.data.AccountInfo;
import standin.account.AccountServer;

/**
 * The own-account login (LoginManager) against the account server stand-in: e-mail and password,
 * the saved ticket on the next start, and the phone login with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginTest implements LoginListener, AccountEventListener {

    private AccountServer server;
    private AccountInfo loggedIn;
    private String failure;
    private LoginInterface shownWith;

    @Before
    public void setUp() throws Exception {
        InputStream in = getClass().getResourceAsStream("/account/accounts.json");
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // resource as one string.
        server = new AccountServer(0, new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()));
        server.start();
        SdkConfig.init(RuntimeEnvironment.getApplication());
        // Every account request made in these tests goes to the local server's url.
        SdkConfig.setServerUrl(server.url());
        AccountManager.resetLogin();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emailLoginThenTheSavedTicketLogsInAlone() throws Exception {
        // Login type 1 with e-mail and password; success puts the account in loggedIn.
        new LoginManager(this).login(1, "player@example.com", "secret1", this);
        waitForOutcome();
        assertEquals("player@example.com", loggedIn.getEmail());
        assertEquals("100001", AccountManager.getSessionInfo().getBelleriaId());

        // Cleared so that waitForOutcome does not return at once on the first login's result.
        loggedIn = null;
        // Type 0 with empty credentials: the test expects the kept ticket to log in with no login
        // screen asked for, so shownWith stays null.
        new LoginManager(this).startLogin(this, 0, "", "");
        waitForOutcome();
        assertEquals("100001", loggedIn.getBelleriaId());
        assertNull(shownWith);
    }

    @Test
    public void wrongPasswordFailsAndAResetLoginAsksForThePassword() throws Exception {
        new LoginManager(this).login(1, "player@example.com", "wrong-pw", this);
        waitForOutcome();
        assertEquals("Wrong e-mail or password", failure);

        LoginManager manager = new LoginManager(this);
        // The earlier failure is cleared so the wait looks for the new outcome. After a failed
        // login, type 1 is expected to ask for the login screen with this same manager.
        failure = null;
        manager.startLogin(this, 1, "", "");
        waitForOutcome();
        assertEquals(manager, shownWith);
    }

    @Test
    public void phoneLoginWithTheCodeSent() throws Exception {
        // The code request returns its result directly, and resultType 1 is what the test takes as
        // sent.
        ApiResult sent = AccountManager.requestVerifyCode("13800000000");
        assertEquals(Integer.valueOf(1), sent.getResultType());
        // Type 4 logs in with the code the server recorded for that number.
        new LoginManager(this).login(4, "13800000000", server.codeFor("13800000000"), this);
        waitForOutcome();
        // The login type is reported back as given, and AccountManager is expected to hold the
        // server time from the reply.
        assertEquals(4, loggedIn.getLoginType());
        assertEquals(1700000000000L, AccountManager.getServerTime());
    }

    private void waitForOutcome() throws InterruptedException {
        // Up to 500 rounds of running pending main-looper tasks and sleeping 10 ms, about five
        // seconds in all. The loop ends early once any of the three fields is set.
        for (int i = 0; i < 500 && loggedIn == null && failure == null && shownWith == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with "no login outcome" only when all three fields are still null after the loop.
        assertNotNull("no login outcome", loggedIn != null ? loggedIn : failure != null ? failure : shownWith);
    }

    @Override
    public void onLoginSuccessCallBack(AccountInfo account) {
        loggedIn = account;
    }

    @Override
    public void onLoginFailedCallBack(int errorCode, String errorMessage) {
        failure = errorMessage;
    }

    /**
     * Both ways of showing the login screen are recorded the same, so the tests do not tell them
     * apart.
     */
    @Override
    public void showLoginInterface(LoginInterface loginHandler) {
        shownWith = loginHandler;
    }

    @Override
    public void forceShowLoginInterface(LoginInterface loginHandler) {
        shownWith = loginHandler;
    }
}
