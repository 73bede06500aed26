/*
 * Builds a voucher list from a layout and from the vouchers supplied by the dispatcher, and tracks
 * one selected voucher. Construction inflates the layout, attaches the adapter and sizes the list
 * to the total height of its rows. setVouchers later refills the list and redraws it. The adapter
 * checks the row whose voucher is the current selection, and an unset selection falls back to the
 * first voucher.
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

import com.baidu.platformsdk.account.LoginDKViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.pay.coder.Voucher;
import com.baidu.platformsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherPaymodViewController implements View.OnClickListener {

    private Context context;
    private View rootView;
    private ListView listView;
    /**
     * initView replaces this initial list with the one the dispatcher returns.
     */
    private List<Voucher> vouchers = new ArrayList<Voucher>();
    private VoucherAdapter adapter;
    private Voucher selectedVoucher;
    private ViewController viewController;
    private AccountAmountPayViewDispatcher dispatcher;
    /**
     * No method here assigns it, so it stays 0 and resolveDefault takes its first branch.
     */
    private long preselectAmount;
    private long amountLimit;

    /**
     * initView runs at once and reads the controller's context and the dispatcher's vouchers, so
     * both arguments must be non-null.
     */
    public OtherPaymodViewController(ViewController controller, AccountAmountPayViewDispatcher dispatcher) {
        this.viewController = controller;
        this.dispatcher = dispatcher;
        initView();
    }

    private Voucher pickFirst(List<Voucher> items) {
        return items.get(0);
    }

    /**
     * The context is read first because inflation and the adapter depend on it. The adapter is
     * attached before fixListHeight, which reads it back from the list.
     */
    private void initView() {
        context = viewController.getContext();
        rootView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(context, "bdp_controller_voucher_list"), null);
        listView = (ListView) rootView.findViewById(ResourceHelper.getId(context, "bdp_lv_vocher"));
        vouchers = dispatcher.getVouchers();
        adapter = new VoucherAdapter();
        listView.setAdapter(adapter);
        fixListHeight(listView);
        setupListeners();
    }

    private void setupListeners() {
    }

    private void releaseResources() {
    }

    private void refreshParentAdapter() {
        if (viewController instanceof LoginDKViewController) {
            ((LoginDKViewController) viewController).refreshAdapter();
        }
    }

    /**
     * Returns the first voucher, or null when the list is null or empty; pickFirst also returns
     * index 0.
     */
    private Voucher resolveDefault() {
        Voucher result = null;
        if (vouchers != null && !vouchers.isEmpty()) {
            if (preselectAmount <= 0) {
                result = vouchers.get(0);
            } else {
                result = pickFirst(vouchers);
                if (result == null) {
                    result = getFirstVoucher();
                }
            }
        }
        return result;
    }

    private Voucher getFirstVoucher() {
        return vouchers.get(0);
    }

    /**
     * The constructor already sets rootView, so initView runs here only if it is null.
     */
    public View getRootView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    /**
     * Sums each row's height measured with unspecified specs, then adds one divider between each
     * pair of rows. For example, three 48px rows with a 2px divider give 3*48 + 2*2 = 148. Only
     * rows present at call time count, and setVouchers does not call this again.
     */
    public void fixListHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getCount();
            int totalHeight = 0;
            for (int i = 0; i < itemCount; i++) {
                View item = adapter.getView(i, null, list);
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = list.getLayoutParams();
            int overlap = adapter.getCount() - 1;
            params.height = totalHeight + list.getDividerHeight() * overlap;
            list.setLayoutParams(params);
        }
    }

    public void setSelectedVoucher(Voucher voucher) {
        this.selectedVoucher = voucher;
    }

    /**
     * Ignores null or empty input. Otherwise it clears and refills the list held since initView,
     * which is the object the dispatcher returned.
     */
    public void setVouchers(List<Voucher> data) {
        if (data != null && !data.isEmpty()) {
            vouchers.clear();
            vouchers.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the selection lazily. The adapter calls this for every row.
     */
    public Voucher getSelectedVoucher() {
        if(selectedVoucher == null){
            selectedVoucher = resolveDefault();
        }
        return selectedVoucher;
    }

    @Override
    public void onClick(View v) {
    }

    private class VoucherAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return vouchers.size();
        }

        @Override
        public Voucher getItem(int position) {
            return vouchers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                View inflated;
                int oriType = ScreenUtils.getOrientation(context);
                // Both orientations inflate the same item layout.
                if (oriType == 1) {
                    inflated = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_paycenter_view_voucher_item_new"), null);
                } else {
                    inflated = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_paycenter_view_voucher_item_new"), null);
                }
                holder = new ViewHolder();
                holder.nameText = (TextView) inflated.findViewById(ResourceHelper.getId(context, "bdp_pay_voucher_name"));
                holder.expireText = (TextView) inflated.findViewById(ResourceHelper.getId(context, "bdp_pay_voucher_expire"));
                holder.checkBox = (CheckBox) inflated.findViewById(ResourceHelper.getId(context, "bdp_voucher_check"));
                inflated.setTag(holder);
                convertView = inflated;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Voucher voucher = vouchers.get(position);
            // Both voucher types show the raw amount as a plain string.
            if (voucher.getType() == Voucher.VoucherType.Balance_Voucher) {
                holder.nameText.setText(String.valueOf(voucher.getAmount()));
            } else {
                holder.nameText.setText(String.valueOf(voucher.getAmount()));
            }

            if (!TextUtils.isEmpty(voucher.getExpireTime())) {
                holder.expireText.setText(context.getString(ResourceHelper.getStringId(context, "bdp_paycenter_voucher_expire"), voucher.getExpireTime()));
            } else {
                holder.expireText.setText("");
            }

            // Compares by identity with the resolved selection, so the first voucher is checked
            // when nothing was set.
            if (voucher == getSelectedVoucher()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            return convertView;
        }
    }

    private class ViewHolder {
        TextView nameText;
        TextView expireText;
        CheckBox checkBox;
    }

}
