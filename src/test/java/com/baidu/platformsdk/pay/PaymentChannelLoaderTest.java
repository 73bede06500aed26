/*
 * Hands PaymentChannelLoader.parseChannels a literal billing configuration with four channel
 * groups. Under Robolectric, it checks which groups and channels survive and how their amount and
 * card-length strings become sorted numbers.
 */
package com.baidu.platformsdk.pay;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.channel.PayChannel2;
import com.baidu.platformsdk.pay.channel.PaymentChannelLoader;
import com.baidu.platformsdk.pay.channel.gamecard.GameCardParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The billing configuration's pay channels as the cashier gets them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentChannelLoaderTest {

	@Test
	public void keepsOnlyTheChannelsItCanUse() throws Exception {
		// The four groups are: game cards with three channels, of which only the first has both a
		// pay id and face values; a credit card group with no Name; a group of unknown ID; and a
		// named credit card group with an amount limit.
		JSONObject config = new JSONObject("{\"PaymentChannel\": ["
				+ "{\"ID\": \"GameCardPay\", \"Name\": \"Game card\", \"Channel\": ["
				+ " {\"ID\": \"GameCard\", \"PayID\": \"30\", \"PayType\": \"G\", \"BankID\": \"A\", \"AmountList\": \"50,10,30\","
				+ "  \"Ratio\": \"1\", \"CardNoLengthLimit\": \"19,16\"},"
				+ " {\"ID\": \"GameCard\", \"PayType\": \"G\", \"BankID\": \"no pay id\", \"AmountList\": \"10\", \"Ratio\": \"1\"},"
				+ " {\"ID\": \"GameCard\", \"PayID\": \"31\", \"PayType\": \"G\", \"BankID\": \"no amounts\", \"Ratio\": \"1\"}]},"
				+ "{\"ID\": \"QuickPay\", \"Channel\": [{\"ID\": \"CreditCard\", \"PayID\": \"40\", \"PayType\": \"C\"}]},"
				+ "{\"ID\": \"UnknownPay\", \"Name\": \"?\", \"Channel\": []},"
				+ "{\"ID\": \"QuickPay\", \"Name\": \"Card\", \"Channel\": [{\"ID\": \"CreditCard\", \"PayID\": \"41\","
				+ "  \"PayType\": \"C\", \"AmountLimit\": \"1,500\"}]}]}");

		List<PayChannel2> channels = new PaymentChannelLoader().parseChannels(RuntimeEnvironment.getApplication(), config);

		// An entry without a name, or of an unknown kind, is dropped; so is a channel without a pay
		// id or a game card without face values.
		assertEquals(2, channels.size());
		assertEquals(1, channels.get(0).getChannels().size());
		@SuppressWarnings("unchecked")
		PayChannel<GameCardParams> card = (PayChannel<GameCardParams>) channels.get(0).getChannels().get(0);
		// The face values "50,10,30" come back sorted and a hundredfold: 10, 30 and 50 give 1000,
		// 3000 and 5000, and the largest becomes the channel's maximum.
		assertEquals(Arrays.asList(1000L, 3000L, 5000L), card.getParams().getAmountOptions());
		assertEquals(5000L, card.getMaxAmount());
		// The card lengths "19,16" come back sorted but unscaled.
		assertEquals(Arrays.asList(16, 19), card.getParams().getCardNumberLengths());
		assertEquals("GameCardPay", card.getChannelType());
		// Index 1 is the fourth group, since the two groups between it and the game cards were
		// dropped. Its "1,500" limit gives 100 and 50000, again a hundredfold.
		PayChannel<?> creditCard = channels.get(1).getChannels().get(0);
		assertEquals(100L, creditCard.getMinAmount());
		assertEquals(50000L, creditCard.getMaxAmount());
	}
}
