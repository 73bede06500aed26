/*
 * Carries a target id, mode, cost and level; type 80 makes getGroup route it to officer group 3.
 */
package app.army.data;

/**
 * A resource production order for a target: mode, cost and level (officer handler, type 80).
 */
public class ProductionRequest extends Message {

	public long targetId;
	public int mode;
	public int cost;
	public int level;

	public ProductionRequest() {
		messageType = 80;
	}
}
