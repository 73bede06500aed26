/*
 * Toolbar entry that opens mail in two stages. A tap shows the loading indicator and starts a
 * MailListLoader with a MailIconCallback wrapping this icon; openMail then hides the loading
 * indicator and shows a MailTabWindow on the given tab. Waves of type 1 show their count on the
 * icon once a flash listener is set, and setIndex records the position in static ICON_INDEX.
 */
package com.belleria.war2victory.game.ui.mainui.toolbar;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui2.WaveManager;
import app.ui.window.TabWindow;
import app.mail.MailListLoader;
import app.mail.MailTabWindow;
import ui.mainui.toolbar.MailIconCallback;
import app.ui.anim.FlashStartListener;
import app.command.event.Wave;

public class MailIcon extends ToolBarIcon implements WaveManager.WaveListener
{
	public static int ICON_INDEX;

	public MailIcon(Context context)
	{
		super(context, 0, false);
		setText(R.string.S10023);
		setIcon(R.drawable.rb11);
	}
	/**
	 * Static entry point that forwards to openMail on the given icon.
	 */
	public static void openMailFrom(MailIcon icon, int index) {
		icon.openMail(index);
	}

    /**
     * Must follow showLoading from onIconClick, since it hides the indicator before opening the
     * window.
     */
    public final void openMail(int index)
    {
        GameActivity.GAME_ACT.hidenLoading();
        TabWindow window = new MailTabWindow(null, false, "");
        window.setCurrentIndex(index);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
    }

	@Override
	public void onIconClick()
	{
		GameActivity.GAME_ACT.showLoading();
		MailListLoader task = new MailListLoader();
		task.start(new MailIconCallback(this));
	}

	
	@Override
	public void onWaveComing(Wave wave)
	{
		setResident(true, wave.count);
	}
	
	@Override
	public void setIndex(int index) {
		super.setIndex(index);
		ICON_INDEX = index;
	}

	@Override
	public void setMenuFlashListener(FlashStartListener listener)
	{
		super.setMenuFlashListener(listener);
		WaveManager.getInstance().addListener(1, this);
	}
}
