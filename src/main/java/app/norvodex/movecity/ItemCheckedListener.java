/*
 * Keeps the stratagem panel's selection in step with one row's checkbox and enables the confirm
 * button only while at least one row is selected.
 */
package app.norvodex.movecity;

import android.widget.CompoundButton;

/**
 * CheckBox的选择变化监听类
 *
 * 
 */
public class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * 选择数据
	 */
	public final StratagemPanel.SelectionHolder owner;
	/**
	 * 位置
	 */
	public final int position;

	/**
	 * 构造函数
	 * @param holder  选择数据
	 * @param position  位置
	 */
	public ItemCheckedListener(StratagemPanel.SelectionHolder holder, int position) {
		owner = holder;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking a row stores its position and enables confirm. Unchecking removes the position
		// and disables confirm only when no other position remains selected, e.g. two selected
		// rows unchecked one by one disable it on the second.
		if (isChecked) {
			StratagemPanel.getSelection(owner.panel).put(position, isChecked);
			StratagemPanel.getConfirmButton(owner.panel).setEnabled(true);
		} else {
			StratagemPanel.getSelection(owner.panel).delete(position);
			if (StratagemPanel.getSelection(owner.panel).size() > 0) {
				return;
			}
			StratagemPanel.getConfirmButton(owner.panel).setEnabled(false);
		}
	}
}
