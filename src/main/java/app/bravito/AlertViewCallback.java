package app.bravito;

/**
 * 查看信息时的接口。
 * 
 *
 */
public interface AlertViewCallback {
	/**
	 * 显示错误信息。
	 * 
	 * @param msgTitle 标题
	 */
	void showError(String msgTitle);
	
	/**
	 * 数据有变化。
	 */
	void onInfoLoaded();
}
