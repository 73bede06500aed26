/*
 * Shows a list of vouchers inside an inflated layout and stretches the ListView so every row is
 * laid out at full height. The voucher list comes from the AccountAmountModel during construction,
 * and the inner adapter reads that same field on every call. setVouchers clears and refills that
 * list object and then refreshes the adapter. The selected voucher is resolved lazily:
 * getSelectedVoucher falls back to pickDefaultVoucher, and the adapter calls it for each row to
 * tick the matching checkbox.
 */
package com.baidu.platformsdk.pay.cashier.accountamount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.platformsdk.account.LoginTabController;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.pay.coder.Voucher;
import com.baidu.platformsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VoucherListView implements View.OnClickListener {
    public Context context;
    public View rootView;
    public ViewController controller;
    public AccountAmountModel listener;

    public List<Voucher> vouchers = new ArrayList<Voucher>();
    public ListView listView;
    public VoucherListAdapter adapter;
    /**
     * Null until set from outside or until getSelectedVoucher stores a default in it.
     */
    public Voucher selectedVoucher;
    /**
     * Read only by pickDefaultVoucher, where a value of zero or less takes the first branch.
     */
    public long amount;
    public long payAmount;

    public VoucherListView(ViewController controller, AccountAmountModel listener) {
        this.controller = controller;
        this.listener = listener;
        initView();
    }

    private void initView() {
        context = controller.getContext();
        rootView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(context, "bdp_controller_voucher_list"), null);
        listView = (ListView) rootView.findViewById(ResourceHelper.getId(context, "bdp_lv_vocher"));
        // Replaces the initial empty ArrayList with the model's list. It must be set before the
        // adapter is attached, because getCount and getView read this field directly.
        vouchers = listener.getVouchers();
        adapter = new VoucherListAdapter();
        listView.setAdapter(adapter);

        // Must follow setAdapter, because resizeListToContent reads the adapter back from the
        // ListView and does nothing if it finds none.
        resizeListToContent(listView);
        onViewCreated();
    }

    private void onViewCreated() {

    }

    private void onHidden() {

    }

    /**
     * Acts only when the controller is a LoginTabController; for any other controller it does
     * nothing.
     */
    private void notifyDismiss() {
        if(controller instanceof LoginTabController) {
            ((LoginTabController) controller).refreshTabs();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rebuilds lazily if the root is missing, which also reloads the vouchers from the model and
     * attaches a new adapter.
     */
    public View getRootView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    /**
     * Adds each row's natural height to the divider gaps between rows, so the list needs no
     * scrolling. For example, 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
     */
    public void resizeListToContent(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        int count = adapter.getCount();
        int sumHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            // A spec value of 0 is MeasureSpec.UNSPECIFIED in both dimensions, so each freshly
            // inflated row reports its unconstrained size.
            item.measure(0, 0);
            sumHeight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = sumHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(layoutParams);
    }
    
    private Voucher firstVoucherIn(List<Voucher> vouchers) {
        return vouchers.get(0);
    }
    /**
     * Returns null for a null or empty list. Otherwise both branches yield the element at index 0,
     * because firstVoucherIn and getFirstVoucher both read get(0).
     */
    private Voucher pickDefaultVoucher() {
        if (vouchers != null && !vouchers.isEmpty()) {
            if (amount <= 0) {
                return vouchers.get(0);                    
            } else {
                Voucher v = firstVoucherIn(vouchers);
                if (v != null) return v;                    
                return getFirstVoucher();
            }
        }
        return null;
    }

    private class VoucherListAdapter extends BaseAdapter {
        public Voucher getItemAt(int position) {
            return vouchers.get(position);
        }

        @Override
        public int getCount() {
            return vouchers.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VoucherItemHolder holder;
            if (convertView == null) {
                if (ScreenUtils.getOrientation(context) == 1) {
                    convertView = LayoutInflater.from(context).inflate(
                            ResourceHelper.getLayoutId(context, "bdp_paycenter_view_voucher_item_new"), null);
                } else {
                    convertView = LayoutInflater.from(context).inflate(
                            ResourceHelper.getLayoutId(context, "bdp_paycenter_view_voucher_item_new"), null);
                }


                holder = new VoucherItemHolder();
                holder.nameView = (TextView) convertView.findViewById(
                        ResourceHelper.getId(context, "bdp_pay_voucher_name"));
                holder.expireView = (TextView) convertView.findViewById(
                        ResourceHelper.getId(context, "bdp_pay_voucher_expire"));
                holder.checkBox = (CheckBox) convertView.findViewById(
                        ResourceHelper.getId(context, "bdp_voucher_check"));

                convertView.setTag(holder);
            } else {
                holder = (VoucherItemHolder) convertView.getTag();
            }
            Voucher voucher = vouchers.get(position);

            Voucher.VoucherType type = voucher.getType();
            if(type == Voucher.VoucherType.Balance_Voucher) {
                holder.nameView.setText(String.valueOf(voucher.getAmount()));
            } else {
                holder.nameView.setText(String.valueOf(voucher.getAmount()));
            }

            if(!TextUtils.isEmpty(voucher.getExpireDate())) {
                holder.expireView.setText(context.getString(
                        ResourceHelper.getStringId(context, "bdp_paycenter_voucher_expire"), voucher.getExpireDate()));
            } else {
                holder.expireView.setText("");
            }

            // Compares by identity. The first call may also store a default selection as a side
            // effect of getSelectedVoucher.
            if(voucher == getSelectedVoucher()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            return convertView;
        }
    }

    private class VoucherItemHolder {
        public TextView nameView;
        public TextView expireView;
        public CheckBox checkBox;
    }

    public void setSelectedVoucher(Voucher selectedVoucher) {
        this.selectedVoucher = selectedVoucher;
    }

    /**
     * A null or empty argument is ignored, so the current rows stay in place.
     */
    public void setVouchers(List<Voucher> vouchers) {
        if (vouchers != null && !vouchers.isEmpty()) {
            this.vouchers.clear();
            this.vouchers.addAll(vouchers);
            adapter.notifyDataSetChanged();
        }
    }

    private Voucher getFirstVoucher() {
    	return vouchers.get(0);
    }

    /**
     * Caches the default, so later calls keep returning the same voucher until setSelectedVoucher
     * replaces it.
     */
    public Voucher getSelectedVoucher() {
        if (selectedVoucher == null) {
            selectedVoucher = pickDefaultVoucher();
        }
        return selectedVoucher;
    }
}
