/*
 * Click handler bound to a row's join button: it plays sound 1, looks up the row's group by the
 * stored position and executes a ChatSendCommand built with that group's id. A null entry is
 * ignored.
 */
package app.union.ui;

import android.view.View;
import android.view.View.OnClickListener;

import app.command.union.TorvaNorRankEntry;
import app.city.rule.task.ChatSendCommand;
import app.ui.util.SoundPlayer;

public class TorvaNorInfoClickListener implements OnClickListener {
    public final TorvaNorListFragment.TorvaNorAdapter adapter;
    public final int position;

    public TorvaNorInfoClickListener(TorvaNorListFragment.TorvaNorAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        TorvaNorRankEntry group = adapter.fragment.pageInfo.items.get(position);
        if (group == null) {
            return;
        }

        ChatSendCommand chatSendCommand = new ChatSendCommand(group.id);
        chatSendCommand.execute();
    }
}
