/*
 * Shows a dropdown PopupWindow holding a ListView of vouchers over an anchor view. The user's pick
 * is written into two bound TextViews, and OnVoucherSelectedListener is notified when the popup
 * closes. The popup is built once on first show and reused afterwards, while the list and adapter
 * are built in the constructor. A workable call order is: set a selection, then bindAnchor,
 * because updateLabels reads selectedVoucher directly; then setVouchersWithThreshold to fill the
 * list; then setVouchers, which shows the popup. setVouchers only proceeds when the held list is
 * already non-empty.
 */
package com.baidu.platformsdk.pay.cashier.accountamount;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.pay.coder.Voucher;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VoucherPopup2 {

    public Context context;
    public ListView listView;
    public VoucherPopupAdapter adapter;
    public PopupWindow popupWindow;
    public boolean popupCreated;

    public View anchorView;
    public TextView balanceText, expireText;

    public OnVoucherSelectedListener listener;

    public List<Voucher> vouchers = new ArrayList<Voucher>();
    public Voucher selectedVoucher;
    /**
     * threshold holds the constructor's money value and is compared against voucher amounts
     * converted to cents. amount is only read by pickDefaultVoucher.
     */
    public long amount, threshold;

    public interface OnVoucherSelectedListener {
        public void onVoucherSelected(Voucher voucher);
    }

    /**
     * Builds the ListView and adapter straight away. The PopupWindow waits for showPopup, because
     * it needs the anchor's width.
     */
    public VoucherPopup2(Context context, long money) {
        this.context = context;
        this.threshold = money;
        initListView();
    }

    private void initListView() {
        listView = new ListView(context);

        // Orientation 0 uses a plain line divider. Otherwise a 3 dp dotted divider is used, and
        // the list is drawn on a software layer.
        if (ScreenUtils.getOrientation(context) == 0) {
            listView.setDivider(context.getResources().getDrawable(
                    ResourceHelper.getDrawableId(context, "bdp_horizontal_line")));
        } else {
            listView.setDividerHeight(ScreenUtils.dpToPx(context, 3.0F));
            listView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            listView.setDivider(context.getResources().getDrawable(
                    ResourceHelper.getDrawableId(context, "bdp_paycenter_view_dotted_line2")));
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection reaches the listener only indirectly, through popupWindow.dismiss
                // firing the OnDismissListener. This handler therefore assumes showPopup has run
                // and that bindAnchor has supplied the label views.
                if (vouchers != null && !vouchers.isEmpty()) {
                    selectedVoucher = vouchers.get(position);
                    updateLabels();
                    popupWindow.dismiss();
                }
            }
        });

        adapter = new VoucherPopupAdapter();
        listView.setAdapter(adapter);
    }

    private class VoucherPopupAdapter extends BaseAdapter {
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
            PopupItemHolder holder;
            if (convertView == null) {
                if (ScreenUtils.getOrientation(context) == ScreenUtils.ORIENTATION_LANDSCAPE) {
                    convertView = LayoutInflater.from(context).inflate(
                            ResourceHelper.getLayoutId(context, "bdp_paycenter_view_voucher_item_lands"), null);
                } else {
                    convertView = LayoutInflater.from(context).inflate(
                            ResourceHelper.getLayoutId(context, "bdp_paycenter_view_voucher_item"), null);
                }

                holder = new PopupItemHolder();
                holder.titleView = (TextView) convertView.findViewById(
                        ResourceHelper.getId(context, "bdp_pay_voucher_name"));
                holder.expireView = (TextView) convertView.findViewById(
                        ResourceHelper.getId(context, "bdp_pay_voucher_expire"));
                holder.checkBox = (CheckBox) convertView.findViewById(
                        ResourceHelper.getId(context, "bdp_voucher_check"));

                convertView.setTag(holder);
            } else {
                holder = (PopupItemHolder) convertView.getTag();
            }

            Voucher voucher = vouchers.get(position);

            Voucher.VoucherType type = voucher.getType();
            holder.titleView.setText(type == Voucher.VoucherType.Balance_Voucher ?
                    context.getString(ResourceHelper.getStringId(context, "bdp_paycenter_use_balance_voucher"),
                            Double.valueOf(voucher.getAmount())) :
                    context.getString(ResourceHelper.getStringId(context, "bdp_paycenter_use_voucher"),
                            Double.valueOf(voucher.getAmount())));
            if (!TextUtils.isEmpty(voucher.getExpireDate())) {
                holder.expireView.setText(context.getString(ResourceHelper
                        .getStringId(context, "bdp_paycenter_voucher_expire"), voucher.getExpireDate()));
            } else {
                holder.expireView.setText("");
            }

            // Compares by identity against the lazily chosen selection, so exactly the matching
            // row shows as checked.
            if (voucher == getSelectedVoucher()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            return convertView;
        }
    }

    private class PopupItemHolder {
        public TextView titleView;
        public TextView expireView;
        public CheckBox checkBox;
    }

    /**
     * indexOf compares with equals and returns -1 when the voucher is absent or null; that value
     * is passed straight to setSelection.
     */
    private void scrollToVoucher(Voucher voucher){
        int i = vouchers.indexOf(voucher);
        listView.setSelection(i);
    }

    /**
     * Requires balanceText, expireText and selectedVoucher to be non-null. The expiry string is
     * formatted before the emptiness check, but it is shown only when the date is non-empty.
     */
    private void updateLabels() {
        if (selectedVoucher.getType() == Voucher.VoucherType.Balance_Voucher) {
            balanceText.setText(context.getString(
                    ResourceHelper.getStringId(context, "bdp_paycenter_use_balance_voucher"),
                    Double.valueOf(selectedVoucher.getAmount())));
        } else {
            balanceText.setText(context.getString(
                    ResourceHelper.getStringId(context, "bdp_paycenter_use_voucher"),
                    Double.valueOf(selectedVoucher.getAmount())));
        }

        String expireDate = context.getString(
                ResourceHelper.getStringId(context, "bdp_paycenter_voucher_expire"),
                selectedVoucher.getExpireDate());
        if (!TextUtils.isEmpty(selectedVoucher.getExpireDate())) {
            expireText.setText(expireDate);
        } else {
            expireText.setText("");
        }
    }

    /**
     * Returns null for an empty list. Otherwise both branches return index 0, because
     * firstVoucherIn and getFirstVoucher both read get(0).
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

    /**
     * The width is fixed to the anchor's width at the moment the popup is first created. Being
     * focusable and outside-touchable, together with the background drawable, lets a tap outside
     * the popup close it.
     */
    private void showPopup() {
        if (!popupCreated) {
            popupWindow = new PopupWindow(listView, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
            		ResourceHelper.getDrawableId(context, "bdp_bg_gray_f5f5f5")));
            // Reports the selectedVoucher field itself rather than getSelectedVoucher, so no
            // default is picked at dismissal.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onVoucherSelected(selectedVoucher);
                    }
                }
            });
        	popupCreated = true;
        }
        // Below API 24, the popup drops from the anchor but is shifted up by 56 dp. From 24 on,
        // its top-left corner is placed at the anchor's own screen coordinates.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(anchorView, 0, -ScreenUtils.dpToPx(context, 56.0F));
        } else {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
        }
    }
    
    private Voucher firstVoucherIn(List<Voucher> vouchers) {
        return vouchers.get(0);
    }

    /**
     * Refreshes the labels immediately, so a selection must already exist. If the popup was
     * already created, it is also resized and moved to the new anchor.
     */
    public void bindAnchor(View anchorView, TextView balanceTextView, TextView expireTextView) {
        this.anchorView = anchorView;
    	this.balanceText = balanceTextView;
    	this.expireText = expireTextView;
        updateLabels();
        if (popupWindow != null) {
           popupWindow.update(anchorView, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setSelectedVoucher(Voucher selectedVoucher) {
        this.selectedVoucher = selectedVoucher;
    }

    /**
     * The guard tests the held list, not the argument, so nothing happens until the list has been
     * filled another way. When it does proceed, it shows the popup, which needs anchorView, and
     * scrolls to the current selection.
     */
    public void setVouchers(List<Voucher> vouchers) {
        if (this.vouchers != null && !this.vouchers.isEmpty()) {
            this.vouchers.clear();
            this.vouchers.addAll(vouchers);
            adapter.notifyDataSetChanged();
            showPopup();
            scrollToVoucher(selectedVoucher);
        }
    }

    /**
     * Fills the list without refreshing the adapter and picks amount from the first voucher's
     * value in cents. For example, with a threshold of 500, a first voucher of 8.00 gives 800 ≥
     * 500, so amount becomes 500; a first voucher of 3.00 gives 300, so amount becomes payAmount.
     */
    public void setVouchersWithThreshold(List<Voucher> vouchers, long payAmount) {
        if (vouchers != null && !vouchers.isEmpty()) {
            this.vouchers.clear();
            this.vouchers.addAll(vouchers);
            long maxVoucherAmount = MoneyUtils.doubleToCent(getFirstVoucher().getAmount());
            if (maxVoucherAmount >= threshold) {
                amount = threshold;                    
            } else {
                amount = payAmount;                    
            }
        }
    }

    private Voucher getFirstVoucher() {
        return vouchers.get(0);
    }

    /**
     * Reports false before the popup has ever been created.
     */
    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * Requires showPopup to have run; until then popupWindow is null.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    public Voucher getSelectedVoucher() {
        if (selectedVoucher == null) {
            selectedVoucher = pickDefaultVoucher();
        }
        return selectedVoucher;
    }

    /**
     * Scrolls to index 0. The list must not be empty, because get(0) on an empty ArrayList throws.
     */
    public void scrollToDefault() {
    	scrollToVoucher(getFirstVoucher());
    }

    public void setOnVoucherModelListener(OnVoucherSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The showing state is checked only when posting. The runnable later calls update without
     * checking it again.
     */
    public void updatePopupWindow(final View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Re-anchor the popup after a short delay
            anchorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.update(anchorView, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }, 300);
        }
    }
}
