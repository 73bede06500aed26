/*
 * Four byte fields, one per resource; it is not a Message, so it has no routing type.
 */
package app.army.data;

/**
 * The storehouse's protection percents of food, oil, steel and rare ore, each from 0.
 */
public class ResourceRequest {

	public byte lsPercent;
	public byte syPercent;
	public byte gtPercent;
	public byte xkPercent;
}
