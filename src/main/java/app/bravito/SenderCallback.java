package app.bravito;

/**
 * 发送请求完成时回调。
 * 
 *
 */
public interface SenderCallback {
	/**
	 * 刷新界面
	 */
	void onRefresh();
	
	/**
	 * 显示错误信息。
	 * 
	 * @param msg 错误信息。
	 */
	void onError(String msg);
}
