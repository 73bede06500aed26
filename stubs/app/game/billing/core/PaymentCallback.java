/*
 * Stand-in for the game's billing client library (app.game.billing), which no registry serves.
 */
package app.game.billing.core;

import app.game.billing.core.result.PaymentResult;

/** Hears the outcome of a request submitted to PaymentManager, on the main thread. */
public interface PaymentCallback {
	void onCommandFinished(PaymentResult result);
}
