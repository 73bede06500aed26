/*
 * Queries one kind of account balance and turns the reply into a PayItem, which may be wrapped in
 * an object that also carries the pay-password state. Each of the three factories builds an
 * anonymous subclass whose configure hook sets the item's ratio and type. Each factory also fixes
 * the balance type and operation code and stores the token and amount. buildParams sends those
 * values as strings. handleResponse validates the reply, fills the voucher and Kudian lists, reads
 * two flags and calls configure. It then stores the account money as a trimmed integer plus a
 * precision, and the balance type chosen at creation decides the result object.
 */
package com.baidu.platformsdk.pay.coder;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.pay.model.PayActions;
import com.baidu.platformsdk.pay.model.PayItem;
import com.baidu.platformsdk.utils.JsonUtils;

/**
 * 用户Account实时金额的编码条件类
 *
 */
public class AccountMoneyRequest extends GenericRequest<Object> {

    /**
     * 原始余额
     */
    public final static int BALANCE_TYPE_ORIGINAL = 0;
    /**
     * 抵用券
     */
    public final static int BALANCE_TYPE_VOUCHER = 1;
    /**
     * 酷点
     */
    public final static int BALANCE_TYPE_KUDIAN = 2;
    /**
     * 请求码
     */
    public final static short ACTION_CODE = 301;
    
    /**
     * Used both as the JSON key for the pay-password state and as the field name in the error
     * messages of the original and Kudian branches.
     */
    public final String methodName = "PayPasswordSet";

    public String accessToken;
    /**
     * Sent to the server and also compared with the BALANCE_TYPE constants at the end of
     * handleResponse to pick the result object; any value other than 0 or 2 yields the bare
     * PayItem.
     */
    public int balanceType;
    public long money;

    /**
     * The constructor is private, so instances come only from the three factories, and each
     * factory supplies its own configure override.
     */
    private AccountMoneyRequest(Context context, String host, PlatformConfig config) {
        super(context, host, config);
    }

    @Override
    public String getUrl() {
        if (!TextUtils.isEmpty(SdkConfig.SERVER_URL)) {
            return SdkConfig.SERVER_URL;
        }
        return super.getUrl();
    }

    /**
     * 创建一个原始余额金额查询
     *
     * @param ctx 上下文环境，表示来源的Activity
     * @return 实例
     */
    public static AccountMoneyRequest createOriginalBalance(Context ctx, String accessToken, long money) {
        // The anonymous subclass makes configure give the parsed item ratio 1.0 and type 0, which
        // matches BALANCE_TYPE_ORIGINAL.
        AccountMoneyRequest request = new AccountMoneyRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance()) {

            @Override
            public void configure(PayItem out) {
                out.setRatio(1.0F);
                out.setType(0);
            }

        };
        // Only the original-balance query depends on this flag, using 401 instead of ACTION_CODE;
        // the voucher and Kudian queries always use ACTION_CODE.
        if (SdkConfig.useAlternateApi) {
            request.setOperationCode((short) 401);
        } else {
            request.setOperationCode(ACTION_CODE);
        }
        request.setRequestMode(4);
        request.accessToken = accessToken;
        request.balanceType = BALANCE_TYPE_ORIGINAL;
        request.money = money;
        return request;
    }

    /**
     * 创建一个抵用券金额查询
     *
     * @param ctx         上下文环境，表示来源的Activity
     * @return 实例
     */
    public static AccountMoneyRequest createVoucherBalance(Context ctx, String accessToken, long money) {
        // Same shape as the original query, but configure sets type 1 and the operation code does
        // not depend on SdkConfig.useAlternateApi.
        AccountMoneyRequest request = new AccountMoneyRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance()) {

            @Override
            public void configure(PayItem out) {
                out.setRatio(1.0F);
                out.setType(1);
            }

        };
        request.setOperationCode(ACTION_CODE);
        request.setRequestMode(4);
        request.accessToken = accessToken;
        request.balanceType = BALANCE_TYPE_VOUCHER;
        request.money = money;
        return request;
    }

    /**
     * 创建一个超级惠余额查询
     *
     * @param ctx         上下文环境，表示来源的Activity
     * @return 实例
     */
    public static AccountMoneyRequest createKudianBalance(Context ctx, String accessToken, long money) {
        // configure sets type 2, and balanceType 2 makes handleResponse wrap the item in a
        // PayPasswordSetCooperator.
        AccountMoneyRequest request = new AccountMoneyRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance()) {

            @Override
            public void configure(PayItem out) {
                out.setRatio(1.0F);
                out.setType(2);
            }

        };
        request.setOperationCode(ACTION_CODE);
        request.setRequestMode(4);
        request.accessToken = accessToken;
        request.balanceType = BALANCE_TYPE_KUDIAN;
        request.money = money;
        return request;
    }

    @Override
    public JSONObject buildParams(PlatformConfig config) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("AccessToken", accessToken);
        // Balance type and money are sent as decimal strings; for example, balanceType 2 and money
        // 1500 become "2" and "1500".
        json.put("BalanceType", String.valueOf(balanceType));
        json.put("Money", String.valueOf(money));
        return json;
    }

    /**
     * 创建Pay item后进行自定义配置操作，默认没有额外操作
     *
     * @param out 存储用下文对象
     */
    public void configure(PayItem out) {
    }

    /**
     * Stops at the first bad field, setting out.first to a missing- or invalid-field message and
     * returning false. Otherwise it returns true, including for a non-zero status, where nothing
     * is parsed.
     */
    @Override
    public boolean handleResponse(PlatformConfig config, int status, Result<String, Object> out, JSONObject json) {
        if (status != 0) {
            return true;
        }

        String strAccountMoney = JsonUtils.getString(json, "AccountMoney");
        // AccountMoney is checked first even though it is only parsed near the end, so a reply
        // without it fails before any list is read.
        if (TextUtils.isEmpty(strAccountMoney)) {
            out.first = getMissingFieldMessage("AccountMoney");
            return false;
        }
        strAccountMoney = strAccountMoney.trim();

        PayItem item = new PayItem();
        // 获得抵用券数组
        JSONArray jsonVouchersList = JsonUtils.getArray(json, "VouchersList");
        // When VouchersList is absent or empty, setPayChannels is never called.
        if (jsonVouchersList != null && jsonVouchersList.length() > 0) {
            List<Voucher> list = new ArrayList<Voucher>();
            // The list is attached before it is filled, so each voucher added below becomes
            // visible through the item; a failure midway still returns false and the item is not
            // published.
            item.setPayChannels(list);

            for (int i = 0; i < jsonVouchersList.length(); i++) {
                JSONObject jsonVouchers = jsonVouchersList.optJSONObject(i);
                // An entry that is not a JSON object fails the whole response, reported as a
                // missing VouchersList.
                if (jsonVouchers != null) {

                    // Money, expiry time and action info are mandatory for each voucher, and a
                    // missing one aborts parsing.
                    Number nVouchersMoney = JsonUtils.getNumber(jsonVouchers, "VouchersMoney");
                    if (nVouchersMoney == null) {
                        out.first = getMissingFieldMessage("VouchersMoney");
                        return false;
                    }
                    String strExpireTime = JsonUtils.getString(jsonVouchers, "ExpireTime");
                    if (TextUtils.isEmpty(strExpireTime)) {
                        out.first = getMissingFieldMessage("ExpireTime");
                        return false;
                    }

                    String strActionInfo = JsonUtils.getString(jsonVouchers, "ActionInfo");
                    if (TextUtils.isEmpty(strActionInfo)) {
                        out.first = getMissingFieldMessage("ActionInfo");
                        return false;
                    }

                    Number voucherType = JsonUtils.getNumber(jsonVouchers, "VoucherType");
                    Voucher.VoucherType type = null;
                    // Only codes 1, 2, 4 and 5 map to a voucher type; an absent field or any other
                    // code, such as 3, leaves the type null.
                    if (voucherType != null) {
                        int typeInt = voucherType.intValue();
                        if (typeInt == 1) {
                            type = Voucher.VoucherType.Original_Voucher;
                        } else if (typeInt == 2) {
                            type = Voucher.VoucherType.Balance_Voucher;
                        } else if (typeInt == 4) {
                            type = Voucher.VoucherType.Rebate_Voucher;
                        } else if (typeInt == 5) {
                            type = Voucher.VoucherType.Discount_Voucher;
                        }
                    }

                    // These descriptive fields are not validated and are stored exactly as read.
                    String conditionAvalibleDesc = JsonUtils.getString(jsonVouchers, "conditionAvalibleDesc");
                    String aboutToExpire = JsonUtils.getString(jsonVouchers, "AboutToExpire");
                    String useType = JsonUtils.getString(jsonVouchers, "UseType");
                    String voucherName = JsonUtils.getString(jsonVouchers, "VoucherName");
                    String ableUser = JsonUtils.getString(jsonVouchers, "AbleUser");
                    String diffConditionMoneyDecimal = JsonUtils.getString(jsonVouchers, "DiffConditionMoneyDecimal");

                    Voucher voucher = new Voucher();
                    voucher.setMoney(nVouchersMoney.doubleValue());
                    voucher.setExpireTime(strExpireTime);
                    voucher.setType(type);
                    voucher.setActionInfo(PayActions.withSecond(strActionInfo));
                    voucher.setConditionAvailableDesc(conditionAvalibleDesc);
                    voucher.setAboutToExpire(aboutToExpire);
                    voucher.setUseType(useType);
                    voucher.setVoucherName(voucherName);
                    voucher.setAbleUser(ableUser);
                    voucher.setDiffConditionMoneyDecimal(diffConditionMoneyDecimal);

                    String voucherTitle = JsonUtils.getString(jsonVouchers, "voucherTitle");
                    Number rebateType = JsonUtils.getNumber(jsonVouchers, "RebateType");
                    voucher.setVoucherTitle(voucherTitle);
                    // RebateType is set only when present; otherwise setRebateType is not called.
                    if (rebateType != null) {
                        voucher.setRebateType(rebateType.intValue());
                    }

                    list.add(voucher);
                } else {
                    out.first = getMissingFieldMessage("VouchersList");
                    return false;
                }
            }
        }

        // 抵用券忽略浮层
        Number nVoucherSupFloat = JsonUtils.getNumber(json, "VoucherIsSupFloat");
        // Only an explicit 0 marks the item selected; an absent flag or any other value clears it.
        if (nVoucherSupFloat != null && nVoucherSupFloat.intValue() == 0) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }

        // 超级惠忽略浮层
        Number nKudianSupFloat = JsonUtils.getNumber(json, "KudianSupFloat");
        // Follows the same rule as the voucher flag: only an explicit 0 enables the item.
        if (nKudianSupFloat != null && nKudianSupFloat.intValue() == 0) {
            item.setEnabled(true);
        } else {
            item.setEnabled(false);
        }

        // 获得超级惠数组
        JSONArray jsonKudianList = JsonUtils.getArray(json, "KudianList");
        // Kudian parsing mirrors voucher parsing. The list goes to setPayInfos, each entry needs
        // KudianMoney, ExpireTime and ActionInfo, and an entry that is not an object fails the
        // response.
        if (jsonKudianList != null && jsonKudianList.length() > 0) {
            List<Kudian> list = new ArrayList<Kudian>();
            item.setPayInfos(list);

            for (int i = 0; i < jsonKudianList.length(); i++) {
                JSONObject jsonKudian = jsonKudianList.optJSONObject(i);
                if (jsonKudian != null) {

                    Number nKudianMoney = JsonUtils.getNumber(jsonKudian, "KudianMoney");
                    if (nKudianMoney == null) {
                        out.first = getMissingFieldMessage("KudianMoney");
                        return false;
                    }
                    String strExpireTime = JsonUtils.getString(jsonKudian, "ExpireTime");
                    if (TextUtils.isEmpty(strExpireTime)) {
                        out.first = getMissingFieldMessage("ExpireTime");
                        return false;
                    }

                    String strActionInfo = JsonUtils.getString(jsonKudian, "ActionInfo");
                    if (TextUtils.isEmpty(strActionInfo)) {
                        out.first = getMissingFieldMessage("ActionInfo");
                        return false;
                    }

                    Number kudianType = JsonUtils.getNumber(jsonKudian, "KudianType");
                    Kudian.KudianType type = null;
                    // Only codes 1 and 2 map to a Kudian type; any other code or an absent field
                    // leaves the type null.
                    if (kudianType != null) {
                        int typeInt = kudianType.intValue();
                        if (typeInt == 1) {
                            type = Kudian.KudianType.Original_Kudian;
                        } else if (typeInt == 2) {
                            type = Kudian.KudianType.Balance_Kudian;
                        }
                    }

                    Kudian kudian = new Kudian();
                    kudian.setMoney(nKudianMoney.doubleValue());
                    kudian.setExpireTime(strExpireTime);
                    kudian.setType(type);
                    // Kudian action info is wrapped with PayActions.withThird, while voucher
                    // action info uses withSecond.
                    kudian.setActionInfo(PayActions.withThird(strActionInfo));

                    list.add(kudian);
                } else {
                    out.first = getMissingFieldMessage("KudianList");
                    return false;
                }
            }
        }

        // Runs the factory's override, which sets ratio 1.0 and the type matching the balance
        // type, before the amount fields are filled.
        configure(item);

        // 计算最终金额：以分为单位去掉末尾的0，并记录对应的精度
        long money;
        // The amount is kept as an integer with trailing zeros stripped, and precision is its
        // divisor. If doubleToCent gives 1230, the result is money 123, precision 10. A value of
        // 500 gives 5 and 1, because the loop stops once precision reaches 1. A value of 1000
        // gives 10 and 1, since at most two divisions happen, and 0 stays 0 with precision 100.
        int precision = 100;
        try {
            // Any exception from parsing or converting, such as non-numeric text, is reported as
            // an invalid AccountMoney.
            double d = Double.parseDouble(strAccountMoney);
            money = MoneyUtils.doubleToCent(d);
        } catch (Exception e) {
            out.first = getInvalidFieldMessage("AccountMoney");
            return false;
        }
        while (money != 0 && money % 10 == 0) {
            money = money / 10;
            precision = precision / 10;
            if (precision == 1) {
                break;
            }
        }

        // Exceptions thrown by either setter are also reported as an invalid AccountMoney.
        try {
            item.setAmount(money);
            item.setCount(precision);
        } catch (Exception e) {
            out.first = getInvalidFieldMessage("AccountMoney");
            return false;
        }

        Object result = null;
        // The original balance accepts password states 0, 1 and 2 and passes them on unchanged.
        // Any other number, or a missing or non-numeric field (which makes parseInt throw), fails
        // the response.
        if (balanceType == BALANCE_TYPE_ORIGINAL) {
            result = new BalanceCoder();
            ((BalanceCoder) result).setPayItem(item);

            String strPayPasswordSet = JsonUtils.getString(json, methodName);
            try {
                int password = Integer.parseInt(strPayPasswordSet);
                if (password == 0) {
                    ((BalanceCoder) result).setPasswordState(0);
                } else if (password == 1) {
                    ((BalanceCoder) result).setPasswordState(1);
                } else if (password == 2) {
                    ((BalanceCoder) result).setPasswordState(2);
                } else {
                    out.first = getInvalidFieldMessage(methodName);
                    return false;
                }
            } catch (Exception e) {
                out.first = getInvalidFieldMessage(methodName);
                return false;
            }
        } else if (balanceType == BALANCE_TYPE_KUDIAN) {
            result = new PayPasswordSetCooperator();
            ((PayPasswordSetCooperator) result).setPayItem(item);

            String strPayPasswordSet = JsonUtils.getString(json, methodName);
            try {
                int password = Integer.parseInt(strPayPasswordSet);
                if (password == 0) {
                    ((PayPasswordSetCooperator) result).setPasswordSet(false);
                } else if (password == 2) {
                    ((PayPasswordSetCooperator) result).setPasswordSet(true);
                } else {
                    out.first = getInvalidFieldMessage(methodName);
                    return false;
                }
            } catch (Exception e) {
                out.first = getInvalidFieldMessage(methodName);
                return false;
            }
        } else {
            // The voucher balance, like any balance type other than 0 and 2, returns the PayItem
            // itself with no password state.
            result = item;
        }

        out.second = result;
        return true;
    }
}
