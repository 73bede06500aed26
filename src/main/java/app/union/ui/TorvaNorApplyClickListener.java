/*
 * Apply-button handler for a list row. It looks up the row's group by the position captured at
 * bind time and stores a TroopData carrying that group id as the fragment's pending request. It
 * then sets mode 1 and runs the request through handler 74.
 */
package app.union.ui;

import android.view.View;
import android.view.View.OnClickListener;

import app.command.union.TorvaNorRankEntry;
import app.army.data.PacketFactory;
import app.army.data.TroopData;
import app.ui.util.SoundPlayer;

public class TorvaNorApplyClickListener implements OnClickListener {
    public final int position;
    public final TorvaNorListFragment.TorvaNorAdapter adapter;

    public TorvaNorApplyClickListener(TorvaNorListFragment.TorvaNorAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        TorvaNorRankEntry group = adapter.fragment.pageInfo.items.get(position);
        // Only a null entry is skipped; position must still lie within items.
        if (group == null) {
            return;
        }

        adapter.fragment.pendingRequest = new TroopData();
        adapter.fragment.pendingRequest.groupId = group.id;
        adapter.fragment.mode = 1;
        adapter.fragment.dispatchPendingRequest(PacketFactory.getInstance().getHandler(74));
    }
}
