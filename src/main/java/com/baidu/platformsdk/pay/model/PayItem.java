/*
 * Describes one selectable payment item: an amount in units with a count and ratio, a type tag,
 * enabled and selected flags, and lists of Voucher and Kudian objects. The three factories differ
 * only in the type they set. getTotalCent hands the item to MoneyUtils.calculateTotal, which
 * computes amount * ratio * 100 / count.
 */
package com.baidu.platformsdk.pay.model;

import com.baidu.platformsdk.pay.coder.Kudian;
import com.baidu.platformsdk.pay.coder.Voucher;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付项
 */
public class PayItem {
    public interface TypeConstants {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_CHANNEL = 1;
        public static final int TYPE_SPECIAL = 2;
    }

    /**
     * All three ratios are 1.0f, so items built by the factories total exactly amount * 100 cents.
     */
    public interface RatioConstants {
        public static final float RATIO_DEFAULT = 1.0f;
        public static final float RATIO_ALT = 1.0f; // alternative 可选的;
        public static final float RATIO_MAX = 1.0f;
    }

    public List<Voucher> payChannels;
    public List<Kudian> payInfos;
    // 金额; 单位:元
    public long amount;
    // 数量
    public int count;
    // 倍率
    public float ratio;
    // 类型
    public int type;
    // 是否启用
    public boolean enabled;
    // 是否选中
    public boolean selected;

    /**
     * Both lists start empty rather than null, so the getters return a usable list unless a setter
     * replaces it with null.
     */
    public PayItem() {
        payChannels = new ArrayList<Voucher>(1);
        payInfos = new ArrayList<Kudian>(1);
    }

    /**
     * Count is set to 1 before any total is computed, so getTotalCent never divides by zero here;
     * createNormal(6) totals 600 cents.
     */
    public static PayItem createNormal(int amount) {
        PayItem item = new PayItem();
        item.setType(TypeConstants.TYPE_NORMAL);
        item.setCount(1);
        item.setAmount(amount);
        item.setRatio(RatioConstants.RATIO_DEFAULT);

        return item;
    }

    public static PayItem createSpecial(int amount) {
        PayItem item = new PayItem();
        item.setType(TypeConstants.TYPE_SPECIAL);
        item.setCount(1);
        item.setAmount(amount);
        item.setRatio(RatioConstants.RATIO_DEFAULT);

        return item;
    }

    public static PayItem createChannel(int amount) {
        PayItem item = new PayItem();
        item.setType(TypeConstants.TYPE_CHANNEL);
        item.setCount(1);
        item.setAmount(amount);
        item.setRatio(RatioConstants.RATIO_DEFAULT);

        return item;
    }


    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setPayChannels(List<Voucher> payChannels) {
        this.payChannels = payChannels;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public List<Voucher> getPayChannels() {
        return payChannels;
    }

    public void setPayInfos(List<Kudian> payInfos) {
        this.payInfos = payInfos;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Kudian> getPayInfos() {
        return payInfos;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The total is computed on every call from the current fields, so changing amount, count or
     * ratio changes the result.
     */
    public long getTotalCent() {
        return MoneyUtils.calculateTotal(this);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public long getAmount() {
        return amount;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Zero and negative amounts both count as having none.
     */
    public boolean hasAmount() {
        return amount > 0;
    }
}
