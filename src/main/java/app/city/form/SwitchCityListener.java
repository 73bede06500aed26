/*
 * Click handler that plays sound 0 and asks the game activity's serverAgent to switch to the city
 * whose id the owning AllCitiesPanel's data holds.
 */
package app.city.form;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.util.SoundPlayer;

public class SwitchCityListener implements View.OnClickListener {
    public final AllCitiesPanel owner;

        public SwitchCityListener(AllCitiesPanel owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            SoundPlayer.play((byte) 0);
            // The id is read when the click happens, so the switch targets whatever city data the
            // panel holds at that moment.
            GameActivity.GAME_ACT.serverAgent.switchCity(AllCitiesPanel.getCityData(owner).id);
        }
    }
