/*
 * Stand-in for the game's billing client library (app.game.billing), which no registry serves:
 * the outcome of a billing request, as BaiduPayment reads it.
 */
package app.game.billing.core.result;

public class PaymentResult {
	/** What was asked: 3 places an order. */
	public int type;
	/** 1 when the billing service took the request; any other value is its error code. */
	public int status;
}
