/*
 * Handles a tap on one assigned-officer row. It fetches the officer at the stored position through
 * the page's adapter and passes a non-null result to the page's callback. It then closes the page
 * unless the page was built with keepOpen set.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;
import app.command.officer.Officer;

public class AssignedOfficerClickListener implements View.OnClickListener
{
    public final AssignedOfficerPage.AssignedOfficerAdapter adapter;
    public final int position;

    public AssignedOfficerClickListener(AssignedOfficerPage.AssignedOfficerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        SoundPlayer.play((byte) 0); // 播放点击音乐
        Officer officer = (Officer) AssignedOfficerPage.getAdapter(adapter.page).getOfficer(position);
        if (officer != null)
        {
            AssignedOfficerPage.getCallback(adapter.page).onValue(officer);
        }
        // keepOpen is false unless the two-argument page constructor set it, so by default each
        // pick goes back after the callback has run.
        if (!AssignedOfficerPage.isKeepOpen(adapter.page))
            AssignedOfficerPage.getDialogHost(adapter.page).goBack();
    }
}
