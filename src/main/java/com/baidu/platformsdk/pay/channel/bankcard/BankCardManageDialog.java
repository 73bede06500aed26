/*
 * Shows a dialog that cannot be cancelled and lists the user's bound bank cards of one type
 * (credit or cash), letting the user remove one binding after a confirm step. When the view is
 * inflated, init looks up every child view, sets type-specific texts, then calls updateLayout,
 * which picks either the card list or an empty-state panel from the cards field. For the list to
 * appear on first inflation, setCards must run before inflation; refreshCards rebuilds it later.
 * Tapping a row's remove button records selectedCard and swaps the close button for a
 * cancel/ensure pair. Ensure dismisses the dialog and hands the card to the registered listener;
 * cancel restores the list state.
 */
package com.baidu.platformsdk.pay.channel.bankcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.widget.BaseDialog;
import com.baidu.platformsdk.pay.channel.creditcard.select.BankCardType;
import com.baidu.platformsdk.pay.channel.creditcard.select.CreditCardRemoveBindListener;
import com.baidu.platformsdk.pay.coder.BankCardInfo;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ScreenUtils;
import com.baidu.platformsdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BankCardManageDialog extends BaseDialog {
    public ImageView closeIcon;
    public TextView titleView;
    public LinearLayout bindLayout;
    public LinearLayout cardListLayout;
    public Button closeButton;
    public LinearLayout ensureLayout;
    public TextView removeTipsView;
    public Button cancelButton;
    public Button ensureButton;
    public LinearLayout unbindLayout;
    public Button closeUnbindButton;
    public TextView tipTitleView;
    public TextView unbindCardView;

    /**
     * Read by updateLayout: null or empty shows the unbound panel, otherwise one row is built per
     * entry in list order.
     */
    public List<BankCardInfo> cards;
    public List<CardItem> cardItems;
    public CreditCardRemoveBindListener removeBindListener;
    /**
     * Card waiting for confirmation. A row's remove listener sets it, cancel clears it, and ensure
     * acts only while it is non-null.
     */
    public BankCardInfo selectedCard;
    public BankCardType cardType;

    /**
     * The type must not be null, because init switches on it to choose the title texts.
     */
    public BankCardManageDialog(Context context, BankCardType type) {
        super(context);
        this.cardType = type;
    }

    @Override
    public View onInflateView(LayoutInflater inflater) {
        View view = inflater.inflate(
                ResourceHelper.getLayoutId(context, "bdp_paycenter_layout_dialog_bank_card_manage"),
                null);
        init(view);
        return view;
    }

    public void setCards(List<BankCardInfo> cards) {
        this.cards = cards;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Old rows are removed first because addCardItems appends to cardListLayout rather than
     * replacing its children.
     */
    public void refreshCards(List<BankCardInfo> list) {
        setCards(list);
        if (cardListLayout != null) {
            cardListLayout.removeAllViews();
        }
        if (cardItems != null) {
            cardItems.clear();
        }
        updateLayout();
    }

    @Override
    public void onClick(View view) {
        // Blocks repeat taps on the same view for 1000 ms so that a double tap cannot run an
        // action twice.
        view.setClickable(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 1000);

        if (view == closeButton || view == closeUnbindButton || view == closeIcon) {
            dismiss();
        } else if (view == cancelButton) {
            closeButton.setVisibility(View.VISIBLE);
            ensureLayout.setVisibility(View.GONE);
            resetRemoveBindState();
        } else if (view == ensureButton) {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing.
            if (removeBindListener != null && selectedCard != null) {
                dismiss();
                removeBindListener.onRemoveBind(selectedCard);
            }
        }
    }

    public void setOnBankCardRemoveBindListener(CreditCardRemoveBindListener dormParam) {
        removeBindListener = dormParam;
    }

    private void init(View view) {
        closeIcon = (ImageView) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_dialog_iv_close"));
        bindLayout = (LinearLayout) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_layout_bind_card_parent"));
        cardListLayout = (LinearLayout) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_layout_card_parent"));
        closeButton = (Button) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_btn_dialog_close"));
        ensureLayout = (LinearLayout) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_layout_ensure_parent"));
        removeTipsView = (TextView) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_tv_dialog_remove_tips"));
        cancelButton = (Button) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_btn_dialog_cancel"));
        ensureButton = (Button) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_btn_dialog_ensure"));
        unbindLayout = (LinearLayout) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_layout_unbind_parent"));
        closeUnbindButton = (Button) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_btn_dialog_close1"));
        titleView = (TextView) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_tv_dialog_tip_title"));
        tipTitleView = (TextView) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_tv_tip_title"));
        unbindCardView = (TextView) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_tv_unbind_card"));

        // Any other type leaves the texts from the layout untouched.
        switch (cardType) {
            case creditCard:
                titleView.setText(ResourceHelper.getStringId(context, "bdp_paycenter_credit_card_manage"));
                tipTitleView.setText(ResourceHelper.getStringId(context, "bdp_paycenter_credit_binded_card"));
                unbindCardView.setText(ResourceHelper.getStringId(context, "bdp_paycenter_credit_unbind_card"));
                break;
            case cashCard:
                titleView.setText(ResourceHelper.getStringId(context, "bdp_paycenter_yibao_cash_card_manage"));
                tipTitleView.setText(ResourceHelper.getStringId(context, "bdp_paycenter_yibao_cash_card_binded_card"));
                unbindCardView.setText(ResourceHelper.getStringId(context, "bdp_paycenter_yibao_cash_card_unbind_card"));
                break;
            default:
                break;
        }

        updateLayout();
        // Only the close icon is wired here; the other buttons get their listeners in the branch
        // that updateLayout chooses.
        closeIcon.setOnClickListener(this);
    }

    private void updateLayout() {
        // For example, an empty list hides the card panel, shows the unbound panel, and wires only
        // closeUnbindButton.
        if (cards == null || cards.size() == 0) {
            bindLayout.setVisibility(View.GONE);
            unbindLayout.setVisibility(View.VISIBLE);
            bindUnboundState();
        } else {
            bindLayout.setVisibility(View.VISIBLE);
            unbindLayout.setVisibility(View.GONE);
            bindCardButtons();
        }
    }

    private void bindCardButtons() {
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        closeButton.setVisibility(View.VISIBLE);
        ensureLayout.setVisibility(View.GONE);
        addCardItems();
    }

    private void bindUnboundState() {
        closeUnbindButton.setOnClickListener(this);
    }

    private void addCardItems() {
        cardItems = new ArrayList<CardItem>();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each row gets a 4 dp bottom margin, converted to pixels for the current screen.
        params.setMargins(0, 0, 0, ScreenUtils.dpToPx(context, 4.0F));
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < cards.size(); i++) {
            BankCardInfo cardInfo = cards.get(i);
            View view = inflater.inflate(ResourceHelper.getLayoutId(context, "bdp_paycenter_view_bank_card_manage_item"), null);
            // Row ids are the list indices 0 to n-1.
            view.setId(i);

            TextView bankName = (TextView) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_tv_bank_name"));
            TextView cardNum = (TextView) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_tv_card_num"));
            Button button = (Button) view.findViewById(ResourceHelper.getId(context, "bdp_paycenter_bank_card_remove_bind"));

            bankName.setText(cardInfo.getBankName());
            cardNum.setText(String.format(ResourceHelper.getString(context, "bdp_paycenter_bank_card_no"), cardInfo.getCardNo()));
            // Each button gets its own listener that captures its card, so no lookup by index is
            // needed on tap.
            button.setOnClickListener(new RemoveBindClickListener(cardInfo));

            CardItem item = new CardItem();
            item.itemView = view;
            item.removeButton = button;

            cardItems.add(item);

            cardListLayout.addView(view, params);
            // Spacer between consecutive card rows
            if (i != cards.size() - 1) {
                cardListLayout.addView(new TextView(context),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 4.0F)));
            }
        }
    }

    /**
     * Greys out and disables the tapped button and re-enables every other one in orange-yellow.
     * Switching from one row to another therefore frees the row picked before.
     */
    private void enableOtherRemoveBindBtn(View v) {
        if (cardItems == null) {
            return;
        }

        for (int i = 0; i < cardItems.size(); i++) {
            Button button = cardItems.get(i).removeButton;
            if (button == v) {
                button.setTextColor(ResourceHelper.getColor(context, "bdp_dark_gray"));
                button.setEnabled(false);
            } else {
                button.setTextColor(ResourceHelper.getColor(context, "bdp_color_orangeyellow"));
                button.setEnabled(true);
            }
        }
    }

    /**
     * The selection is cleared before the null check, so ensure stays inert after cancel even when
     * no rows exist.
     */
    private void resetRemoveBindState() {
        selectedCard = null;
        if (cardItems == null) {
            return;
        }

        for (int i = 0; i < cardItems.size(); i++) {
            Button button = cardItems.get(i).removeButton;
            button.setTextColor(ResourceHelper.getColor(context, "bdp_color_orangeyellow"));
            button.setEnabled(true);
        }
    }

    /**
     * Keeps a row view together with its remove button so that the button states can be changed
     * across all rows.
     */
    private class CardItem {
        public View itemView;
        public Button removeButton;
    }

    private class RemoveBindClickListener implements View.OnClickListener {
        public BankCardInfo card;

        public RemoveBindClickListener(BankCardInfo card) {
            this.card = card;
        }

        @Override
        public void onClick(View v) {
            enableOtherRemoveBindBtn(v);
            selectedCard = card;
            // Replaces the close button with the confirm row; the tip text shows the card number
            // formatted into a string chosen by card type.
            closeButton.setVisibility(View.GONE);
            ensureLayout.setVisibility(View.VISIBLE);
            switch (cardType) {
                case creditCard:
                    removeTipsView.setText(
                            String.format(
                                    ResourceHelper.getString(context, "bdp_paycenter_credit_removebind_ensure"),
                                    card.getCardNo()));
                    break;
                case cashCard:
                    removeTipsView.setText(
                            String.format(
                                    ResourceHelper.getString(context, "bdp_paycenter_yibao_cash_card_removebind_ensure"),
                                    card.getCardNo()));
                    break;
                default:
                    break;
            }
        }
    }
}
