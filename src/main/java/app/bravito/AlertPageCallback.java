package app.bravito;

/**
 * 信息分页接口。
 * 
 *
 */
public interface AlertPageCallback {
	/**
	 * 刷新界面
	 */
	void onRefresh();
	
	/**
	 * 显示错误信息。
	 * 
	 * @param msgTitle 错误信息
	 */
	void showError(String msgTitle);
}
