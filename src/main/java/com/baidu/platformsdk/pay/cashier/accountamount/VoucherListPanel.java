/*
 * Shows the account's vouchers in a list and keeps the chosen one in step with the payment amount
 * model. init inflates the layout, takes the voucher list from AccountAmountModel and binds it
 * through the inner adapter, whose rows read the panel's vouchers and selectedVoucher fields. A
 * row tap toggles the selection, writes it to the model through setSelectedVoucher, redraws the
 * list and reports the change to CashierCallback. When nothing is selected, getSelectedOrDefault
 * picks a default by comparing two amounts from the model. Calling getRootView rebuilds the whole
 * view, so earlier view references are replaced.
 */
package com.baidu.platformsdk.pay.cashier.accountamount;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.platformsdk.account.LoginTabController;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.pay.cashier.CashierPopup.CashierCallback;
import com.baidu.platformsdk.pay.coder.Voucher;
import com.baidu.platformsdk.utils.StringUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Panel that owns the voucher ListView; it takes its Context from the controller, its voucher data
 * and selection from the model, and reports selection changes to an optional callback.
 */
public class VoucherListPanel implements View.OnClickListener {

    /**
     * May be null; every notification checks it before calling.
     */
    public CashierCallback callback;

    public ViewController controller;
    public Context context;
    public AccountAmountModel accountAmount;

    public View rootView;
    public ListView voucherList;
    public LinearLayout emptyLayout;

    /**
     * Replaced in init by the model's list, so the adapter and the click handler both index into
     * whatever list the model returned.
     */
    public List<Voucher> vouchers = new ArrayList<Voucher>();
    public VoucherAdapter adapter;

    /**
     * Local copy of the selection; setSelectedVoucher keeps it equal to the model's selection,
     * while the click handler reads the model's copy to decide whether a tap deselects.
     */
    public Voucher selectedVoucher;
    public long lastAmount;
    public long pendingAmount;

    public VoucherListPanel(ViewController controller, AccountAmountModel accountAmount, CashierCallback callback) {
        this.controller = controller;
        this.accountAmount = accountAmount;
        this.callback = callback;
        init();
    }

    /**
     * Runs from the constructor and again on every getRootView call, each time inflating a fresh
     * layout and adapter and reloading the vouchers from the model.
     */
    private void init() {
        context = controller.getContext();
        // Inflated with no parent, so the caller attaches rootView to its own container.
        rootView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(context, "bdp_controller_voucher_list"), null);
        voucherList = (ListView) rootView.findViewById(ResourceHelper.getId(context, "bdp_lv_vocher"));
        vouchers = accountAmount.getVouchers();

        adapter = new VoucherAdapter();
        voucherList.setAdapter(adapter);

        // 无券
        emptyLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "bdp_vocher_package_nothing"));
        // The empty-state layout is decided once here; later setVouchers calls do not change its
        // visibility.
        if (vouchers.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        // position is used directly as an index into vouchers, since the adapter builds its rows
        // from the same list in the same order.
        voucherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (vouchers != null && !vouchers.isEmpty()) {
                    Voucher voucher = vouchers.get(position);

                    // 不可用代金券不能选择
                    if ("1".equals(voucher.getDisabledFlag())) {
                        return;
                    }

                    // The model's selection, not the local field, decides the toggle, and the
                    // match is by equals rather than identity.
                    Voucher prevSelected = accountAmount.getSelectedVoucher();
                    if (prevSelected != null && prevSelected.equals(voucher)) {
                        // 选中之后再次选中，取消选择
                        setSelectedVoucher(null);
                        adapter.notifyDataSetChanged();
                        if (callback != null) {
                            callback.onVoucherChanged(null, null);
                        }
                    } else {
                        setSelectedVoucher(voucher);
                        // notifyDataSetChanged must follow the selection update so getView
                        // repaints the newly checked row and unchecks the previous one.
                        adapter.notifyDataSetChanged();
                        if (callback != null) {
                            // Passes the voucher just stored; the second argument is null on both
                            // the select and the deselect path.
                            callback.onVoucherChanged(getSelectedVoucher(), null);
                        }
                    }
                }
            }
        });
        afterInit();
    }

    private void afterInit() {

    }

    private void destroy() {

    }

    /**
     * Asks the controller to rebuild its pager only when it is a LoginTabController; other
     * controllers are left untouched.
     */
    private void refreshAccount() {
        if (controller instanceof LoginTabController) {
            ((LoginTabController) controller).refreshPagerAdapter();
        }
    }

    /**
     * Returns null for an empty list. Three cases follow the model's flags: with no disabled
     * voucher the first entry is used unless its flag is "1"; with both disabled and enabled
     * vouchers the second entry is tried and weighed against the first; with only disabled
     * vouchers the first entry is returned.
     */
    private Voucher chooseDefaultVoucher() {
        Voucher defaultVoucher = null;

        if (vouchers != null && !vouchers.isEmpty()) {
            if (!accountAmount.hasDisabledVoucher()) {
                defaultVoucher = firstOf(vouchers);

                if (defaultVoucher == null) {
                    defaultVoucher = getFirstVoucher();
                } else {
                    // equals is called on the flag value, so each voucher reaching here must carry
                    // a non-null disabled flag.
                    if (defaultVoucher.getDisabledFlag().equals("1")) {
                        defaultVoucher = null;
                    }
                }

            } else if (accountAmount.hasDisabledVoucher() && accountAmount.hasEnabledVoucher()) {
                // Reads index 1, so this branch relies on the list holding at least two vouchers.
                defaultVoucher = vouchers.get(1);
                if (defaultVoucher == null) {
                    defaultVoucher = getFirstVoucher();
                } else {
                    if (defaultVoucher.getDisabledFlag().equals("1")) {
                        defaultVoucher = getFirstVoucher();
                    } else {
                        // 按两个金额的正负与大小，在第二张券与第一张券之间选择
                        long realCurrentAccountAmount = accountAmount.getRealAmount();
                        // realCurrentAccountAmount comes from getRealAmount and realChildMoney
                        // from getAmountWithVoucher for the second voucher; the four sign cases
                        // below decide whether the first voucher replaces it.
                        long realChildMoney = accountAmount.getAmountWithVoucher(defaultVoucher);

                        // Both non-negative: the first voucher wins when the amount with the
                        // second voucher is larger, e.g. 100 against 150 picks the first, while
                        // 200 against 150 keeps the second.
                        if (realCurrentAccountAmount >= 0 && realChildMoney >= 0) {
                            if (realCurrentAccountAmount < realChildMoney) {
                                defaultVoucher = getFirstVoucher();
                            }

                        } else if (realCurrentAccountAmount >= 0 && realChildMoney < 0) {
                            // Current non-negative and second negative: only a current amount of
                            // exactly 0 switches to the first voucher; e.g. 50 against -20 keeps
                            // the second.
                            if (realCurrentAccountAmount == 0) {
                                defaultVoucher = getFirstVoucher();
                            }

                        } else if (realCurrentAccountAmount < 0 && realChildMoney >= 0) {
                            // Current negative and second non-negative: any nonzero second amount
                            // switches to the first, so -10 against 0 keeps the second and -10
                            // against 5 picks the first.
                            if (realChildMoney != 0) {
                                defaultVoucher = getFirstVoucher();
                            }

                        } else if (realCurrentAccountAmount < 0 && realChildMoney < 0) {
                            // Both negative: the first wins when the current amount is closer to
                            // zero, e.g. -10 against -30 picks the first, while -30 against -10
                            // keeps the second.
                            if (realCurrentAccountAmount > realChildMoney) {
                                defaultVoucher = getFirstVoucher();
                            }
                        }
                    }
                }

            } else if (accountAmount.hasDisabledVoucher()) {
                // Reached only when disabled vouchers exist and none is enabled; the first entry
                // is returned regardless of its disabled flag.
                defaultVoucher = getFirstVoucher();
            }
        }
        return defaultVoucher;
    }

    /**
     * Same result as getFirstVoucher but on the passed list; both throw for an empty list, which
     * callers avoid by checking isEmpty first.
     */
    private Voucher firstOf(List<Voucher> list) {
        return list.get(0);
    }

    private Voucher getFirstVoucher() {
        return vouchers.get(0);
    }

    /**
     * Calls init again, so every call discards the previous view, adapter and click listener and
     * rereads the vouchers from the model.
     */
    public View getRootView() {
        init();
        return rootView;
    }

    /**
     * listview item为自定义时设置listview高度的算法
     * listview成了伸缩形式，listview剩余的空间不会被布满
     *
     * @param listView
     */
    public void fitListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listViewItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size with no
            // width or height limit.
            listViewItem.measure(0, 0);
            totalHeight += listViewItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * The single place that writes both the local field and the model, so the click handler's
     * model lookup and getView's local lookup agree.
     */
    public void setSelectedVoucher(Voucher selectedVoucher) {
        this.selectedVoucher = selectedVoucher;
        accountAmount.setSelectedVoucher(this.selectedVoucher);
    }

    /**
     * A null or empty list is ignored, leaving the current vouchers shown; otherwise the contents
     * are replaced in place so the adapter, which reads the same field, sees them on refresh.
     */
    public void setVouchers(List<Voucher> vouchers) {
        if (vouchers != null && !vouchers.isEmpty()) {
            this.vouchers.clear();
            this.vouchers.addAll(vouchers);
            adapter.notifyDataSetChanged();
        }
    }

    public Voucher getSelectedVoucher() {
        return selectedVoucher;
    }

    /**
     * Picks a default lazily and stores it; chooseDefaultVoucher may return null, in which case
     * the next call tries again.
     */
    public Voucher getSelectedOrDefault() {
        if (selectedVoucher == null) {
            selectedVoucher = chooseDefaultVoucher();
            setSelectedVoucher(selectedVoucher);
        }
        return selectedVoucher;
    }

    /**
     * indexOf matches by equals; resetting the adapter before setSelection makes the ListView
     * rebuild its rows and jump to the chosen position.
     */
    public void scrollToSelected() {
        if (selectedVoucher != null) {
            int position = vouchers.indexOf(selectedVoucher);
            voucherList.setAdapter(adapter);
            voucherList.setSelection(position);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adapter over the panel's vouchers list; row state such as the checked box comes from the
     * panel's selectedVoucher at draw time.
     */
    private class VoucherAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return vouchers.size();
        }

        @Override
        public Object getItem(int position) {
            return getVoucher(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Voucher getVoucher(int position) {
            return vouchers.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a new
            // row is inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        ResourceHelper.getLayoutId(context, "bdp_paycenter_view_voucher_item_new"), null);
                holder = new ViewHolder();
                holder.valueText = (TextView) convertView.findViewById(ResourceHelper.getId(context,
                        "bdp_pay_voucher_name"));
                holder.expireText = (TextView) convertView.findViewById(ResourceHelper.getId(context,
                        "bdp_pay_voucher_expire"));
                holder.checkBox = (CheckBox) convertView.findViewById(ResourceHelper.getId(context,
                        "bdp_voucher_check"));
                holder.bgLayout = (RelativeLayout) convertView.findViewById(ResourceHelper.getId(
                        context, "rl_voucher_bg"));
                holder.infoLayout = (RelativeLayout) convertView.findViewById(ResourceHelper.getId(
                        context, "bdp_rr_voucher_info"));

                holder.titleText = (TextView) convertView.findViewById(ResourceHelper.getId(context,
                        "bdp_pay_voucher_title"));
                holder.unitText = (TextView) convertView.findViewById(ResourceHelper.getId(context,
                        "bdp_pay_voucher_yuan"));
                holder.descText = (TextView) convertView.findViewById(ResourceHelper.getId(context,
                        "bdp_pay_voucher_des"));
                holder.expireEndText = (TextView) convertView.findViewById(ResourceHelper.getId(
                        context, "bdp_pay_voucher_expire_end"));
                holder.conditionText = (TextView) convertView.findViewById(ResourceHelper.getId(
                        context, "bdp_pay_voucher_diffConditionMoney"));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Voucher voucher = vouchers.get(position);

            Voucher.VoucherType type = voucher.getType();

            // Set to "元" first so each type below starts from the default unit and changes it only
            // where needed.
            holder.unitText.setText("元");
            // 设置金额
            if (type == Voucher.VoucherType.Balance_Voucher) {
                String mon = voucher.getAmount();
                // calcTextSize chooses the font size from the shown string's length; setTextSize
                // with a plain number uses sp units.
                holder.valueText.setTextSize(textSizeOf(VoucherListPanel.this,mon, holder.unitText));
                holder.valueText.setText(mon);
            } else if (type == Voucher.VoucherType.Rebate_Voucher) {
                // 红包 返还
                int flag = voucher.getRebateMode();
                String reback = voucher.getAmount();
                String temp = "+" + reback;
                // The size is worked out from "+" plus the amount, one character longer than the
                // amount itself: an amount of "10" is sized as "+10", length 3 with no dot, giving
                // 24.
                holder.valueText.setTextSize(textSizeOf(VoucherListPanel.this, temp, holder.unitText));
                // Only rebate modes 0 and 1 set the value text: mode 0 shows "¥" before the
                // amount, mode 1 shows the amount followed by "%".
                if (flag == 0) {
                    holder.valueText.setText("¥" + reback);
                    holder.unitText.setText("返");
                } else if (flag == 1) {
                    holder.valueText.setText(reback + "%");
                    holder.unitText.setText("返");
                }
            } else if (type == Voucher.VoucherType.Discount_Voucher) {
                String mon = voucher.getAmount();
                holder.valueText.setTextSize(textSizeOf(VoucherListPanel.this, mon, holder.unitText));
                holder.valueText.setText(mon);
                holder.unitText.setText("折");
            } else {
                // Any other type, Baidu coin included, shows the amount with the default "元" unit.
                String mon = String.valueOf(voucher.getAmount());
                holder.valueText.setTextSize(textSizeOf(VoucherListPanel.this, mon, holder.unitText));
                holder.valueText.setText(mon);
            }

            // 设置名字 (如果名称为空 不显示) 百度币只显示固定的名称
            String voucherName = voucher.getName();

            if (type == Voucher.VoucherType.Baidu_coin_Voucher) {
                holder.titleText.setText(ResourceHelper.getString(context, "bdp_paycenter_baidu_balance_card"));
            } else {
                // 类别为 "15" 的卡券名称以 kudian 文案为前缀，其余以代金券文案为前缀
                if (!TextUtils.isEmpty(voucherName)) {
                    if ("15".equals(voucher.getCategory())) {
                        holder.titleText.setText(ResourceHelper.getString(context, "bdp_paycenter_str_kudian") +
                            voucherName);
                    } else {
                        holder.titleText.setText(ResourceHelper.getString(context, "bdp_paycenter_str_voucher") +
                            voucherName);
                    }

                }
            }

            // 设置描述
            if (!TextUtils.isEmpty(voucher.getDescription()) && type != Voucher.VoucherType.Baidu_coin_Voucher) {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(voucher.getDescription());
            } else {
                holder.descText.setVisibility(View.GONE);
            }

            // 设置有效期
            if (!TextUtils.isEmpty(voucher.getExpireDate()) && type != Voucher.VoucherType.Baidu_coin_Voucher) {
                holder.expireText.setVisibility(View.VISIBLE);
                holder.expireText.setText(context.getString(ResourceHelper.getStringId(context,
                        "bdp_paycenter_voucher_expire"), voucher.getExpireDate()));
            } else {
                holder.expireText.setVisibility(View.GONE);
            }

            // 设置当日结束
            if ("0".equals(voucher.getExpireTodayFlag()) || type == Voucher.VoucherType.Baidu_coin_Voucher) {
                // Baidu coin rows always hide the ends-today label; a flag of "1" shows it, and
                // any other value leaves the label as the recycled row had it.
                holder.expireEndText.setVisibility(View.GONE);
            } else if ("1".equals(voucher.getExpireTodayFlag())) {
                holder.expireEndText.setVisibility(View.VISIBLE);
            }

            // 满XX钱可用
            String conditionMoney = voucher.getDiffConditionMoney();

            if (!TextUtils.isEmpty(conditionMoney) && !conditionMoney.equals("0")
                && type != Voucher.VoucherType.Baidu_coin_Voucher) {
                try {
                    NumberFormat nf = NumberFormat.getInstance();
                    // Parsed with the default locale's NumberFormat, so a string such as "0.00",
                    // which passes the "0" check above, still hides the label because it parses to
                    // 0.
                    Number num = nf.parse(conditionMoney);
                    if (num.doubleValue() > 0) {
                        holder.conditionText.setVisibility(View.VISIBLE);
                    } else {
                        holder.conditionText.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    // If parsing fails the visibility is left as the recycled row had it, but the
                    // text is still set below.
                    e.printStackTrace();
                }
                holder.conditionText.setText(String.format(
                        ResourceHelper.getString(context, "bdp_paycenter_diffconditionmoney"), conditionMoney));
            } else {
                holder.conditionText.setVisibility(View.GONE);
            }

            // Identity comparison with the local selection, unlike the equals checks elsewhere, so
            // a row is highlighted only when it holds the very object selected.
            if (voucher == getSelectedVoucher()) {
                holder.bgLayout.setBackgroundResource(ResourceHelper.getDrawableId(context,
                        "bdp_bg_round_voucher_selected"));
                holder.infoLayout.setBackgroundResource(ResourceHelper.getDrawableId(context,
                        "bdp_bg_round_voucher_half"));
                holder.valueText.setTextColor(Color.parseColor("#ff9249"));
                holder.unitText.setTextColor(Color.parseColor("#ff9249"));
                holder.checkBox.setChecked(true);
            } else {
                // A disabled voucher that is not Baidu coin is drawn grey; Baidu coin rows use the
                // normal colours whatever their flag.
                if ("1".equals(voucher.getDisabledFlag()) && type != Voucher.VoucherType.Baidu_coin_Voucher) {
                    holder.bgLayout.setBackgroundResource(ResourceHelper.getDrawableId(context,
                            "bdp_bg_round_voucher_unenable"));
                    holder.infoLayout.setBackgroundResource(ResourceHelper.getDrawableId(context,
                            "bdp_bg_round_voucher_half_unenable"));
                    holder.valueText.setTextColor(Color.parseColor("#999999"));
                    holder.unitText.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.bgLayout.setBackgroundResource(ResourceHelper.getDrawableId(context,
                            "bdp_bg_round_voucher"));
                    holder.infoLayout.setBackgroundResource(ResourceHelper.getDrawableId(context,
                            "bdp_bg_round_voucher_half"));
                    holder.valueText.setTextColor(Color.parseColor("#ff9249"));
                    holder.unitText.setTextColor(Color.parseColor("#ff9249"));
                }
                holder.checkBox.setChecked(false);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views; it is stored as the row's tag when the row is first inflated.
     */
    private class ViewHolder {
        public RelativeLayout bgLayout;
        public RelativeLayout infoLayout;
        public TextView titleText;
        public TextView valueText;
        public TextView unitText;
        public TextView descText;
        public TextView expireText;
        public TextView expireEndText;
        public TextView conditionText;
        public CheckBox checkBox;
    }
    
    /**
     * Maps the amount string's length to a font size in sp, shrinking as the string grows; a
     * string containing a dot gets a larger size at lengths 3 and 4, e.g. "1.5" gets 30 but "100"
     * gets 24, and "12.5" gets 24 but "1000" gets 22.
     */
    private int calcTextSize(String string, TextView textView){
        int strLength = string.length();
        // Kept only for an empty string; every non-empty length from 1 upward hits a branch, down
        // to 11 for more than seven characters.
        int Size =32;
        if(!TextUtils.isEmpty(string)){
            if(strLength == 1){
                Size = 36;
            }else if(strLength== 2){
                Size = 30;
            }else if(strLength== 3){
                Size = string.contains(".")?30:24;
            }else if(strLength == 4){
                Size = string.contains(".")?24:22; //金额长度
            }else if(strLength == 5){
                Size = 20;
            }else if(strLength == 6){
                Size = 18;
            }else if(strLength == 7){
                Size = 15;
            }else if(strLength > 7){
                Size =11;
            }
        }
        return Size;
    }
    
    
    /**
     * Static entry point that the adapter calls with the outer instance to reach calcTextSize.
     */
    public static int textSizeOf(VoucherListPanel voucherlistpanel, String s, TextView textview)
    {
        return voucherlistpanel.calcTextSize(s, textview);
    }
}
