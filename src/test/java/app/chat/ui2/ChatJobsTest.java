package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.mainui.MainUi;

/**
 * Chat: the main screen's ticker shows the server's notice (13002), and tapping it opens the chat
 * panel, which sends a world message (6005).
 */
@RunWith(FreshSandboxRunner.class)
public class ChatJobsTest extends GameTestBase {

    @Test
    public void theTickerOpensTheChatWhichSendsToTheWorld() throws Exception {
        reply("13002 1 i:1 s:\"Server news\"\n6005 1");
        GameActivityDK game = enterGame();
        waitForText("Server news");

        MainUi.getInstance().chatView.container.performClick();
        waitFor("the chat", () -> game.mGameWindowManager.currentWindow instanceof ChatPanel);
        ChatPanel chat = (ChatPanel) game.mGameWindowManager.currentWindow;
        chat.messageInput.setText("Hello world");
        chat.sendButton.performClick();
        waitFor("the message to go", () -> !requests(6005).isEmpty());
        // the text, as a string
        assertEquals("000b48656c6c6f20776f726c64", requests(6005).get(0));
        waitFor("the input to clear", () -> chat.messageInput.getText().length() == 0);
    }

    /** A world message from Bob (2002) of legion Iron: id, channel, type, time, text, sender ... */
    static final String BOB = "l:7 i:0 i:0 l:1700000000000 b:0 s:\"Hi all\" s:#FFFFFF i:0 s:Bob s:\"\" s:\"\""
            + " l:2002 l:2002 b:0 b:0 s:\"\" l:0 s:Iron i:1 s:\"\" i:0 b:0 l:0 b:0 s:\"\" b:0 i:0 b:0 l:0 s:\"\"";

    @Test
    public void aPlayerInTheChatGetsAMail() throws Exception {
        reply("6016 1 i:0 b:1 i:1 " + BOB + "\n" + app.mail.MailJobsTest.LIST);
        GameActivityDK game = enterGame();
        MainUi.getInstance().chatView.container.performClick();
        waitFor("the chat", () -> game.mGameWindowManager.currentWindow instanceof ChatPanel && texts().contains("Hi all"));
        clickText("[Iron]");
        ChatPlayerPopup popup = ((ChatPanel) game.mGameWindowManager.currentWindow).chatPresenter;
        waitFor("the player's card", () -> popup.popupWindow.isShowing());
        assertEquals("Iron", popup.union.getText().toString());

        popup.mailButton.performClick();
        waitFor("the mail to Bob", () -> game.mGameWindowManager.currentWindow instanceof app.mail.MailWindow2);
        assertEquals("Bob", ((app.mail.MailWindow2) game.mGameWindowManager.currentWindow).fourthPage.receiverEdit.getText().toString());
    }
}
