package app.mail;

import com.belleria.war2victory.activity.GameActivity;

/**
 * 数据加载完成后打开写信窗口
 */
public class ChatOpenCallback implements MailListLoader.OnDoneListener {

    public final MailWriteClickListener owner;

    public ChatOpenCallback(MailWriteClickListener owner) {
        this.owner = owner;
    }

    /**
     * Runs once MailListLoader finishes. It hides loading and opens a mail window addressed to the
     * target player's name.
     */
    @Override
    public void onDone() {
        GameActivity.GAME_ACT.hidenLoading();
        MailTabWindow mailWin = new MailTabWindow(null, false, "");
        mailWin.showMessage(owner.owner.targetPlayer.name);
        owner.owner.activity.mGameWindowManager.showWindow(mailWin);
    }
}
