/*
 * On click, plays sound 0 and starts the data source's panel flow on the window's tab host.
 */
package ui.center.web;

import android.view.View;

import app.service.ServiceLocator;
import app.ui.util.SoundPlayer;

public class BuyClickListener implements View.OnClickListener {

    private final WebPageWindow window;

    public BuyClickListener(WebPageWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        ServiceLocator.getInstance().getDataSource().startWithPanel(window.getTabHost().getTabHost());
    }
}
