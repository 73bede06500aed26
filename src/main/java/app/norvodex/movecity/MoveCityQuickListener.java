package app.norvodex.movecity;

import android.view.View;

import client.war.core.logic.march.event.CityDetail;
import app.army.data.PacketFactory;
import app.ui.util.SoundPlayer;

/**
 * Each click replaces the owner's CityInfo with a fresh one, sets actionType 1 and targetType 0,
 * and passes it to handler 38 through applyTo.
 */
public class MoveCityQuickListener implements View.OnClickListener {

    public final AlmsdeedDialog owner;

    public MoveCityQuickListener(AlmsdeedDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // The new object must be stored first, because the next two lines change it through the
        // getter.
        AlmsdeedDialog.setCityInfo(owner, new CityDetail());
        AlmsdeedDialog.getCityInfo(owner).actionType = 1;
        AlmsdeedDialog.getCityInfo(owner).targetType = 0;
        owner.applyTo(PacketFactory.getInstance().getHandler(38));
    }
}
