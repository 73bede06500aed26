/*
 * Handles a tap on one unassigned-officer row. It gets the officer at the stored position from the
 * page's adapter, gives a non-null officer to the page's callback, and goes back through the
 * page's frame unless keepOpen is set.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;
import app.command.officer.Officer;

public class UnassignedOfficerClickListener implements View.OnClickListener
{
    public final UnassignedOfficerPage.UnassignedOfficerAdapter adapter;
    public final int position;

    public UnassignedOfficerClickListener(UnassignedOfficerPage.UnassignedOfficerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        SoundPlayer.play((byte) 0); // 播放点击音乐
        final Officer officer = (Officer) UnassignedOfficerPage.getAdapter(adapter.page).getOfficer(position);
        if (officer != null)
        {
            UnassignedOfficerPage.getCallback(adapter.page).onValue(officer);
        }
        // keepOpen is false unless the two-argument page constructor set it, so by default the
        // page closes after each pick.
        if (!UnassignedOfficerPage.isKeepOpen(adapter.page))
            UnassignedOfficerPage.getDialogHost(adapter.page).goBack();
    }
}
