package app.bravito;

public interface ArmyInfoPageView {
	/**
	 * 显示错误信息。
	 * 
	 * @param msgTitle 错误信息
	 */
	void showError(String msgTitle);
	/**
	 * ArmyInfoPage implements this by rebuilding the list and then hiding loading.
	 */
	void refreshPage();
}
