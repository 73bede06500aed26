/*
 * Drives the game's mail window with scripted server replies and checks what it shows and the hex
 * requests it sends. Each test first gives replies for the codes it expects. openMail then enters
 * the game, opens the toolbar mail icon and waits until the inbox lists the "Greetings" mail from
 * LIST. Tests then act on the MailTabWindow's pages or on a MailDetailWindow opened from that row.
 * Each waits for a window, dialog or text, then compares the recorded request with the expected
 * bytes.
 */
package app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.game.ui.mainui.toolbar.MailIcon;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;

import alert.AlertManager;
import app.ui.anim.RewardDialog;

/**
 * Mail (toolbar mail icon, 9001): read a mail (9002) and claim its attachment (9008), write one
 * (9004), delete one (9003).
 */
@RunWith(FreshSandboxRunner.class)
public class MailJobsTest extends GameTestBase {

    /** 9001: the inbox page holds mail 11 from Alice; the system and sent pages are empty. */
    public static final String LIST = "9001 1 i:3 b:0 i:1 i:1 i:1 l:11 b:0 s:Alice s:Greetings l:1700000000000 b:0 b:0"
            + " b:1 i:1 i:1 i:0 b:2 i:1 i:1 i:0";

    /**
     * Uses LIST, so the inbox holds mail 11, "Greetings" from Alice, and the system and sent pages
     * start empty.
     */
    private GameActivityDK openMail() throws Exception {
        return openMail(LIST);
    }

    /**
     * The list reply is given before enterGame. Waiting on the "Greetings" text as well as the
     * window type means callers get an inbox whose row is already shown and can be clicked.
     */
    private GameActivityDK openMail(String list) throws Exception {
        reply(list);
        GameActivityDK game = enterGame();
        openToolbarIcon(MailIcon.ICON_INDEX);
        waitFor("the mail window", () -> game.mGameWindowManager.currentWindow instanceof MailTabWindow
                && texts().contains("Greetings"));
        return game;
    }

    @Test
    public void readsAMailAndClaimsItsAttachment() throws Exception {
        // The 9002 and 9008 replies share one string, split by a newline. The mail carries one
        // attachment, "Gem" with count 3, which the detail window must show as "x3".
        reply("9002 1 l:11 b:0 s:Alice l:2002 s:Greetings l:1700000000000 s:\"Hello commander\" b:0 i:1 i:7 s:Gem i:3 s:\"A gem\"\n9008 1");
        GameActivityDK game = openMail();
        clickText("Greetings");
        waitFor("the mail", () -> game.mGameWindowManager.currentWindow instanceof MailDetailWindow);
        assertTrue(texts().toString(), texts().contains("Hello commander") && texts().contains("x3"));
        // The read request ends in 0b, which is 11, the id of the mail in LIST.
        assertEquals("00000000000000000b", requests(9002).get(0));

        ((MailDetailWindow) game.mGameWindowManager.currentWindow).rewardButton.performClick();
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        // The claim request is the same mail id 11 written as eight bytes.
        assertEquals("000000000000000b", requests(9008).get(0));
    }

    @Test
    public void theSendersCardOpensFromHisMail() throws Exception {
        // The mail's l:2002 is the sender id. The 24002 reply is Alice's card with 1500 and Iron,
        // which the card must show.
        reply("9002 1 l:11 b:0 s:Alice l:2002 s:Greetings l:1700000000000 s:Hi b:-1 i:0\n"
                + "24002 1 s:Alice s:\"\" b:0 l:1500 b:1 l:9 s:Iron s:\"\" i:0 i:0 i:0 l:0 l:0 l:1 l:100 s:\"\" i:0 l:0");
        GameActivityDK game = openMail();
        clickText("Greetings");
        waitFor("the mail", () -> game.mGameWindowManager.currentWindow instanceof MailDetailWindow);
        game.findViewById(com.belleria.war2victorylib.R.id.mail_content_dialog_bottom_button1).performClick();
        waitFor("the card", () -> game.mGameWindowManager.currentWindow instanceof PlayerInfoDialog);
        assertTrue(texts().toString(), texts().contains("Alice") && texts().contains("Iron") && texts().contains("1500"));
        // 0x7d2 is 2002, the sender id from the 9002 reply, so the card is asked for by sender
        // rather than by mail id 11.
        assertEquals("00000000000007d2", requests(24002).get(0));
    }

    @Test
    public void repliesToAndForwardsAMail() throws Exception {
        reply("9002 1 l:11 b:0 s:Alice l:2002 s:Greetings l:1700000000000 s:\"Hello commander\" b:-1 i:0");
        GameActivityDK game = openMail();
        // The tab window is kept before the mail opens, so the later waits can check that this
        // same instance is back on top.
        MailTabWindow window = (MailTabWindow) game.mGameWindowManager.currentWindow;
        clickText("Greetings");
        waitFor("the mail", () -> game.mGameWindowManager.currentWindow instanceof MailDetailWindow);
        game.findViewById(com.belleria.war2victorylib.R.id.mail_content_dialog_bottom_button3).performClick();
        // Index 3 is the write page (fourthPage). The reply must fill the receiver with the sender
        // and prefix the subject with "Re: ".
        waitFor("the reply", () -> window.getCurrentIndex() == 3 && game.mGameWindowManager.currentWindow == window);
        assertEquals("Alice", window.fourthPage.receiverEdit.getText().toString());
        assertEquals("Re: Greetings", window.fourthPage.subjectEdit.getText().toString());

        // Back to the inbox page (index 0) so the same mail can be opened a second time, now to
        // forward it.
        window.setCurrentIndex(0);
        clickText("Greetings");
        waitFor("the mail", () -> game.mGameWindowManager.currentWindow instanceof MailDetailWindow);
        game.findViewById(com.belleria.war2victorylib.R.id.mail_content_dialog_bottom_btn_forward).performClick();
        waitFor("the forward", () -> window.getCurrentIndex() == 3 && game.mGameWindowManager.currentWindow == window);
        assertEquals(game.getString(com.belleria.war2victorylib.R.string.mail_action_forward_prefix) + "Greetings",
                window.fourthPage.subjectEdit.getText().toString());
        assertEquals("Hello commander", window.fourthPage.bodyEdit.getText().toString());
    }

    @Test
    public void aFailedReadShowsTheErrorAndOpensNothing() throws Exception {
        // Status -1 followed by a message string. The message must show while the tab window stays
        // on top, with no detail window.
        reply("9002 -1 s:\"No such mail\"");
        GameActivityDK game = openMail();
        clickText("Greetings");
        waitForText("No such mail");
        assertTrue(game.mGameWindowManager.currentWindow instanceof MailTabWindow);
    }

    @Test
    public void writesAMail() throws Exception {
        reply("9004 1");
        GameActivityDK game = openMail();
        MailTabWindow window = (MailTabWindow) game.mGameWindowManager.currentWindow;
        // Opens the write page directly, with no mail behind it, so its fields hold only what the
        // test types.
        window.setCurrentIndex(3);
        SendMailWindow write = window.fourthPage;
        ((EditText) write.receiverEdit).setText("Bob");
        write.subjectEdit.setText("Hi");
        write.bodyEdit.setText("Meet at dawn");
        write.sendButton.performClick();
        // Each string is sent as a two-byte length, then its bytes: 0003 for "Bob", 0002 for "Hi",
        // 000c (12) for "Meet at dawn". The space inside the last literal is removed before
        // comparing.
        waitForText(game.getString(com.belleria.war2victorylib.R.string.S10051));
        // receiver, channel 0, subject, content
        assertEquals("0003426f62" + "00000000" + "00024869" + "000c4d65657420617420646177 6e".replace(" ", ""),
                requests(9004).get(0));
    }

    @Test
    public void deletesAMail() throws Exception {
        reply("9003 1");
        GameActivityDK game = openMail();
        // firstPage is the inbox page, index 0.
        MailWindow inbox = ((MailTabWindow) game.mGameWindowManager.currentWindow).firstPage;
        // Edit mode comes first, so the following click on "Greetings" marks that row for the
        // delete button.
        inbox.editButton.performClick();
        clickText("Greetings");
        inbox.deleteButton.performClick();
        waitFor("the confirmation", () -> AlertManager.getCurrent() instanceof ConfirmDeleteDialog);
        ((ConfirmDeleteDialog) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        // Waits on the request itself, since nothing on screen is checked after confirming.
        waitFor("the delete", () -> !requests(9003).isEmpty());
        // type 0, one mail, id 11
        assertEquals("0000000001000000000000000b", requests(9003).get(0));
    }

    /**
     * String.replace swaps every match, but "b:1 i:1 i:1 i:0" occurs once in LIST (the sent page
     * starts with b:2), so only the system page changes.
     */
    @Test
    public void pullsTheNextSystemPageFromTheEnd() throws Exception {
        // the system mail (type 1) is page 1 of 2, with one notice: only a pull from the end is open
        GameActivityDK game = openMail(LIST.replace("b:1 i:1 i:1 i:0",
                "b:1 i:1 i:2 i:1 l:21 b:0 s:Staff s:Notice l:1700000000000 b:0 b:0"));
        MailTabWindow window = (MailTabWindow) game.mGameWindowManager.currentWindow;
        // Index 1 is the system page, secondPage.
        window.setCurrentIndex(1);
        waitForText("Notice");
        // Counts the 9001 requests already made, the first list load included, so the page request
        // must appear at index loads.
        int loads = requests(9001).size();
        PullToRefreshListView list = window.secondPage.pullList.pullListView;
        // a finger drags the list up from its end and lets go
        long now = SystemClock.uptimeMillis();
        // The touch starts 10 px above the list's bottom edge. It moves up 40 px every 20 ms for
        // ten steps, then lifts at 250 ms, 400 px above the start: a pull from the end.
        int x = list.getWidth() / 2;
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, x, y - 400, 0));
        // Only a new 9001 request shows that the pull was taken.
        waitFor("the page request", () -> requests(9001).size() > loads);
        // one type, 1, its page 2; no query
        assertEquals("00000001" + "01" + "00000002" + "00000000", requests(9001).get(loads));
    }
}
