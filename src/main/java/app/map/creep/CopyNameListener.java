/*
 * On click, plays sound 1 and copies the text currently shown in the player tile window's name
 * view to the system clipboard, then shows a confirmation toast.
 */
package app.map.creep;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class CopyNameListener implements android.view.View.OnClickListener
{
    public final PlayerTileInfoWindow window;

    public CopyNameListener(final PlayerTileInfoWindow window)
    {
        this.window = window;
    }

    @Override
    public void onClick(final View v)
    {
        SoundPlayer.play((byte) 1);
        // This copies what nameText shows, the player name, because the copy button is only
        // visible for non-empty tiles.
        final ClipboardManager clipboard = (ClipboardManager) PlayerTileInfoWindow
                .getActivity(this.window).getSystemService(Context.CLIPBOARD_SERVICE);
        // setPrimaryClip replaces whatever the clipboard held. The label copy name is the clip's
        // description and is not part of the copied text.
        clipboard
                .setPrimaryClip(ClipData.newPlainText(
                        "copy name", PlayerTileInfoWindow.getNameText(
                                this.window).getText()));
        MainUi.getInstance().animToast.show(R.string.nv01s755);
    }
}
