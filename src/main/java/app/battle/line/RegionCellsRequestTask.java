/*
 * Runnable that holds one MapView. When run, it passes that view to MapView's static
 * accessRequestRegionCells, so what gets loaded and when is decided there.
 */
package app.battle.line;

/**
 * Runnable for load the next Map information
 */
public class RegionCellsRequestTask implements Runnable {
	
	/** the MapView handle by this Runnable */
	public final MapView mapView;
	
	/**
	 * Class Constructor
	 *
	 * @param nextView MapView
	 */
	public RegionCellsRequestTask(MapView nextView) {
		mapView = nextView;
	}

	/**
	 * Thread process
	 */
	@Override
	public void run() {
		// Only delegates; the static loadNextRegion on MapView does the work.
		MapView.accessRequestRegionCells(mapView);
	}
}
