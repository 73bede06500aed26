package app.army.data;

/**
 * An exchange of diamonds for gold.
 */
public class GoldExchangeMessage extends Message2 {

	public int amount;
}
