package app.norvodex.movecity;

import android.view.View;

import app.army.data.CityInfo;
import app.army.data.PacketFactory;
import app.ui.util.SoundPlayer;

/**
 * Each click replaces the owner's CityInfo with a fresh one, sets move type 1 and count 0,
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
        AlmsdeedDialog.setCityInfo(owner, new CityInfo());
        AlmsdeedDialog.getCityInfo(owner).type = 1;
        AlmsdeedDialog.getCityInfo(owner).count = 0;
        owner.applyTo(PacketFactory.getInstance().getHandler(38));
    }
}
