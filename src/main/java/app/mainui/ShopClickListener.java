/*
 * On click, plays sound 0 and executes a new CollectionRefreshTask, so each click starts its own
 * task.
 */
package app.mainui;

import android.view.View;

import app.collection.CollectionRefreshTask;
import app.ui.util.SoundPlayer;

public class ShopClickListener implements View.OnClickListener {

    public final MainUi owner;

    public ShopClickListener(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        CollectionRefreshTask collectionRefreshTask = new CollectionRefreshTask();
        collectionRefreshTask.execute();
    }
}
