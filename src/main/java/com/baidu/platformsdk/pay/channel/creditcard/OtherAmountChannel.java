/*
 * Holds the data behind the custom-amount page: the preset amounts, the lower and upper limits,
 * the order whose ratio and product name are shown, and the selection saved across rotation.
 * OtherAmountViewController reads the preset labels and limit texts from here and checks typed
 * amounts with isAboveUpperLimit and isBelowLowerLimit. It reports the final amount through
 * notifyAmountSelected to the registered AmountSelectListener. Typed floats go through
 * MoneyUtils.floatToCent before any comparison with the presets or limits. setAmountConfig and
 * setPayInfo must run before the view uses them.
 */
package com.baidu.platformsdk.pay.channel.creditcard;

import android.os.Bundle;

import com.baidu.platformsdk.controller.OrientationViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.pay.base.PayBaseController;
import com.baidu.platformsdk.pay.channel.bankcard.BankSelectDialog;
import com.baidu.platformsdk.pay.channel.creditcard.select.BankCardType;
import com.baidu.platformsdk.pay.channel.amount.AmountSelectListener;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.pay.model.PayOrder;
import com.baidu.platformsdk.utils.StringUtils;

import java.util.List;

public class OtherAmountChannel extends PayBaseController {

    public PayOrder payInfo;
    /**
     * Presets are compared directly with floatToCent results. amountOptions is built from this
     * list by MoneyUtils.toStringArray, and the view uses one index for both.
     */
    public List<Long> amountList;
    public long upperLimit;
    public long lowerLimit;
    public String inputText;
    public String[] amountOptions;
    /**
     * selectedIndex and inputText are written only by setSelection, from the view leaving an
     * orientation, and read back by the view entering the new one.
     */
    public int selectedIndex;
    public AmountSelectListener selectListener;
    public BankSelectDialog amountDialog;

    public OtherAmountChannel(ViewControllerManager viewControllerManager) {
        super(viewControllerManager);
    }

    public String[] getAmountOptions() {
        return amountOptions;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns 0 when no preset list has been set; otherwise the index must lie within the list.
     */
    public long getAmountAt(int index) {
        if (amountList == null) return 0;
        return amountList.get(index);
    }

    public void selectAmount(float amount) {
        // The typed float is converted with floatToCent, so a typed amount and a preset reach the
        // listener in the same unit.
        notifyAmountSelected(MoneyUtils.floatToCent(amount));
    }

    public void setSelection(int selectedIndex, String inputText) {
        this.selectedIndex = selectedIndex;
        this.inputText = inputText;
    }

    public void notifyAmountSelected(long cent) {
        if (selectListener != null) {
            selectListener.onAmountSelected(cent);
        }
    }

    public void setPayInfo(PayOrder payInfo) {
        this.payInfo = payInfo;
    }

    public void setAmountConfig(List<Long> amountList, long lowerLimit, long upperLimit) {
        this.amountList = amountList;
        // The upper limit goes through MoneyUtils.clampMax before it is stored, while the lower
        // limit is stored as given. The view copies amountOptions in onInit, so this must be
        // called before then.
        this.amountOptions = MoneyUtils.toStringArray(amountList);
        this.lowerLimit = lowerLimit;
        this.upperLimit = MoneyUtils.clampMax(upperLimit);
    }

    @Override
    public void refreshView() {
        updateView(null);
    }

    public void showAmountDialog(int orientation) {
        // Built once with the orientation of the first call and reused after that.
        if (amountDialog == null) {
            amountDialog = new BankSelectDialog(getActivity(), BankCardType.creditCard, orientation);
        }
        amountDialog.show();
    }

    /**
     * Both limit checks compare the converted value, so the limits must be in the unit floatToCent
     * returns.
     */
    public boolean isAboveUpperLimit(float amount) {
        return MoneyUtils.floatToCent(amount) > upperLimit;
    }

    public boolean isBelowLowerLimit(float amount) {
        return MoneyUtils.floatToCent(amount) < lowerLimit;
    }

    /**
     * Scans in order for the first preset equal to the converted amount. It returns -1 when none
     * matches or no list is set, and the view passes that index to its flow layout to mark the
     * selection.
     */
    public int indexOfAmount(float amount) {
        if (amountList == null) return -1;
        for (int i=0; i<amountList.size(); i++) {
            long cent = MoneyUtils.floatToCent(amount);
            if (cent == amountList.get(i)) {
                return i;
            }
        }
        return -1;
    }

    public String getInputText() {
        return inputText;
    }

    /**
     * payInfo must be set first; the format string takes the ratio and then the product name.
     */
    public String getExchangeRatioText() {
        return String.format(
                ResourceHelper.getString(getContext(), "bdp_paycenter_exchange_ratio"),
                payInfo.getRatio(), payInfo.getProductName()
        );
    }

    public String getUpperLimitText() {
        return MoneyUtils.formatAmount(upperLimit);
    }

    public String getLowerLimitText() {
        return MoneyUtils.formatAmount(lowerLimit);
    }

    @Override
    public OrientationViewController onCreateLandscapeViewController(ViewControllerManager parent) {
        OtherAmountViewController controller = new OtherAmountViewController(parent, this);
        controller.setOrientation(1);
        controller.setLandscapeMode(true);
        controller.setPayModeLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_paymode_credit_land"));
        controller.setPayContentLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_paycontent_card_other"));
        return controller;
    }

    @Override
    public OrientationViewController onCreatePortraitViewController(ViewControllerManager parent) {
        OtherAmountViewController controller = new OtherAmountViewController(parent, this);
        controller.setOrientation(0);
        controller.setLandscapeMode(false);
        controller.setPayModeLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_paymode_credit"));
        controller.setPayContentLayout(ResourceHelper.getLayoutId(context, "bdp_paycenter_paycontent_card_other"));
        return controller;
    }

    @Override
    public void onResume(boolean isFront, Bundle bundle) {
        super.onResume(isFront, bundle);
        if (isFront) {
            refreshView();
        }
    }

    @Override
    public void onScreenOrientationChanged() {
        super.onScreenOrientationChanged();
        if (amountDialog != null && amountDialog.isShowing()) {
            amountDialog.onScreenOrientationChanged();
        }
    }

    public void setOnPayMoneySelectCompleteListener(AmountSelectListener listener) {
        this.selectListener = listener;
    }
}
