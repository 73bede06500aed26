/*
 * Shows a list of Kudian entries in a popup over a caller-supplied anchor view and tracks which
 * entry is selected. The caller loads data with setKudiansWithLimit or setKudians and attaches the
 * anchor and two labels with bindViews. The adapter draws rows from the shared kudians list and
 * checks the row that is the current selection. Tapping a row stores it, rewrites the bound labels
 * and dismisses the popup, whose dismiss listener passes the selection to the registered
 * OnKudianModelListener. When nothing has been chosen, getSelectedKudian falls back to the first
 * entry.
 */
package com.baidu.platformsdk.pay.cashier.accountamount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.pay.coder.Kudian;
import com.baidu.platformsdk.pay.model.AmountUtils;
import com.baidu.platformsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class KudianListView {

    private Context context;
    private View anchorView;
    private TextView amountText;
    private TextView expireText;
    private PopupWindow popupWindow;
    private ListView listView;
    /**
     * Makes showPopup build the PopupWindow only once; later calls reuse it and only show it
     * again.
     */
    private boolean popupCreated;
    private Kudian selectedKudian;
    private List<Kudian> kudians = new ArrayList<>();
    private KudianAdapter adapter;
    /**
     * Stays 0 until setKudiansWithLimit assigns it; resolveDefault branches on whether it is
     * positive.
     */
    private long preselectAmount;
    /**
     * Fixed at construction; setKudiansWithLimit compares it with the first entry's amount.
     */
    private long amountLimit;
    private OnKudianModelListener listener;

    /**
     * The list view and adapter exist from here on, but the popup, anchor and labels stay null
     * until showPopup and bindViews run.
     */
    public KudianListView(Context context, long amountLimit) {
        this.context = context;
        this.amountLimit = amountLimit;
        initListView();
    }

    private Kudian pickFirst(List<Kudian> items) {
        return items.get(0);
    }

    /**
     * The index comes from indexOf, so the target is matched with equals rather than by identity.
     */
    private void scrollToKudian(Kudian target) {
        int idx = kudians.indexOf(target);
        listView.setSelection(idx);
    }

    /**
     * Both branches end on index 0 because pickFirst also returns the first element;
     * getFirstKudian is reached only when that element is null. A null or empty list yields null.
     */
    private Kudian resolveDefault() {
        Kudian result = null;
        if (kudians != null && !kudians.isEmpty()) {
            if (preselectAmount <= 0) {
                result = kudians.get(0);
            } else {
                result = pickFirst(kudians);
                if (result == null) {
                    result = getFirstKudian();
                }
            }
        }
        return result;
    }

    private Kudian getFirstKudian() {
        return kudians.get(0);
    }

    /**
     * Sizes the popup to the anchor's width at first creation, so bindViews must already have set
     * anchorView. A background drawable is set with outside-touchable and focusable, so a touch
     * outside closes the popup and fires the dismiss listener.
     */
    private void showPopup() {
        if (!popupCreated) {
            popupWindow = new PopupWindow(listView, anchorView.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            Drawable bgDrawable = context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "bdp_bg_gray_f5f5f5"));
            popupWindow.setBackgroundDrawable(bgDrawable);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, so an outside touch reports the unchanged
                    // selection, which may be null.
                    if (listener != null) {
                        listener.onSelected(selectedKudian);
                    }
                }
            });
            popupCreated = true;
        }

        // Below API 24 the popup drops from the anchor, shifted up by 56dp. From API 24 on it is
        // placed at the anchor's on-screen top-left corner with gravity 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchorView, 0, -ScreenUtils.dpToPx(context, 56.0F));
        } else {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            popupWindow.showAtLocation(anchorView, 0, location[0], location[1]);
        }
    }

    private void initListView() {
        listView = new ListView(context);
        int oriType = ScreenUtils.getOrientation(context);
        // Orientation value 0 gets the solid line divider; any other value gets a 3dp dotted
        // divider and a software layer.
        if (oriType == 0) {
            Drawable divider = context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "bdp_horizontal_line"));
            listView.setDivider(divider);
        } else {
            listView.setDividerHeight(ScreenUtils.dpToPx(context, 3.0F));
            listView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Drawable divider = context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "bdp_paycenter_view_dotted_line2"));
            listView.setDivider(divider);
        }

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (kudians != null && !kudians.isEmpty()) {
                    // The selection is stored and the labels are rewritten before dismiss, so the
                    // dismiss listener hands the newly tapped entry to the callback.
                    selectedKudian = kudians.get(position);
                    updateLabels();
                    popupWindow.dismiss();
                }
            }
        });

        adapter = new KudianAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Needs selectedKudian and both labels to be non-null. Balance-type entries use the balance
     * string, other types use the general one. An empty expire time clears the expire label rather
     * than showing a formatted blank.
     */
    private void updateLabels() {
        String amountLabel;
        if (selectedKudian.getType() == Kudian.KudianType.Balance_Kudian) {
            amountLabel = context.getString(ResourceHelper.getStringId(context, "bdp_paycenter_use_balance_kudian"), selectedKudian.getAmount());
        } else {
            amountLabel = context.getString(ResourceHelper.getStringId(context, "bdp_paycenter_use_kudian"), selectedKudian.getAmount());
        }
        String expireLabel = context.getString(ResourceHelper.getStringId(context, "bdp_paycenter_voucher_expire"), selectedKudian.getExpireTime());
        if (!TextUtils.isEmpty(selectedKudian.getExpireTime())) {
            amountText.setText(amountLabel);
            expireText.setText(expireLabel);
        } else {
            amountText.setText(amountLabel);
            expireText.setText("");
        }
    }

    /**
     * updateLabels runs at once, so a selection must already exist, either set through
     * setSelectedKudian or resolved through getSelectedKudian. An existing popup is resized to the
     * new anchor's width.
     */
    public void bindViews(View anchor, TextView amountLabel, TextView expireLabel) {
        this.anchorView = anchor;
        this.amountText = amountLabel;
        this.expireText = expireLabel;
        updateLabels();
        if (popupWindow != null) {
            popupWindow.update(anchor, anchor.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setSelectedKudian(Kudian kudian) {
        this.selectedKudian = kudian;
    }

    /**
     * Replaces the entries, redraws the rows, opens the popup and scrolls to the current
     * selection. It acts only while the held list already has entries.
     */
    public void setKudians(List<Kudian> data) {
        if (kudians != null && !kudians.isEmpty()) {
            kudians.clear();
            kudians.addAll(data);
            adapter.notifyDataSetChanged();
            showPopup();
            scrollToKudian(selectedKudian);
        }
    }

    /**
     * For example, with amountLimit 500, a first entry whose converted amount is 800 sets
     * preselectAmount to 500. A first entry of 300 sets it to limit instead. Null or empty data
     * leaves everything unchanged, and the adapter is not notified here.
     */
    public void setKudiansWithLimit(List<Kudian> data, long limit) {
        if (data != null && !data.isEmpty()) {
            kudians.clear();
            kudians.addAll(data);
            long firstAmount = AmountUtils.toLongAmount(getFirstKudian().getAmount());
            if (firstAmount >= amountLimit) {
                preselectAmount = amountLimit;
            } else {
                preselectAmount = limit;
            }
        }
    }

    /**
     * Returns false until showPopup has created the popup.
     */
    public boolean isPopupShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * Requires the popup to have been created by showPopup.
     */
    public void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * Fills the selection lazily with the default. The adapter calls this for every row, so
     * drawing the list can fix the selection.
     */
    public Kudian getSelectedKudian() {
        if (selectedKudian == null) {
            selectedKudian = resolveDefault();
        }
        return selectedKudian;
    }

    /**
     * Requires a non-empty list, since getFirstKudian reads index 0.
     */
    public void scrollToFirst() {
        scrollToKudian(getFirstKudian());
    }

    public void setOnKudianModelListener(OnKudianModelListener callback) {
        this.listener = callback;
    }

    /**
     * The resize is posted to the anchor with a 300ms delay, and only if the popup is showing when
     * this is called.
     */
    public void updatePopupWindow(final View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.update(anchor, anchor.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }, 300);
        }
    }

    public interface OnKudianModelListener {
        void onSelected(Kudian kudian);
    }

    /**
     * Reads the outer kudians list directly, so in-place changes appear after
     * notifyDataSetChanged.
     */
    private class KudianAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return kudians.size();
        }

        @Override
        public Kudian getItem(int position) {
            return kudians.get(position);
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
                // Landscape selects the landscape item layout
                if (oriType == ScreenUtils.ORIENTATION_LANDSCAPE) {
                    inflated = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_paycenter_view_voucher_item_lands"), null);
                } else {
                    inflated = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_paycenter_view_voucher_item"), null);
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

            Kudian kudian = kudians.get(position);
            if (kudian.getType() == Kudian.KudianType.Balance_Kudian) {
                holder.nameText.setText(context.getString(ResourceHelper.getStringId(context, "bdp_paycenter_use_balance_kudian"), kudian.getAmount()));
            } else {
                holder.nameText.setText(context.getString(ResourceHelper.getStringId(context, "bdp_paycenter_use_kudian"), kudian.getAmount()));
            }

            if (!TextUtils.isEmpty(kudian.getExpireTime())) {
                holder.expireText.setText(context.getString(ResourceHelper.getStringId(context, "bdp_paycenter_voucher_expire"), kudian.getExpireTime()));
            } else {
                holder.expireText.setText("");
            }

            // Compares by identity. The call may also resolve and store the default selection.
            if (kudian == getSelectedKudian()) {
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
