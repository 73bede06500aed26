/*
 * Runnable that holds one MapView. When run, it passes that view to MapView's static
 * accessRequestMarches, so all the work and its thread rules stay with MapView.
 */
package app.battle.line;

/**
 * Runnable for trigger the view request of the Map
 */
public class MarchesRequestTask implements Runnable {

	/** the MapView handle by this Runnable */
	public final MapView mapView;

	/**
	 * MarchesRequestTask Constructor
	 *
	 * @param view MapView
	 */
	public MarchesRequestTask(MapView view) {
		mapView = view;
	}

	/**
	 * Thread process
	 */
	@Override
	public void run() {
		// Only delegates; the static triggerViewRequest on MapView does the work.
		MapView.accessRequestMarches(mapView);
	}
}
