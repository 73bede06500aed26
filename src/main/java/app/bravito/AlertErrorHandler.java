/*
 * Declares two callbacks: one shows an error title and one refreshes a page.
 */
package app.bravito;

public interface AlertErrorHandler {
	void showError2(String msgTitle);
	void refreshPage2();
}
