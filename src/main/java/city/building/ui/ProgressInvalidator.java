/*
 * Runnable that calls invalidate on one progress bar, so posting it schedules a redraw of that
 * bar.
 */
package city.building.ui;

import com.belleria.war2victory.game.ui.mainui.building.CityCountdownProgressBar;

public class ProgressInvalidator implements Runnable {
    public final CityCountdownProgressBar bar;

    public ProgressInvalidator(CityCountdownProgressBar progressBar) {
        super();
        this.bar = progressBar;
    }
    @Override
    public void run() {
        bar.invalidate();
    }
}
