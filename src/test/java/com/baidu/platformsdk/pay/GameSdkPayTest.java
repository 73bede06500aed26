/*
 * Drives one purchase through the game SDK under Robolectric, against a local server that answers
 * the SDK's requests from the JSON in /pay/cashier.json. setUp starts that server, points
 * SdkConfig at it, then inits the SDK and logs in through the login screen, so every test begins
 * signed in. Each test opens the cashier with BDGameSDK.pay, picks a channel or the balance, and
 * pays. It then checks the page shown, the requests the server recorded and the code that reached
 * the game's callback. Network work runs on other threads, so waitUntil steps the main looper
 * until a condition holds.
 */
package com.baidu.platformsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.LoginActivity;
import com.baidu.platformsdk.PayOrderInfo;
import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.pay.cashier.paychannel.PayChannelItem;
import com.baidu.platformsdk.pay.channel.bankcard.BankCardVerifyDialog;
import com.baidu.platformsdk.pay.widget.BankCardChooseLayout;
import com.baidu.platformsdk.resource.ResourceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.signin.SignInServer;

/**
 * A purchase through the game SDK's stand-in: BDGameSDK.pay opens the SDK's cashier, the user
 * picks the game card channel and pays with a card, and the billing stand-in's answer reaches the
 * game's pay callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSdkPayTest {

	/**
	 * Replaced by serve whenever a test needs other data; tearDown stops whichever one is current.
	 */
	private SignInServer server;
	private Activity game;
	/**
	 * One-slot holder the pay callback writes into, since an anonymous class can only capture a
	 * final reference; null means the game has not been told any result yet.
	 */
	private final Integer[] payResult = new Integer[1];

	/**
	 * Each call parses the resource again, so a test can change the returned object without
	 * affecting other tests or later setUp calls.
	 */
	private JSONObject data() throws Exception {
		InputStream in = getClass().getResourceAsStream("/pay/cashier.json");
		// The "\\A" delimiter matches only at the start of input, so next() returns the whole
		// stream as one token.
		return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
	}

	/** Serves the data from a new stand-in; the logged-in session goes on. */
	private void serve(JSONObject data) throws Exception {
		// A test that serves new data calls this after setUp has already started a server, so the
		// old one is stopped first.
		if (server != null) {
			server.stop();
		}
		server = new SignInServer(0, data);
		server.start();
		// Every later SDK request goes to the new server; the session from setUp stays in the
		// passport context, so the player does not log in again.
		SdkConfig.setServerUrl(server.url());
	}

	@Before
	public void setUp() throws Exception {
		serve(data());
		// Clears any login state a previous test left behind in the shared passport context, so
		// the login below goes through the full screen.
		BDPlatformPassportContext.getInstance().setLoginStateInvalid(null);

		game = Robolectric.buildActivity(Activity.class).setup().get();
		BDGameSDKSetting setting = new BDGameSDKSetting();
		setting.setAppID(5179311);
		setting.setAppKey("test-key");
		// Reused for both calls: cleared after init so the login wait does not return at once on
		// init's code.
		final Integer[] result = new Integer[1];
		BDGameSDK.init(game, setting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				result[0] = resultCode;
			}
		});
		waitFor(result);
		result[0] = null;
		BDGameSDK.login(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				result[0] = resultCode;
			}
		});
		// login starts the login activity on the game; Robolectric only records the intent, so the
		// test builds that activity from it and drives its fields.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity())
				.setup().get();
		((EditText) view(login, "edtAccount")).setText("player1");
		((EditText) view(login, "edtPass")).setText("secret1");
		view(login, "btnLogin").performClick();
		waitFor(result);
		// Result 0 from the login callback is the only success setUp accepts; anything else fails
		// every test before it runs.
		assertEquals(Integer.valueOf(0), result[0]);
	}

	@After
	public void tearDown() {
		// Runs even after a failed test, so the next test's setUp does not find a server left
		// running.
		server.stop();
	}

	/**
	 * SDK views are looked up by resource name through ResourceHelper rather than by R ids;
	 * returns null when the current page has no such view.
	 */
	private static View view(Activity activity, String id) {
		return activity.findViewById(ResourceHelper.getId(activity, id));
	}

	/**
	 * Works for any result slot: waits until the callback has put anything, even a failure code,
	 * into slot 0.
	 */
	private static void waitFor(final Object[] slot) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return slot[0] != null;
			}
		});
	}

	/** Runs the main looper until the condition holds, while the requests run on their threads. */
	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds of idling the main looper and sleeping 10 ms. It does not throw on
		// timeout; a condition that never holds shows up as the caller's next assertion failing.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle after the loop, so callbacks posted just after the last check also run
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search of the view tree for the first channel row whose channel id matches, for
	 * example "GameCardPay"; returns null when no row has that id.
	 */
	private static PayChannelItem findChannel(View view, String id) {
		if (view instanceof PayChannelItem && ((PayChannelItem) view).getChannel().getId().equals(id)) {
			return (PayChannelItem) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				PayChannelItem found = findChannel(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		// Reached for leaf views that do not match and for groups none of whose children match.
		return null;
	}

	/** Opens the cashier for a 10-yuan order and waits for its page. */
	private LoginActivity openCashier() throws Exception {
		PayOrderInfo order = new PayOrderInfo();
		order.setCooperatorOrderSerial("G-1");
		order.setProductName("100 gold");
		// 1000 cents with a ratio of 10 is the order every test pays, and it is below the 20 that
		// the balance tests put in the served data.
		order.setTotalPriceCent(1000);
		order.setRatio(10);
		// The callback goes into payResult, which the tests check after leaving the result page.
		BDGameSDK.pay(game, order, null, new IResponse<PayOrderInfo>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
				payResult[0] = resultCode;
			}
		});
		// pay does not show the cashier itself but starts an activity; the assertion checks that
		// the cashier is hosted by the same activity class as the login screen.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		final LoginActivity cashier = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		// The channel layout is created once the cashier's data has come back from the server, so
		// its presence marks the page as loaded.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view(cashier, "bdp_paycenter_layout_channel_pay") != null;
			}
		});
		return cashier;
	}

	/** Opens the cashier and picks the channel. */
	private LoginActivity openChannel(String id) throws Exception {
		LoginActivity cashier = openCashier();
		// Searches the whole window, because the channel rows can sit anywhere under the cashier's
		// layout; a missing id fails the assertion below.
		PayChannelItem channel = findChannel(cashier.getWindow().getDecorView(), id);
		assertNotNull(channel);
		channel.performClick();
		// Runs the click's posted work, so the channel's page is in place when the caller looks up
		// its views.
		shadowOf(Looper.getMainLooper()).idle();
		return cashier;
	}

	private LoginActivity openGameCardPage() throws Exception {
		return openChannel("GameCardPay");
	}

	/** The result page is shown: its return button, which other pages' bodies hide. */
	private static boolean resultShown(LoginActivity cashier) {
		View button = view(cashier, "btn_return");
		return button != null && button.isShown();
	}

	private void waitForResultPage(final LoginActivity cashier) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return resultShown(cashier);
			}
		});
	}

	private void payWithCard(LoginActivity cashier, String number, String password) {
		((EditText) view(cashier, "bdp_paycenter_et_card_number")).setText(number);
		((EditText) view(cashier, "bdp_paycenter_et_card_password")).setText(password);
		// Validation of the number and password happens on this click, before any request; see
		// refusesAnEmptyCardNumber.
		view(cashier, "bdp_paycenter_btn_game_card_pay").performClick();
	}

	private boolean orderSent() {
		for (String request : server.received()) {
			// The order request is recognised by this operation code in the raw JSON the server
			// recorded, so orderSent is true once any request carried it.
			if (request.contains("\"OperationCode\":303")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void anOrderEndsUnpaidByDefault() throws Exception {
		final LoginActivity cashier = openGameCardPage();
		payWithCard(cashier, "1234567890123456", "12345678");
		waitForResultPage(cashier);
		assertTrue(orderSent());
		// The served data leaves orders unpaid, so the result page shows its failure block.
		assertEquals(View.VISIBLE, view(cashier, "lin_fail").getVisibility());

		view(cashier, "btn_return").performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Leaving the result page is what reports to the game; this code is the one the unpaid
		// path delivers, and the cashier then finishes.
		assertEquals(Integer.valueOf(-31), payResult[0]);
		assertTrue(cashier.isFinishing());
	}

	@Test
	public void anOrderIsPaidOnlyWhenTheTestSaysSo() throws Exception {
		// Set before the cashier opens, so the order's status query already sees a paid order.
		server.billing().setPaidForTest(true);
		final LoginActivity cashier = openGameCardPage();
		payWithCard(cashier, "1234567890123456", "12345678");
		waitForResultPage(cashier);
		assertEquals(View.VISIBLE, view(cashier, "lin_success").getVisibility());

		view(cashier, "btn_return").performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Integer.valueOf(0), payResult[0]);
	}

	@Test
	public void anOrderPaidFromTheBalanceEndsUnpaidByDefault() throws Exception {
		JSONObject data = data();
		// A balance of 20 covers the 10-unit order, so the cashier offers the balance row and
		// keeps the channel list hidden.
		data.getJSONObject("billing").put("balance", "20");
		serve(data);
		final LoginActivity cashier = openCashier();
		assertEquals(View.GONE, view(cashier, "bdp_paycenter_layout_channel_pay").getVisibility());

		// Pays from the balance alone, with no channel page in between.
		view(cashier, "bdp_non_merge_pay").performClick();
		waitForResultPage(cashier);
		// Checked on all recorded requests joined into one string, because any of them may carry
		// the pay type.
		assertTrue(server.received().toString().contains("\"PayType\":\"Balance\""));
		view(cashier, "btn_return").performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Integer.valueOf(-31), payResult[0]);
	}

	@Test
	public void theBalanceRowsTakeThePortraitLayoutInPortrait() throws Exception {
		JSONObject data = data();
		data.getJSONObject("billing").put("balance", "20");
		serve(data);
		// openCashier has already waited for the channel layout, so the merged row is looked up
		// only once the page is built.
		LoginActivity cashier = openCashier();

		// only the portrait layout holds the merged payment row
		assertNotNull(view(cashier, "bdp_merge_pay_layout"));
	}

	@Test
	public void theMorePaymentArrowShowsTheChannels() throws Exception {
		JSONObject data = data();
		data.getJSONObject("billing").put("balance", "20");
		serve(data);
		LoginActivity cashier = openCashier();
		assertEquals(View.GONE, view(cashier, "bdp_paycenter_layout_channel_pay").getVisibility());
		// the player looks at the cashier a moment (the shared click guard counts from the last click)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		view(cashier, "bdp_more_payment_drop").performClick();
		// The arrow's click posts the change of visibility, so the looper runs before the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.VISIBLE, view(cashier, "bdp_paycenter_layout_channel_pay").getVisibility());
	}

	@Test
	public void aNewCreditCardPaysWithItsSmsCodeAndEndsUnpaid() throws Exception {
		// The credit card form appears once the QuickPay page has loaded, which the wait below
		// checks.
		final LoginActivity cashier = openChannel("QuickPay");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view(cashier, "edt_credit_number") != null;
			}
		});
		((EditText) view(cashier, "edt_credit_number")).setText("4111111111111111");
		((EditText) view(cashier, "edt_credit_valid")).setText("1230");
		((EditText) view(cashier, "edt_credit_code")).setText("123");
		((EditText) view(cashier, "edt_credit_phone")).setText("13800000000");
		view(cashier, "btn_pay").performClick();
		// The SMS code dialog opens after the server answers the card's first request.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof BankCardVerifyDialog
						&& ShadowDialog.getLatestDialog().isShowing();
			}
		});
		final Dialog codeDialog = ShadowDialog.getLatestDialog();
		EditText code = (EditText) codeDialog.findViewById(ResourceHelper.getId(cashier, "edt_verify_code"));

		// A code the server rejects: the toast appears, the dialog stays open and no result page
		// shows, so the player can retry.
		code.setText("000000");
		codeDialog.findViewById(ResourceHelper.getId(cashier, "bdp_paycenter_btn_dialog_pay")).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Wrong code".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(codeDialog.isShowing());
		assertFalse(resultShown(cashier));

		// The second try reuses the same dialog and field; the served data still leaves the order
		// unpaid.
		code.setText("123456");
		codeDialog.findViewById(ResourceHelper.getId(cashier, "bdp_paycenter_btn_dialog_pay")).performClick();
		waitForResultPage(cashier);
		view(cashier, "btn_return").performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Integer.valueOf(-31), payResult[0]);
	}

	@Test
	public void aBoundCashCardPaysWithItsSmsCodeAndEndsUnpaid() throws Exception {
		final LoginActivity cashier = openChannel("YiBaoCashCardPay");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view(cashier, "cccl_choose") != null;
			}
		});
		// The served data already binds a card to this channel, so paying needs no card details,
		// only the code.
		view(cashier, "btn_pay").performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof BankCardVerifyDialog
						&& ShadowDialog.getLatestDialog().isShowing();
			}
		});
		// The card number sent must be the bound card's from the served data, proving the chosen
		// card went out with the request.
		assertTrue(server.received().toString().contains("\"CardNo\":\"6222000011112222\""));
		Dialog codeDialog = ShadowDialog.getLatestDialog();
		((EditText) codeDialog.findViewById(ResourceHelper.getId(cashier, "edt_verify_code"))).setText("123456");
		codeDialog.findViewById(ResourceHelper.getId(cashier, "bdp_paycenter_btn_dialog_pay")).performClick();
		waitForResultPage(cashier);
		view(cashier, "btn_return").performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Integer.valueOf(-31), payResult[0]);
	}

	@Test
	public void theChosenCashCardStaysCheckedAfterAnotherIsRemoved() throws Exception {
		JSONObject data = data();
		// A second bound card for the same channel, so the list has two rows before one is
		// removed.
		data.getJSONObject("billing").getJSONArray("cards").put(new JSONObject("{\"CardNo\": \"6222000033334444\","
				+ " \"BankCode\": \"B1\", \"BankName\": \"Bank One\", \"CardType\": \"1\", \"ChannelType\": \"YiBaoCashCardPay\"}"));
		serve(data);
		final LoginActivity cashier = openChannel("YiBaoCashCardPay");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view(cashier, "cccl_choose") != null;
			}
		});
		view(cashier, "btn_content_card_manage").performClick();
		Dialog manage = ShadowDialog.getLatestDialog();
		// the second card's row (after the first row and its spacer)
		ViewGroup rows = (ViewGroup) manage.findViewById(ResourceHelper.getId(cashier, "bdp_paycenter_layout_card_parent"));
		rows.getChildAt(2).findViewById(ResourceHelper.getId(cashier, "bdp_paycenter_bank_card_remove_bind")).performClick();
		// Confirms the removal; the list reloads asynchronously, so the test waits for its child
		// count.
		manage.findViewById(ResourceHelper.getId(cashier, "bdp_paycenter_btn_dialog_ensure")).performClick();
		final RadioGroup cards = (RadioGroup) view(cashier, "cccl_choose");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cards.getChildCount() == 1;
			}
		});

		// The remaining card must be both the layout's selected index and the checked button, so
		// the selection follows the shift of rows.
		assertEquals(0, ((BankCardChooseLayout) cards).getSelectedIndex());
		assertTrue(((RadioButton) cards.getChildAt(0)).isChecked());
	}

	@Test
	public void refusesAnEmptyCardNumber() throws Exception {
		LoginActivity cashier = openGameCardPage();
		// An empty number fails validation on the click, so nothing reaches the server or the
		// game.
		payWithCard(cashier, "", "12345678");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Wrong card number", ShadowToast.getTextOfLatestToast());
		// No order request, no callback and an open cashier show the refusal stopped the flow
		// before any request.
		assertFalse(orderSent());
		assertNull(payResult[0]);
		assertFalse(cashier.isFinishing());
	}
}
