/*
 * Money arithmetic and formatting kept in long cents. calculateTotal converts a PayItem's amount,
 * ratio and count to cents, and calculateRemain, isEnoughFor and formatTotal reuse it. formatYuan
 * is the shared cent-to-text path, and the Double helpers route through BigDecimal.
 */
package com.baidu.platformsdk.pay.model;

import android.annotation.SuppressLint;
import android.content.Context;

import java.math.BigDecimal;
import java.util.List;

/**
 * 对于金额的运算
 */
@SuppressLint("DefaultLocale")
public class MoneyUtils {

	public static final int CENTS_PER_UNIT = 100;	// 100分钱 = 1人民币

	/**
	 * 金钱的单位一律使用 分; 把 元 转成分;
	 */
	public static long doubleToCent(double amount) {
		// Rounds to the nearest cent, e.g. 1.999 gives 199.9 and then 200.
		return Math.round(amount * CENTS_PER_UNIT);
	}

	public static long floatToCent(float amount) {
		// The cast truncates toward zero instead of rounding, unlike doubleToCent.
		return (long) (amount * CENTS_PER_UNIT);
	}

	/**
	 * 花费的次数，花费总数，花费增长倍率的计算
	 */
	public static long calculateTotal(PayItem item) {
		float amount = item.getAmount();
		// The result is truncated after dividing by count: amount 30, ratio 1.0, count 1 gives
		// 3000. A zero count with a positive amount makes the float quotient infinite, which the
		// cast turns into Long.MAX_VALUE.
		long total = (long)(amount * item.getRatio() * CENTS_PER_UNIT / item.getCount());
		return total;
	}

	/**
	 * 总价格 - 用户支付部分 = 剩余支付部分，
	 */
	public static long calculateRemain(PayItem item, long userPayCent) {
		long totalCent = calculateTotal(item);
		long remain = totalCent - userPayCent;
		return remain;
	}

	/**
	 * 检测第一个参数float乘以100后是否 小于 第二个参数
	 */
	public static boolean isLess(float count, long paid) {
		return count * 100 < paid;
	}

	/**
	 * 检测第一个参数float乘以100后是否 大于 第二个参数
	 */
	public static boolean isGreater(float count, long paid) {
		return count * 100 > paid;
	}

	public static boolean checkPositive(Context currentActivity, int wantPayMoney) {
		if (wantPayMoney > 0) {
			return true;
		} else {
			PayTips.showLocalizedToast(currentActivity,"bdp_paycenter_tips_input_need_over_zero");
			return false;
		}
	}

	/**
	 * 总价格 是否不小于 用户支付部分
	 */
	public static boolean isEnoughFor(PayItem item, long paid) {
		// An exact payment counts as enough, since a zero remainder passes.
		return calculateRemain(item, paid) >= 0;
	}

	/**
	 * 金额是否大于限定
	 */
	public static boolean exceedsLimit(float value) {
		long cent = floatToCent(value);
		// The cap is 10,000,000 cents, i.e. 100,000 units; a value exactly at the cap does not
		// exceed it.
		return 10000000L < cent;
	}

	/**
	 * 允许输入的最大金额
	 */
	public static long clampMax(long remainCent) {
		// Smaller values, including negatives, pass through unchanged.
		if (10000000L <= remainCent) {
			return 10000000L;
		} else {
			return remainCent;
		}
	}

	/**
	 * 将金额转换成字符串
	 */
	public static String formatAmount(long cent) {
		return formatYuan(cent);
	}

	/**
	 * 将商品总价转换成字符串
	 */
	public static String formatTotal(PayItem item) {
		long totalCent = calculateTotal(item);
		return formatAmount(totalCent);
	}

	/**
	 * 分转元(取绝对值)，不足部分会自动省略
	 */
	public static String formatYuan(long cent) {
		// The sign is dropped, so -250 formats as "2.5".
		cent = Math.abs(cent);

		String result;
		// Precision is picked to avoid trailing zeros: 1200 gives "12", 1230 gives "12.3" and 1234
		// gives "12.34". The default locale decides the decimal separator.
		if (cent % CENTS_PER_UNIT != 0) {
			if (cent % (CENTS_PER_UNIT / 10) == 0) {//只有1位小数
				result = String.format("%.1f", cent * 1.0f / CENTS_PER_UNIT);
				
			} else {
				result = String.format("%.2f", cent * 1.0f / CENTS_PER_UNIT);
			}
		} else {
			result = String.format("%d", (int)(cent / CENTS_PER_UNIT));
		}

		return result;
	}

    /**
     * 业务上, 向上取整
     */
    public static String formatCeilYuan(long cent) {
        // Any leftover cent rounds up, so 1201 gives "13"; for negatives ceil moves toward zero,
        // so -150 gives "-1".
        int yuan = (int) Math.ceil(cent / 100.0);
        return String.valueOf(yuan);
    }

    /**
     * 业务上, 只取整
     */
    public static String formatWholeYuan(long cent) {
        // Long division truncates toward zero, so 1299 gives "12".
        long yuan = cent / CENTS_PER_UNIT;
        return String.valueOf(yuan);
    }

    /**
     * List<Long> 转成 String[]
     */
    public static String[] toStringArray(List<Long> cent) {
        // A null list gives an empty array; entries go through formatYuan, so negative amounts
        // lose their sign.
        if (cent == null) {
            return new String[0];
        }

        String[] result = new String[cent.size()];
        for (int i = 0; i < cent.size(); i++) {
            result[i] = formatYuan(cent.get(i));
        }
        return result;
    }

	/**
	 * List<Integer> 转成 int[]
	 */
	public static int[] toIntArray(List<Integer> cent) {
		if (cent == null) {
			return new int[0];
		}

		int[] result = new int[cent.size()];
		for (int i = 0; i < cent.size(); i++) {
			result[i] = cent.get(i);
		}
		return result;
	}

	/**
	 * Double类型的加法, 同时能保证计算结果精准
	 * @param d1 被加数
	 * @param d2 加数
	 * @return 结果 d1 + d2
	 */
	public static Double add(Double d1, Double d2) {
		// Double.toString gives each value's shortest decimal form, so 0.1 + 0.2 yields 0.3 rather
		// than 0.30000000000000004. A null argument throws NullPointerException.
		BigDecimal b1 = new BigDecimal(d1.toString());
		BigDecimal b2 = new BigDecimal(d2.toString());
		return b1.add(b2).doubleValue();
	}

	/**
	 * Double类型的减法, 同时能保证计算结果精准
	 * @param d1 被减数
	 * @param d2 减数
	 * @return 结果 d1 - d2
	 */
	public static Double subtract(Double d1, Double d2) {
		BigDecimal b1 = new BigDecimal(d1.toString());
		BigDecimal b2 = new BigDecimal(d2.toString());
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * Double类型的乘法, 同时能保证计算结果精准
	 * @param d1 被乘数
	 * @param d2 乘数
	 * @return 结果 d1 * d2
	 */
	public static Double multiply(Double d1, Double d2) {
		BigDecimal b1 = new BigDecimal(d1.toString());
		BigDecimal b2 = new BigDecimal(d2.toString());
		return b1.multiply(b2).doubleValue();
	}
}
