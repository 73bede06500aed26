/*
 * Plays the click sound and starts a MailListLoader; the ChatOpenCallback passed in opens a mail
 * window for the dialog's player once loading finishes.
 */
package app.mail;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 我要写信（打开写信窗口）
 */
public class MailWriteClickListener implements View.OnClickListener {

    public final PlayerInfoDialog owner;

    public MailWriteClickListener(PlayerInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // 先调用获取数据
        new MailListLoader().start(new ChatOpenCallback(this));
    }
}
