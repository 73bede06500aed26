/*
 * Shows a drop-down list of Kudian items in a PopupWindow and tracks which one the user picked.
 * setKudianData fills the list and works out the minimum amount. attachViews binds the anchor and
 * the two text views that describe the current choice, and setKudians refreshes the list, opens
 * the popup and scrolls to the selection. Tapping a row stores it in selectedKudian, updates the
 * texts and dismisses the popup. The dismiss handler then reports selectedKudian to the registered
 * KudianListener, so closing the popup by touching outside also reports the unchanged choice.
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

import com.baidu.platformsdk.pay.coder.Kudian;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VoucherPopup {
    /**
     * Shared by the adapter, the click handler and the scroll helpers; the list object is kept and
     * only its contents are replaced.
     */
    public List<Kudian> kudians = new ArrayList<>();

    /**
     * Null until setSelectedKudian is called, a row is clicked, or getCurrentKudian fills in the
     * default.
     */
    public Kudian selectedKudian;

    // 原始值
    public long totalAmount;
    // 最小购点值
    public long minAmount;

    public Context context;
    public PopupWindow popupWindow;
    public ListView listView;
    public VoucherAdapter adapter;
    public View anchorView;
    public TextView balanceText;
    public TextView expireText;
    /**
     * Makes showPopup create the PopupWindow and its dismiss handler only once.
     */
    public boolean popupCreated;

    public KudianListener listener;

    public VoucherPopup(Context context, long totalAmount) {
        this.context = context;
        this.totalAmount = totalAmount;
        // The list view and adapter exist from construction on, before any data arrives.
        initListView();
    }

    private Kudian getFirstKudian() {
        // Assumes at least one item, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        return kudians.get(0);
    }

    /**
     * 默认选中的购点值
     */
    private Kudian chooseDefaultKudian() {

        // Returns null when there are no items; otherwise both branches end at the first item,
        // because pickFirst also returns element 0.
        if (kudians == null || kudians.isEmpty()) {
            return null;
        }

        if (minAmount <= 0) {
            return kudians.get(0);
        } else {
            Kudian kudian = pickFirst(kudians);
            return kudian == null ? getFirstKudian() : kudian;
        }
    }

    private Kudian pickFirst(List<Kudian> kudians) {
        return kudians.get(0); // 取第一个购点
    }


    public boolean isPopupShowing() {
        // False until the popup has first been created.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void dismiss() {
        // Requires showPopup to have run, because popupWindow is null until then.
        popupWindow.dismiss();
    }


    public void attachViews(View anchorView, TextView balanceText, TextView expireText) {
        this.anchorView = anchorView;
        this.balanceText = balanceText;
        this.expireText = expireText;

        // bindTexts reads selectedKudian, so a selection must already exist, e.g. from
        // getCurrentKudian.
        bindTexts();

        // 重新定位popWindow
        if (popupWindow != null) {
            // Only a popup that has already been created is resized to the new anchor's width.
            popupWindow.update(anchorView, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setSelectedKudian(Kudian v) {
        selectedKudian = v;
    }

    public void setKudians(List<Kudian> vouchers) {
        // The guard checks the current list, not the argument, so this only refreshes a list that
        // setKudianData has already filled.
        if (kudians == null || kudians.isEmpty()) {
            return;
        }
        kudians.clear();
        kudians.addAll(vouchers);
        adapter.notifyDataSetChanged();

        // Opening the popup needs anchorView from attachViews, whose width sizes the window.
        showPopup();
        scrollToKudian(selectedKudian);
    }

    public void setKudianData(List<Kudian> kudian, long minAmount) {

        // Null or empty input leaves both the list and minAmount untouched.
        if (kudian == null || kudian.isEmpty()) {
            return;
        }

        kudians.clear();
        kudians.addAll(kudian);

        long firstAmount = MoneyUtils.doubleToCent(getFirstKudian().getAmount());

        // If the first item alone covers the total, the minimum becomes the total: a total of 500
        // with a first item of 800 sets minAmount to 500, while a first item of 300 keeps the
        // passed minimum.
        if (firstAmount >= totalAmount) {
            this.minAmount = totalAmount;
        } else {
            this.minAmount = minAmount;
        }
    }

    private void showPopup() {
        if (!popupCreated) {
            popupWindow = new PopupWindow(listView, anchorView.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside-touchable plus focusable lets a touch outside close the popup, which then
            // fires the dismiss handler.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                    ResourceHelper.getDrawableId(context, "bdp_bg_gray_f5f5f5")));
            // 添加pop窗口关闭事件

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, from a row click or otherwise, and reports whatever
                    // selectedKudian holds at that moment.
                    if (listener != null) {
                        listener.onKudianSelected(selectedKudian);
                    }
                }
            });

            popupCreated = true;
        }

        // 7.0以下使用showAsDropDown，7.0及以上手动定位
        if (Build.VERSION.SDK_INT < 24) {
            // Below API level 24 the list drops below the anchor, shifted up by 56 dp; otherwise
            // it is placed at the anchor's top-left screen position, covering the anchor.
            int yoff = -ScreenUtils.dpToPx(context, 56);
            popupWindow.showAsDropDown(anchorView, 0, yoff);
        } else {
            int[] leftTop = new int[2];
            anchorView.getLocationOnScreen(leftTop);

            // anchor view 的左上角
            int posX = leftTop[0];
            int posY = leftTop[1];
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, posX, posY);
        }
    }

    private void initListView() {
        listView = new ListView(context);


        // Orientation 0 uses a plain line divider; any other orientation uses a 3 dp dotted
        // divider and puts the list on a software layer.
        if (ScreenUtils.getOrientation(context) == 0) {
            listView.setDivider(context.getResources().getDrawable(
                    ResourceHelper.getDrawableId(context, "bdp_horizontal_line")));
        } else {

            listView.setDividerHeight(ScreenUtils.dpToPx(context, 3));
            listView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            listView.setDivider(context.getResources().getDrawable(
                    ResourceHelper.getDrawableId(context, "bdp_paycenter_view_dotted_line2"))
            );
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Ignores clicks when the list holds no items.
                if (kudians == null || kudians.isEmpty()) {
                    return;
                }

                // The click position indexes kudians directly, because the adapter uses positions
                // as ids.
                selectedKudian = kudians.get(position);

                updateDisplay();

                // Dismissing fires the dismiss handler, which reports this new selection to the
                // listener.
                popupWindow.dismiss();

            }
        });
        adapter = new VoucherAdapter();
        listView.setAdapter(adapter);
    }

    private void bindTexts() {
        String balance = null;

        // Balance-type items use their own text; both texts embed the item's amount.
        if (selectedKudian.getType() == Kudian.KudianType.Balance_Kudian) {
            balance = context.getString(
                    ResourceHelper.getStringId(context, "bdp_paycenter_use_balance_kudian"),
                    selectedKudian.getAmount());
        } else {
            balance = context.getString(
                    ResourceHelper.getStringId(context, "bdp_paycenter_use_kudian"),
                    selectedKudian.getAmount());
        }

        String expire = context.getString(ResourceHelper.getStringId(context, "bdp_paycenter_voucher_expire"),
                selectedKudian.getExpireDate());

        // Without an expiry date, the expiry view is cleared instead of showing the formatted
        // text.
        if (!TextUtils.isEmpty(selectedKudian.getExpireDate())) {
            balanceText.setText(balance);
            expireText.setText(expire);
        } else {
            balanceText.setText(balance);
            expireText.setText("");
        }
    }

    public Kudian getCurrentKudian() {
        // Falls back to the default choice on first use, so the first call with items selects the
        // first item.
        if (selectedKudian == null) {
            selectedKudian = chooseDefaultKudian();
        }
        return selectedKudian;
    }

    private void scrollToKudian(Kudian selectedKudian) {
        // indexOf matches with equals, and setSelection scrolls the list to that row.
        int pos = kudians.indexOf(selectedKudian);
        listView.setSelection(pos);
    }

    public void selectFirst() {
        scrollToKudian(getFirstKudian());
    }

    /**
     * 购点视图adapter
     */
    private class VoucherAdapter extends BaseAdapter {
        public Kudian getKudian(int position) {
            return kudians.get(position);
        }

        @Override
        public int getCount() {
            return kudians.size();
        }

        @Override
        public Object getItem(int position) {
            return getKudian(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A new row is inflated from the landscape or portrait layout and its subviews cached
            // in a ViewHolder tag; recycled rows reuse those cached views.
            if (convertView == null) {
                if (ScreenUtils.getOrientation(context) == ScreenUtils.ORIENTATION_LANDSCAPE) {
                    convertView = LayoutInflater.from(
                            context).inflate(
                            ResourceHelper.getLayoutId(context,
                                    "bdp_paycenter_view_voucher_item_lands"), null);

                } else {
                    convertView = LayoutInflater.from(
                            context).inflate(
                            ResourceHelper.getLayoutId(context,
                                    "bdp_paycenter_view_voucher_item"), null);
                }

                viewHolder = new ViewHolder();


                viewHolder.nameText = (TextView) convertView.findViewById(ResourceHelper.getId(context, "bdp_pay_voucher_name"));
                viewHolder.expireView = (TextView) convertView.findViewById(ResourceHelper.getId(context, "bdp_pay_voucher_expire"));

                viewHolder.checkBox = (CheckBox) convertView.findViewById(ResourceHelper.getId(context, "bdp_voucher_check"));

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Kudian item = kudians.get(position);

            if (item.getType() == Kudian.KudianType.Balance_Kudian) {
                viewHolder.nameText.setText(context.getString(
                        ResourceHelper.getStringId(context, "bdp_paycenter_use_balance_kudian"),
                        item.getAmount()));
            } else {
                viewHolder.nameText.setText(context.getString(
                        ResourceHelper.getStringId(context, "bdp_paycenter_use_kudian"),
                        item.getAmount()));
            }

            if (!TextUtils.isEmpty(item.getExpireDate())) {
                viewHolder.expireView.setText(context.getString(
                        ResourceHelper.getStringId(context, "bdp_paycenter_voucher_expire"),
                        item.getExpireDate()));
            } else {
                viewHolder.expireView.setText("");
            }

            // A row is checked only when it holds the same object as the current choice, which
            // getCurrentKudian may set while the list draws.
            if (item == getCurrentKudian()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

            return convertView;
        }
    }

    private class ViewHolder {
        public TextView nameText;
        public TextView expireView;
        public CheckBox checkBox;
    }

    private void updateDisplay() {

        //更新数据显示
        bindTexts();
    }

    public void setOnKudianModelListener(KudianListener listener) {
        this.listener = listener;
    }

    public interface KudianListener {
        void onKudianSelected(Kudian selectedVoucher);
    }

    /**
     * 重置购点展示位置与大小
     *
     * @param parent 父容器
     */
    public void updatePopupWindow(final View parent) {
        // Does nothing unless the popup is showing at call time; the resize runs 300 ms later on
        // the parent's message queue and matches the popup to the parent's width.
        if (popupWindow != null && popupWindow.isShowing()) {
            // 延迟300ms
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.update(parent, parent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }, 300);
        }
    }
}
