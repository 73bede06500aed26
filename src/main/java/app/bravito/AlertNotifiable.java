package app.bravito;

import app.service.Refreshable;

/**
 * 数据有变化。
 * 
 */
public interface AlertNotifiable extends Refreshable {
	/**
	 * 数据已更新
	 */
	void onDataChanged();
}
