/*
 * Shows bank cards as radio buttons whose ids are their positions plus one, so the group's checked
 * id maps back to a card. The selected position is kept across setData calls when it still fits
 * the new list.
 */
package com.baidu.platformsdk.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.platformsdk.pay.coder.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

/** The user's bound cards, one of which is selected (the first to begin with). */
public class BankCardChooseLayout extends RadioGroup {

	private final List<BankCardInfo> cards = new ArrayList<BankCardInfo>();

	public BankCardChooseLayout(Context context) {
		super(context);
	}

	public BankCardChooseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<BankCardInfo> list) {
		int selected = getSelectedIndex();
		clearCheck();
		removeAllViews();
		cards.clear();
		if (list != null) {
			cards.addAll(list);
		}
		for (int i = 0; i < cards.size(); i++) {
			RadioButton button = new RadioButton(getContext());
			// Ids start at 1, and the checked id minus one gives back the card's position.
			button.setId(i + 1);
			button.setText(cards.get(i).getBankName() + " " + cards.get(i).getCardNo());
			addView(button);
		}
		// If the third card was selected and the new list has two, position 2 is out of range and
		// the first card is selected; an empty list selects nothing.
		setSelectItem(selected < 0 || selected >= cards.size() ? 0 : selected);
	}

	public void setSelectItem(int index) {
		if (index >= 0 && index < cards.size()) {
			check(index + 1);
		}
	}

	/** The selected card's position, -1 when none is. */
	public int getSelectedIndex() {
		return getCheckedRadioButtonId() - 1;
	}

	public BankCardInfo getSelected() {
		int index = getSelectedIndex();
		return index >= 0 && index < cards.size() ? cards.get(index) : null;
	}
}
