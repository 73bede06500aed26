/*
 * Holds the views of one countdown row and turns a row state into the action button's background,
 * label and enabled flag. BuildingQueueItem fills the view fields once when it inflates the row,
 * then calls setState on every refresh.
 */
package city.building.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.game.ui.mainui.building.CityCountdownProgressBar;
import com.belleria.war2victorylib.R;

public class BuildingItemHolder {

    public View root;
    public Button actionButton;
    public ImageView itemIcon, helpIcon;
    public CityCountdownProgressBar progressBar;
    public TextView nameText, remainTimeText;

    /**
     * Starts at -1, which matches none of the three state constants, so the first setState call
     * always styles the button.
     */
    public int state = -1;

    public void setState(int state) {
        // Returns early when the state has not changed, so per-second refreshes restyle the button
        // only when a row crosses a threshold. A value outside the three constants is stored but
        // leaves the button unchanged.
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case BuildingQueueItem.STATE_INTERRUPT:
                actionButton.setBackgroundResource(R.drawable.button_city_building_selector_blue);
                actionButton.setEnabled(true);
                actionButton.setText(R.string.nv01s179);
                break;
            case BuildingQueueItem.STATE_START_FINISHED:
                actionButton.setBackgroundResource(R.drawable.button_city_building_selector_yellow);
                actionButton.setEnabled(true);
                actionButton.setText(R.string.S10001);
                break;
            case BuildingQueueItem.STATE_ALMOST_FINISHED:
                actionButton.setBackgroundResource(R.drawable.button_city_building_selector_green);
                actionButton.setText(R.string.nv01s183);
                actionButton.setEnabled(true);
                break;
        }
    }

}
