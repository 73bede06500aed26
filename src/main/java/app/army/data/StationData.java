/*
 * Holds a station id and a commander name; type 73, legion group 8.
 */
package app.army.data;

/**
 * A station to garrison (legion handler, type 73).
 */
public class StationData extends Message {

	public long stationId;
	public String commanderName;

	public StationData() {
		messageType = 73;
	}
}
