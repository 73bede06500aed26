/*
 * Holds the code string; type 18 routes it to treasure group 2.
 */
package app.army.data;

/**
 * A reward code to redeem (treasure handler, type 18).
 */
public class RewardCodeAction extends Message {

	public String code;

	public RewardCodeAction() {
		messageType = 18;
	}
}
