/*
 * Plays sound 0 and runs MoveCommandHandler with args that target the owning RankPage and use slot
 * 7, the same slot the find dialogs send.
 */
package app.torvanor.rank.list;

import android.view.View;

import app.ui.util.SoundPlayer;
import game.command.data.CommandArgs;
import game.command.handler.MoveCommandHandler;

public class TorvaNorClickListener implements View.OnClickListener {

    public final TorvaNorPage page;

    public TorvaNorClickListener(TorvaNorPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);

        CommandArgs args = new CommandArgs();
        args.target = TorvaNorPage.getOwningPage(page);
        args.slot = 7;
        new MoveCommandHandler(args).execute();
    }

}
