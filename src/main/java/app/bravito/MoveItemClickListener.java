/*
 * Click handler for a row's arrow button: plays sound 0, shows the loading indicator and requests
 * the move detail for its item.
 */
package app.bravito;

import android.view.View;

import app.command.intel.IntelItem;
import app.ui.util.SoundPlayer;

import com.belleria.war2victory.activity.GameActivity;

public class MoveItemClickListener implements View.OnClickListener {

    public final MoveListAdapter adapter;
    public final IntelItem item;

    public MoveItemClickListener(MoveListAdapter adapter, IntelItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();
        // The adapter is the callback, so it hides the loading indicator and opens or reports the
        // result.
        MoveDetailRequest request = new MoveDetailRequest(adapter);
        request.fetchDetail(item.state, item.id);
    }
}
