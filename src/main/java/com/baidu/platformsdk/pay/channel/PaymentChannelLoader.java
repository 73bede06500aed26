/*
 * Turns a JSON payment configuration into a list of PayChannel2 entries, each holding one or more
 * PayChannel objects. parseChannels walks the PaymentChannel array and looks up a ChannelParser in
 * the static parsers map by each entry's ID. That parser's parseEntry reads the entry-level
 * fields, then runs parseChannelConfig on every element of the entry's Channel array.
 * parseChannelConfig fills the shared fields through parseCommonFields, then calls the subclass's
 * parseSpecific, which accepts only its own inner channel ID and attaches typed params and the
 * exposed channel type. The static helpers turn comma-separated range and list strings into Result
 * pairs whose first value flags success.
 */
package com.baidu.platformsdk.pay.channel;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.pay.channel.creditcard.select.CardIdLists;
import com.baidu.platformsdk.pay.channel.gamecard.GameCardParams;
import com.baidu.platformsdk.pay.channel.rechargecard.RechargeCardParams;
import com.baidu.platformsdk.pay.model.EmptyParams;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.utils.JsonUtils;
import com.baidu.platformsdk.utils.LogUtil;

/**
 * 解析支付渠道配置
 */
public class PaymentChannelLoader {

	/**
	 * Builds the channel list from the top-level config. Entries with no ID, no registered parser,
	 * or a null result from parseEntry are logged or skipped rather than failing the whole load.
	 */
	public List<PayChannel2> parseChannels(Context context, JSONObject level1) {
		List<PayChannel2> itemResult = new ArrayList<PayChannel2>();
		try {
			// A missing PaymentChannel array is not an error: the caller gets an empty list.
			JSONArray items = level1.optJSONArray("PaymentChannel");
			if (items == null) {
				LogUtil.log(PaymentChannelLoader.class.getSimpleName(), "PaymentChannel absent");
				return itemResult;
			}
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = (JSONObject) items.get(i);
				// 渠道类型
				String id = JsonUtils.getString(item, "ID");
				if (TextUtils.isEmpty(id)) {
					LogUtil.log(PaymentChannelLoader.class.getSimpleName(), "ID absent:" + item.toString());
					continue;
				}
				// The outer ID selects the parser; an ID not registered in the static block is
				// skipped.
				ChannelParser parser = parsers.get(id);
				if (parser == null) {
					LogUtil.log(PaymentChannelLoader.class.getSimpleName(), "Parser absent:" + id);
					continue;
				}
				PayChannel2 channel = parser.parseEntry(context, id, item);
				if (channel != null) {
					itemResult.add(channel);
				}
			}
		} catch (JSONException e) {
			// A JSONException from items.get(i) ends the loop, so later entries are not read;
			// entries parsed before the failing index are still returned.
			e.printStackTrace();
		}
		return itemResult;
	}

	/**
	 * Thin wrapper so amount limits share one parser; the raw Result keeps the call site free of
	 * generic types.
	 */
	public static Result parseAmountLimit(String amountLimit) {
		return parseAmountRange(amountLimit);
	}

	/**
	 * Amount lists are parsed as money values through parseLongList.
	 */
	public static Result parseAmountList(String amountList) {
		return parseLongList(amountList);
	}

	/**
	 * Card and digit length limits are plain integers, so they go through parseIntList.
	 */
	public static Result parseCardLengths(String cardLengths) {
		return parseIntList(cardLengths);
	}

	/**
	 * Parses "a,b,c" into a sorted list of ints; any unparsable part fails the whole input with
	 * (false, null).
	 */
	public static Result<Boolean, List<Integer>> parseIntList(String input) {
		// Input must be non-null; every caller in this class trims and checks for empty before
		// calling.
		input = input.trim();
		List<Integer> output = new ArrayList<Integer>(1);
		// String.split drops trailing empty parts, so "16,19," yields two values and "," yields
		// none. The latter returns success with an empty list, which is why callers also check
		// size.
		String[] x = input.split(",");
		for (int i = 0; i < x.length; i++) {
			try {
				// Integer.parseInt does not skip spaces, so "16, 19" fails on " 19" and the whole
				// list is rejected.
				int value = Integer.parseInt(x[i]);
				output.add(value);
			} catch (Exception e) {
				e.printStackTrace();
				return new Result<Boolean, List<Integer>>(false, null);
			}
		}
		// Ascending order lets callers treat the last element as the largest value.
		Collections.sort(output);
		return new Result<Boolean, List<Integer>>(true, output);
	}

	/**
	 * 解析格式：
	 * 
	 * <pre>
	 * 	 "min,max": 单位为元
	 * </pre>
	 * 
	 */
	public static Result<Boolean, Result<Long, Long>> parseAmountRange(String input) {
		// Null is allowed here because JsonUtils.getString results are passed straight in from
		// parseCommonFields.
		if (input != null) {
			input = input.trim();
		}
		if (TextUtils.isEmpty(input)) {
			// Blank input means no limit: the range becomes 0 to Long.MAX_VALUE.
			return new Result<Boolean, Result<Long, Long>>(true, new Result<Long, Long>(0l, Long.MAX_VALUE));
		}

		int index = input.indexOf(",");
		// A non-blank value with no comma, such as "10", is a format error.
		if (index == -1) {
			return new Result<Boolean, Result<Long, Long>>(false, null);
		}
		// Either side may be blank: ",50" keeps the lower limit at 0 and "10," keeps the upper
		// limit at Long.MAX_VALUE.
		String lowerX = input.substring(0, index);
		long lowerLimit = 0l;
		if (!TextUtils.isEmpty(lowerX)) {
			lowerX = lowerX.trim();
			try {
				lowerLimit = MoneyUtils.doubleToCent(Double.parseDouble(lowerX));
			} catch (Exception e) {
				e.printStackTrace();
				return new Result<Boolean, Result<Long, Long>>(false, null);
			}
		}
		// Everything after the first comma is taken, so "1,2,3" gives "2,3" here, which fails
		// parseDouble and rejects the range.
		String upperX = input.substring(index + 1);
		long upperLimit = Long.MAX_VALUE;
		if (!TextUtils.isEmpty(upperX)) {
			upperX = upperX.trim();
			try {
				upperLimit = MoneyUtils.doubleToCent(Double.parseDouble(upperX));
			} catch (Exception e) {
				e.printStackTrace();
				return new Result<Boolean, Result<Long, Long>>(false, null);
			}
		}
		return new Result<Boolean, Result<Long, Long>>(true, new Result<Long, Long>(lowerLimit, upperLimit));
	}

	/**
	 * 解析格式：
	 * 
	 * <pre>
	 * 	 "value,value" 单位为元
	 * </pre>
	 * 
	 */
	public static Result<Boolean, List<Long>> parseLongList(String input) {

		// Input must be non-null; callers pass only non-empty strings.
		input = input.trim();
		List<Long> output = new ArrayList<Long>(1);
		String[] x = input.split(",");
		for (int i = 0; i < x.length; i++) {
			try {
				// Double.parseDouble ignores surrounding whitespace, so unlike parseIntList, "10,
				// 20" parses. Each part is converted with MoneyUtils.doubleToCent before storing.
				long value = MoneyUtils.doubleToCent(Double.parseDouble(x[i]));
				output.add(value);
			} catch (Exception e) {
				e.printStackTrace();
				return new Result<Boolean, List<Long>>(false, null);
			}
		}
		// Sorted ascending so the card parsers can read the largest amount from the last index.
		Collections.sort(output);
		return new Result<Boolean, List<Long>>(true, output);
	}

	/**
	 * Maps an outer PaymentChannel ID to the parser that handles it; filled once in the static
	 * block below and read by parseChannels.
	 */
	public static Map<String, ChannelParser> parsers = new HashMap<String, ChannelParser>();

	static {
		// Each key must match the ID string in the config exactly; the inner channel IDs are
		// checked separately inside each parser's parseSpecific.
		parsers.put("AliPay", new AliPayParser());
		parsers.put("TencentPay", new TencentPayParser());
		parsers.put("Mo9Pay", new Mo9Parser());

		parsers.put("RechargeCardPay", new RechargeCardParser());
		parsers.put("Bean91Pay", new Bean91Parser());
		parsers.put("KubiPay", new KubiParser());
		parsers.put("BaiduBeanPay", new BaiduBeanParser());
		parsers.put("GameCardPay", new GameCardParser());

		parsers.put("QuickPay", new QuickPayParser());

		parsers.put("QQWalletPay", new QQWalletParser());
		parsers.put("YiBaoCashCardPay", new YiBaoCashCardParser());

		parsers.put("WeixinWallet", new WeixinWalletParser());
		parsers.put("WeixinQr", new WeixinQrParser());

		parsers.put("AliQrPay", new AliQrPayParser());

	}

	/** 支付渠道解析 */
	abstract static class ChannelParser<T> {

		/**
		 * Builds one PayChannel2 from an outer entry. Returns null if Name is missing or if no
		 * element of Channel survives parsing, so a caller never sees an entry without channels.
		 */
		public PayChannel2 parseEntry(Context context, String channelId, JSONObject raw) {
			PayChannel2 entry = new PayChannel2();
			entry.setId(channelId);

			// 名称
			String x = JsonUtils.getString(raw, "Name");
			// Name is required; without it the whole entry is dropped.
			if (TextUtils.isEmpty(x)) {
				LogUtil.log(ChannelParser.class.getSimpleName(), "Name absent:" + raw.toString());
				return null;
			} else {
				entry.setName(x);
			}
			// 特殊优惠描述
			x = JsonUtils.getString(raw, "SpecialOfferDesc");
			if (!TextUtils.isEmpty(x)) {
				entry.setSpecialOfferDesc(x);
			}
			// 点击后的动作
			x = JsonUtils.getString(raw, "ActionType");
			if (!TextUtils.isEmpty(x)) {
				try {
					int v = Integer.parseInt(x);
					// Only action types 0 to 4 are kept; for example "7" is stored as 0. A
					// non-numeric value such as "x" is only logged, leaving whatever default
					// PayChannel2 has.
					if (v == 0 || v == 1 || v == 2 || v == 3 || v == 4) {
						entry.setActionType(v);
					} else {
						entry.setActionType(0);

						LogUtil.log(ChannelParser.class.getSimpleName(), "ActionType format mismatch:" + raw.toString());
					}
				} catch (Exception e) {
					LogUtil.log(ChannelParser.class.getSimpleName(), "ActionType format mismatch:" + raw.toString());
				}
			}

			// The Channel array is required; an entry with no array is discarded.
			JSONArray channelArray = raw.optJSONArray("Channel");
			if (channelArray == null) {
				LogUtil.log(ChannelParser.class.getSimpleName(), "Channel absent:" + raw.toString());
				return null;
			}
			List<PayChannel<?>> channels = new ArrayList<PayChannel<?>>(1);
			for (int i = 0; i < channelArray.length(); i++) {
				try {
					// Each element is parsed on its own, so a bad or rejected element is dropped
					// without losing its siblings.
					PayChannel<?> channel = parseChannelConfig(context, channelArray.getJSONObject(i));
					if (channel != null) {
						channels.add(channel);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.log(ChannelParser.class.getSimpleName(), "Channel mismatch:" + raw.toString());
				}
			}
			// If every element was rejected, the entry itself is discarded.
			if (channels.size() > 0) {
				entry.setChannels(channels);
			} else {
				LogUtil.log(ChannelParser.class.getSimpleName(), "Channel absent:" + raw.toString());
				return null;
			}

			return entry;
		}

		/**
		 * Common fields must be parsed first because parseSpecific receives channel.getId(), which
		 * parseCommonFields sets from the element's own ID.
		 */
		public PayChannel<T> parseChannelConfig(Context context, JSONObject raw) {
			PayChannel<T> channel = new PayChannel<T>();

			// A failure in either step returns null, and parseEntry then leaves this element out.
			if (!parseCommonFields(context, raw, channel)) {
				return null;
			}

			// 渠道详细配置
			if (!parseSpecific(context, channel.getId(), raw, channel)) {
				return null;
			}

			return channel;
		}

		/**
		 * The base version rejects every channel, so a subclass that does not override it yields
		 * no channels.
		 */
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<T> common) {
			return false;
		}

		/**
		 * Fills fields shared by all channel kinds and returns false on the first required field
		 * that is missing or malformed. Fields already set on the object stay set, but the caller
		 * discards the object.
		 */
		public boolean parseCommonFields(Context context, JSONObject s, PayChannel<?> channel) {
			// 渠道类型
			channel.setId(s.optString("ID"));
			// 名称
			channel.setName(s.optString("Name"));
			// 支付渠道号
			String payId = JsonUtils.getString(s, "PayID");
			// PayID is required for every channel.
			if (TextUtils.isEmpty(payId)) {
				LogUtil.log(PaymentChannelLoader.class.getSimpleName(), "PayID absent:" + s.toString());
				return false;
			}
			channel.setPayId(payId);
			// 支付通道号
			String payType = JsonUtils.getString(s, "PayType");
			// PayType is required as well.
			if (TextUtils.isEmpty(payType)) {
				LogUtil.log(PaymentChannelLoader.class.getSimpleName(), "PayType absent:" + s.toString());
				return false;
			}
			channel.setPayType(payType);

			// 渠道支持的金额限制
			String x = JsonUtils.getString(s, "AmountLimit");
			// A missing or blank AmountLimit gives the full 0 to Long.MAX_VALUE range; a malformed
			// one such as "10" rejects the channel.
			Result r = parseAmountLimit(x);
			if (r.first == Boolean.FALSE) {
				LogUtil.log(PaymentChannelLoader.class.getSimpleName(), "AmountLimit format error:" + x);
				return false;
			} else {
				// On success, second holds the lower and upper limits as a Result<Long, Long>. The
				// card parsers may later overwrite the max.
				Result<Long, Long> limits = (Result<Long, Long>) r.second;
				channel.setMinAmount(limits.first);
				channel.setMaxAmount(limits.second);
			}

			// 交易查询的等待时间
			x = JsonUtils.getString(s, "QueryTime");
			// QueryTime is optional, but if present it must be an integer or the channel is
			// rejected.
			if (!TextUtils.isEmpty(x)) {
				x = x.trim();
				try {
					channel.setQueryTime(Integer.parseInt(x));
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.log(PaymentChannelLoader.class.getSimpleName(), "QueryTime format error:" + x);
					return false;
				}
			}
			x = JsonUtils.getString(s, "HintText");
			// HintText falls back to "" so the hint is set even when the field is absent.
			channel.setHintText(TextUtils.isEmpty(x) ? "" : x);

			// 渠道配置的固定面值
			x = JsonUtils.getString(s, "AmountList");
			if (x != null) {
				x = x.trim();
			}
			// AmountList is optional here; when present it must parse, and the sorted list becomes
			// the channel's amount options.
			if (!TextUtils.isEmpty(x)) {
				r = PaymentChannelLoader.parseAmountList(x);
				if (r.first == Boolean.FALSE) {
					LogUtil.log(PaymentChannelLoader.class.getSimpleName(), "AmountList format error:" + x);
					return false;
				} else {
					channel.setAmountOptions((List<Long>) r.second);
				}
			}
			return true;
		}

	}

	/**
	 * Handles the entry whose outer ID registers it in the static block. It accepts either of two
	 * inner channel IDs and has no extra params.
	 */
	static class AliPayParser extends ChannelParser<EmptyParams> {
		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<EmptyParams> channelConfig) {
			// Any other inner ID returns false, so parseChannelConfig drops that element.
			if ("AliKuai".equals(channel) || "AliFast".equals(channel)) {
				channelConfig.setParams(EmptyParams.INSTANCE);
				channelConfig.setChannelType("AliPay");
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Accepts a single inner ID and attaches the shared EmptyParams instance.
	 */
	static class TencentPayParser extends ChannelParser<EmptyParams> {
		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<EmptyParams> channelConfig) {
			if ("TencentWap".equals(channel)) {
				channelConfig.setParams(EmptyParams.INSTANCE);
				channelConfig.setChannelType("TencentPay");
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Same pattern: one accepted inner ID, empty params, and a fixed exposed channel type.
	 */
	static class Mo9Parser extends ChannelParser<EmptyParams> {
		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<EmptyParams> channelConfig) {
			if ("Mo9Credit".equals(channel)) {
				channelConfig.setParams(EmptyParams.INSTANCE);
				channelConfig.setChannelType("Mo9Pay");
				return true;
			} else {

				return false;
			}
		}
	}

	/**
	 * Reads card-specific settings into RechargeCardParams; BankID and a non-empty AmountList are
	 * required, and the length limits are optional.
	 */
	static class RechargeCardParser extends ChannelParser<RechargeCardParams> {

		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<RechargeCardParams> channelConfig) {
			if ("RechargeCard".equals(channel)) {
				RechargeCardParams params = new RechargeCardParams();

				// 卡的组别
				String x = JsonUtils.getString(allConfig, "BankID");
				// BankID is required for this card channel.
				if (TextUtils.isEmpty(x)) {
					LogUtil.log(RechargeCardParser.class.getSimpleName(), "BankID absent:" + allConfig.toString());
					return false;
				} else {
					params.setBankId(x);

				}

				// 固定的面值列表
				x = JsonUtils.getString(allConfig, "AmountList");
				if (x != null) {
					x = x.trim();
				}
				if (!TextUtils.isEmpty(x)) {
					Result r = PaymentChannelLoader.parseAmountList(x);
					// The size check catches inputs such as ",", which parse as success with an
					// empty list.
					if (r.first == Boolean.FALSE || ((List<Long>) r.second).size() <= 0) {
						LogUtil.log(RechargeCardParser.class.getSimpleName(), "AmountList format error:" + x);
						return false;
					} else {
						// The list is sorted ascending, so its last element overrides the max
						// amount from AmountLimit. For example, "10,50,30" sorts to 10, 30, 50,
						// and the value for 50 becomes the max.
						params.setAmountOptions((List<Long>) r.second);
						// 设置最大值
						channelConfig.setMaxAmount(((List<Long>) r.second).get(((List<Long>) r.second).size() - 1));
					}
				} else {
					// Unlike in parseCommonFields, AmountList is mandatory for this channel.
					LogUtil.log(RechargeCardParser.class.getSimpleName(), "AmountList absent:" + allConfig.toString());
					return false;
				}

				// 允许的卡号位数
				x = JsonUtils.getString(allConfig, "CardNoLengthLimit");
				if (x != null) {
					x = x.trim();
				}
				if (!TextUtils.isEmpty(x)) {
					// Card number lengths are optional, but when given they must be integers
					// without spaces and must not be empty.
					Result r = PaymentChannelLoader.parseCardLengths(x);
					if (r.first == Boolean.FALSE || ((List<Integer>) r.second).size() <= 0) {
						LogUtil.log(RechargeCardParser.class.getSimpleName(), "CardNoLengthLimit format error:" + x);
						return false;
					} else {
						params.setCardNumberLengths((List<Integer>) r.second);
					}
				}

				// 允许的密码位数
				x = JsonUtils.getString(allConfig, "CardPswLengthLimit");
				if (x != null) {
					x = x.trim();
				}
				if (!TextUtils.isEmpty(x)) {
					Result r = PaymentChannelLoader.parseCardLengths(x);
					if (r.first == Boolean.FALSE || ((List<Integer>) r.second).size() <= 0) {
						LogUtil.log(RechargeCardParser.class.getSimpleName(), "CardPswLengthLimit format error:" + x);
						return false;
					} else {
						params.setCardPasswordLengths((List<Integer>) r.second);
					}
				}

				// Params are attached only after every check has passed, so a rejected channel
				// never carries partial params.
				channelConfig.setParams(params);

				// 对外暴露的类型
				channelConfig.setChannelType("RechargeCardPay");
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * One accepted inner ID, empty params.
	 */
	static class Bean91Parser extends ChannelParser<EmptyParams> {
		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<EmptyParams> channelConfig) {
			if ("Bean91".equals(channel)) {
				channelConfig.setParams(EmptyParams.INSTANCE);
				channelConfig.setChannelType("Bean91Pay");
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * One accepted inner ID, empty params.
	 */
	static class KubiParser extends ChannelParser<EmptyParams> {
		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<EmptyParams> channelConfig) {
			if ("Kubi".equals(channel)) {
				channelConfig.setParams(EmptyParams.INSTANCE);
				channelConfig.setChannelType("KubiPay");
				return true;

			} else {
				return false;
			}
		}
	}

	/**
	 * One accepted inner ID, empty params.
	 */
	static class BaiduBeanParser extends ChannelParser<EmptyParams> {
		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<EmptyParams> channelConfig) {
			if ("BaiduBean".equals(channel)) {
				channelConfig.setParams(EmptyParams.INSTANCE);
				channelConfig.setChannelType("BaiduBeanPay");
				return true;

			} else {
				return false;
			}
		}
	}

	/**
	 * Requires BankID, a non-empty AmountList and a Ratio; the card number and password length
	 * limits are optional.
	 */
	static class GameCardParser extends ChannelParser<GameCardParams> {

		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<GameCardParams> channelConfig) {
			if ("GameCard".equals(channel)) {
				GameCardParams params = new GameCardParams();
				String x;
				// 游戏点卡id
				x = JsonUtils.getString(allConfig, "BankID");
				if (TextUtils.isEmpty(x)) {
					LogUtil.log(GameCardParser.class.getSimpleName(), "BankID absent:" + allConfig.toString());

					return false;
				} else {
					// BankID is stored as the card name on GameCardParams.
					params.setCardName(x);

				}
				// 游戏点卡适用面值列表，最大面值作为渠道的最大金额
				x = JsonUtils.getString(allConfig, "AmountList");
				// No trim is done here, but parseLongList trims and Double.parseDouble ignores
				// surrounding spaces.
				if (!TextUtils.isEmpty(x)) {
					Result r = PaymentChannelLoader.parseAmountList(x);
					if (r.first == Boolean.FALSE || ((List<Long>) r.second).size() <= 0) {
						LogUtil.log(GameCardParser.class.getSimpleName(), "AmountList format error:" + x);

						return false;

					} else {
						// The largest value in the sorted list becomes the channel's max amount,
						// replacing the AmountLimit upper bound.
						params.setAmountOptions((List<Long>) r.second);
						// 设置最大值
						channelConfig.setMaxAmount(((List<Long>) r.second).get(((List<Long>) r.second).size() - 1));

					}
				} else {
					LogUtil.log(GameCardParser.class.getSimpleName(), "AmountList absent:" + allConfig.toString());

					return false;

				}
				// 转换比
				x = JsonUtils.getString(allConfig, "Ratio");
				// Ratio is required and must parse as a double; it is stored through setAmount.
				if (!TextUtils.isEmpty(x)) {
					try {
						params.setAmount(Double.parseDouble(x));

					} catch (Exception e) {
						e.printStackTrace();

						LogUtil.log(GameCardParser.class.getSimpleName(), "Ratio format error:" + x);

						return false;

					}
				} else {
					LogUtil.log(GameCardParser.class.getSimpleName(), "Ratio absent:" + allConfig.toString());
					return false;

				}
				// 游戏点卡卡号适用范围
				x = JsonUtils.getString(allConfig, "CardNoLengthLimit");
				if (x != null) {
					x = x.trim();
				}
				if (!TextUtils.isEmpty(x)) {
					// A missing limit leaves the params default; a present one must parse and be
					// non-empty.
					Result r = PaymentChannelLoader.parseCardLengths(x);
					if (r.first == Boolean.FALSE || ((List<Integer>) r.second).size() <= 0) {
						LogUtil.log(GameCardParser.class.getSimpleName(), "CardNoLengthLimit format error:" + x);
						return false;
					} else {
						params.setCardNumberLengths((List<Integer>) r.second);
					}
				}

				// 游戏点卡密码适用范围
				x = JsonUtils.getString(allConfig, "CardPswLengthLimit");
				if (x != null) {
					x = x.trim();
				}
				if (!TextUtils.isEmpty(x)) {
					Result r = PaymentChannelLoader.parseCardLengths(x);
					if (r.first == Boolean.FALSE) {
						LogUtil.log(GameCardParser.class.getSimpleName(), "CardPswLengthLimit format error:" + x);
						return false;
					} else {
						params.setCardPasswordLengths((List<Integer>) r.second);
					}
				}

				// Reached only when all required fields parsed.
				channelConfig.setParams(params);
				channelConfig.setChannelType("GameCardPay");

				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Reads three optional integer lists from length-limit fields into the first, second and third
	 * lists of CardIdLists.
	 */
	static class QuickPayParser extends ChannelParser<CardIdLists> {

		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<CardIdLists> channelConfig) {
			if ("CreditCard".equals(channel)) {
				CardIdLists params = new CardIdLists();

				// 卡号长度
				String x = JsonUtils.getString(allConfig, "CardNoLengthLimit");
				if (x != null) {
					x = x.trim();
				}
				if (!TextUtils.isEmpty(x)) {
					// Card number length limit goes into the first list.
					Result r = PaymentChannelLoader.parseCardLengths(x);
					if (r.first == Boolean.FALSE || ((List<Integer>) r.second).size() <= 0) {
						LogUtil.log(QuickPayParser.class.getSimpleName(), "CardNoLengthLimit format error:" + x);
						return false;
					} else {
						params.setFirstIds((List<Integer>) r.second);
					}
				}

				// 有效期长度限制
				x = JsonUtils.getString(allConfig, "CardValidLengthLimit");
				if (x != null) {
					x = x.trim();
				}
				if (!TextUtils.isEmpty(x)) {
					// Valid-date length limit goes into the second list.
					Result r = PaymentChannelLoader.parseCardLengths(x);
					if (r.first == Boolean.FALSE || ((List<Integer>) r.second).size() <= 0) {
						LogUtil.log(QuickPayParser.class.getSimpleName(), "CardValidLengthLimit format error:" + x);
						return false;
					} else {
						params.setSecondIds((List<Integer>) r.second);
					}
				}

				// 校验位长度限制
				x = JsonUtils.getString(allConfig, "CardChecksumLengthLimit");
				if (x != null) {
					x = x.trim();
				}
				if (!TextUtils.isEmpty(x)) {
					// Checksum length limit goes into the third list.
					Result r = PaymentChannelLoader.parseCardLengths(x);
					if (r.first == Boolean.FALSE || ((List<Integer>) r.second).size() <= 0) {
						LogUtil.log(QuickPayParser.class.getSimpleName(), "CardChecksumLengthLimit format error:" + x);
						return false;
					} else {
						params.setThirdIds((List<Integer>) r.second);
					}
				}

				// Params are set even when none of the three fields were present, leaving
				// CardIdLists with its defaults.
				channelConfig.setParams(params);
				channelConfig.setChannelType("QuickPay");
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * One accepted inner ID, empty params.
	 */
	static class QQWalletParser extends ChannelParser<EmptyParams> {

		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<EmptyParams> channelConfig) {
			if ("QQWallet".equals(channel)) {
				channelConfig.setParams(EmptyParams.INSTANCE);
				channelConfig.setChannelType("QQWalletPay");
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Like QuickPayParser but reads only the card number length limit into the first list of
	 * CardIdLists.
	 */
	static class YiBaoCashCardParser extends ChannelParser<CardIdLists> {

		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<CardIdLists> channelConfig) {
			if ("YiBaoCashCard".equals(channel)) {
				CardIdLists params = new CardIdLists();
				String x = JsonUtils.getString(allConfig, "CardNoLengthLimit");
				if (x != null) {
					x = x.trim();
				}
				if (!TextUtils.isEmpty(x)) {
					Result r = PaymentChannelLoader.parseCardLengths(x);
					if (r.first == Boolean.FALSE || ((List<Integer>) r.second).size() <= 0) {
						LogUtil.log(QuickPayParser.class.getSimpleName(), "CardNoLengthLimit format error:" + x);
						return false;
					} else {
						params.setFirstIds((List<Integer>) r.second);
					}
				}
				// Params are attached even without a length limit.
				channelConfig.setParams(params);
				channelConfig.setChannelType("YiBaoCashCardPay");
				return true;
			} else {
				return false;
			}
		}
	}

	// wap微信
	static class WeixinWalletParser extends ChannelParser<EmptyParams> {
		/**
		 * Here the exposed channel type equals both the inner ID and the outer key.
		 */
		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<EmptyParams> channelConfig) {
			if ("WeixinWallet".equals(channel)) {
				channelConfig.setParams(EmptyParams.INSTANCE);
				channelConfig.setChannelType("WeixinWallet");
				return true;
			} else {
				return false;
			}
		}
	}

	// 微信二维码
	static class WeixinQrParser extends ChannelParser<EmptyParams> {
		/**
		 * Same pattern: the inner ID, the exposed type and the outer key are one string.
		 */
		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<EmptyParams> channelConfig) {
			if ("WeixinQr".equals(channel)) {
				channelConfig.setParams(EmptyParams.INSTANCE);
				channelConfig.setChannelType("WeixinQr");
				return true;
			} else {
				return false;
			}
		}
	}

	// 支付宝二维码
	static class AliQrPayParser extends ChannelParser<EmptyParams> {
		/**
		 * Same pattern: one accepted inner ID, empty params, and an exposed type equal to the
		 * outer key.
		 */
		@Override
		public boolean parseSpecific(Context context, String channel, JSONObject allConfig, PayChannel<EmptyParams> channelConfig) {
			if ("AliQrPay".equals(channel)) {
				channelConfig.setParams(EmptyParams.INSTANCE);
				channelConfig.setChannelType("AliQrPay");
				return true;
			} else {
				return false;
			}
		}
	}

}
