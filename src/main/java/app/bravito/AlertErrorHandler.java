package app.bravito;

/**
 * A pair of callbacks: show an error title, and reload the list.
 */
public interface AlertErrorHandler {
	void showErrorMessage(String msgTitle);
	void reloadList();
}
