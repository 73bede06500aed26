/*
 * Exercises the chat from the main screen through GameTestBase. Each test gives server answers
 * with reply, enters the game and drives views directly with performClick, touch events or text
 * clicks. It then reads back the hex payloads that the client sent, with requests(code). In those
 * payloads a text goes out as a two-byte length followed by its bytes, and a player id goes out as
 * eight bytes. BOB and PHRASES are shared reply pieces. The voice tests also run a VoiceServer on
 * a fresh temporary directory and always stop it in finally, even when a wait fails.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.game.ui.mainui.toolbar.AllianceIcon;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import alert.AlertManager;
import app.mainui.MainUi;
import dialog.confirm.ServerNameInputDialog;
import standin.voice.VoiceServer;

/**
 * Chat: the main screen's ticker shows the server's notice (13002), and tapping it opens the chat
 * panel, which sends a world message, a quick phrase, a game master's order or an emote (6005),
 * drops a favourite (1029) and records a voice message that goes up to the voice server (6001)
 * and out with its address (6008), or downloads and plays one; a player's name in the chat (6016) opens his card, which writes
 * him a mail or a private message (6007). The alliance board posts an order from a list (14002).
 */
@RunWith(FreshSandboxRunner.class)
public class ChatJobsTest extends GameTestBase {

    @Test
    public void theTickerOpensTheChatWhichSendsToTheWorld() throws Exception {
        // The 6005 answer is given up front so that the send made later in the test has a reply
        // waiting.
        reply("13002 1 i:1 s:\"Server news\"\n6005 1");
        GameActivityDK game = enterGame();
        waitForText("Server news");

        // The ticker is opened by clicking its container view rather than by a touch on the scene.
        MainUi.getInstance().chatView.container.performClick();
        waitFor("the chat", () -> game.mGameWindowManager.currentWindow instanceof ChatPanel);
        ChatPanel chat = (ChatPanel) game.mGameWindowManager.currentWindow;
        chat.messageInput.setText("Hello world");
        chat.sendButton.performClick();
        // The send is awaited instead of asserted at once, because the payload appears only after
        // the click has been handled.
        waitFor("the message to go", () -> !requests(6005).isEmpty());
        // the text, as a string
        assertEquals("000b48656c6c6f20776f726c64", requests(6005).get(0));
        // The input clears only after the send, so this is a second wait.
        waitFor("the input to clear", () -> chat.messageInput.getText().length() == 0);
    }

    /** A world message from Bob (2002) of legion Iron: id, channel, type, time, text, sender ... */
    static final String BOB = "l:7 i:0 i:0 l:1700000000000 b:0 s:\"Hi all\" s:#FFFFFF i:0 s:Bob s:\"\" s:\"\""
            + " l:2002 l:2002 b:0 b:0 s:\"\" l:0 s:Iron i:1 s:\"\" i:0 b:0 l:0 b:0 s:\"\" b:0 i:0 b:0 l:0 s:\"\"";

    @Test
    public void aPlayerInTheChatGetsAMailOrAPrivateMessage() throws Exception {
        // One batch serves the whole test: the chat list (6016) holding BOB, the private-message
        // answer (6007) and MailJobsTest.LIST for the mail window.
        reply("6016 1 i:0 b:1 i:1 " + BOB + "\n6007 1\n" + app.mail.MailJobsTest.LIST);
        GameActivityDK game = enterGame();
        MainUi.getInstance().chatView.container.performClick();
        waitFor("the chat", () -> game.mGameWindowManager.currentWindow instanceof ChatPanel && texts().contains("Hi all"));
        ChatPanel chat = (ChatPanel) game.mGameWindowManager.currentWindow;
        // The card object is kept in a local because both card openings later in the test reuse
        // it.
        ChatPlayerPopup popup = chat.chatPresenter;
        // "[Iron]" is BOB's legion name in brackets, and clicking it opens Bob's card.
        clickText("[Iron]");
        waitFor("the player's card", () -> popup.popupWindow.isShowing());
        assertEquals("Iron", popup.union.getText().toString());
        popup.mailButton.performClick();
        waitFor("the mail to Bob", () -> game.mGameWindowManager.currentWindow instanceof app.mail.MailTabWindow);
        // The mail window's fourth page comes up with Bob already filled in as the receiver.
        assertEquals("Bob", ((app.mail.MailTabWindow) game.mGameWindowManager.currentWindow).fourthPage.receiverEdit.getText().toString());

        // goBack must return to the very same ChatPanel instance, which is why the wait compares
        // by identity.
        game.mGameWindowManager.goBack();
        waitFor("the chat again", () -> game.mGameWindowManager.currentWindow == chat);
        clickText("[Iron]");
        waitFor("the player's card", () -> popup.popupWindow.isShowing());
        // The card's send button turns the chat's next message into a private one to Bob, so the
        // typed text goes out as 6007 and not as 6005.
        popup.sendButton.performClick();
        chat.messageInput.setText("Psst");
        chat.sendButton.performClick();
        waitFor("the message to go", () -> !requests(6007).isEmpty());
        // to Bob (2002), the text
        assertEquals("00000000000007d2" + "000450737374", requests(6007).get(0));
    }

    /** 6 with phase 1: the chat takes phrases from the list instead of typed text. */
    static final String PHRASES = "6 1 b:1 b:1 l:0 l:0 i:0 b:1 b:0 b:0 b:0 b:1 b:1 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 i:0 i:0 i:0"
            + " b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 i:0 i:0 i:0 i:0 i:0\n";

    @Test
    public void aGameMasterTypesAnOrderIntoTheWorldChat() throws Exception {
        // the login (1001) says the player is a game master
        reply("1001 1 b:1\n" + PHRASES + "1027 1 i:0\n6005 1");
        // PHRASES switches the input to the phrase list, where the game-master entry appears, and
        // 1027 answers with zero phrases.
        GameActivityDK game = enterGame();
        MainUi.getInstance().chatView.container.performClick();
        waitFor("the chat", () -> game.mGameWindowManager.currentWindow instanceof ChatPanel);
        ((ChatPanel) game.mGameWindowManager.currentWindow).messageInputButton.performClick();
        waitForText("GM order");
        clickText("GM order");
        waitFor("the order's input", () -> AlertManager.getCurrent() instanceof ServerNameInputDialog);
        // The order's input dialog is whatever AlertManager currently shows.
        ServerNameInputDialog input = (ServerNameInputDialog) AlertManager.getCurrent();
        input.input.setText("Go");
        // The dialog's first button confirms the typed order.
        input.buttons.get(0).alertButton.performClick();
        waitFor("the order to go", () -> !requests(6005).isEmpty());
        // 0x0002 is the length of "Go"; the order goes out as an ordinary world message (6005).
        assertEquals("0002476f", requests(6005).get(0));
    }

    @Test
    public void theAllianceBoardPostsAnOrderFromTheList() throws Exception {
        // 6 with posts from a list (postEnabled), and the list "Orders" (20) with one order
        reply("6 1 b:1 b:1 l:0 l:0 i:0 b:0 b:0 b:0 b:0 b:1 b:1 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 i:0 i:0 i:0"
                + " b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:1 b:0 b:0 b:0 i:0 i:0 i:0 i:0 i:0\n"
                + "20 1 i:0 i:0 i:0 i:1 s:Orders i:1 l:5 l:1 s:\"Hold the line\" s:\"\" s:\"\" b:0 i:0 i:0\n14001 1 i:0\n14002 1");
        GameActivityDK game = enterGame();
        // The player and union replies place the player in a legion, so the alliance window shows
        // "Iron Wolves" and its board.
        reply(app.union.ui.AllianceJobsTest.player(40) + "\n5057 1 i:0\n5001 1 b:0 b:0 l:0 l:0 b:0 i:1 i:100 i:0 i:1 "
                + app.union.ui.AllianceJobsTest.union(40, "Iron Wolves", "Commander") + " i:0");
        openToolbarIcon(AllianceIcon.ICON_INDEX);
        waitForText("Iron Wolves");
        // The board's tab is found by its resource text S60013 rather than by a fixed string.
        clickText(game.getString(R.string.S60013));
        // message_add opens a ChatListBuilder alert that lists the orders from the 20 reply.
        tap(R.id.message_add);
        waitFor("the orders", () -> AlertManager.getCurrent() instanceof ChatListBuilder && texts().contains("Hold the line"));
        clickText("Hold the line");
        waitFor("the order to go", () -> !requests(14002).isEmpty());
        // no title, the order as the text
        assertEquals("0000" + "000d486f6c6420746865206c696e65", requests(14002).get(0));
    }

    @Test
    public void aQuickPhraseGoesOutAndAFavouriteIsRemoved() throws Exception {
        // 1027 lists one favourite, "Attack at dawn"; both of its long fields are 1, which is the
        // value 1029 later sends.
        reply(PHRASES + "1027 1 i:1 l:1 l:1 s:\"Attack at dawn\" s:\"\" s:\"\" b:1 i:0\n6005 1\n1029 1");
        GameActivityDK game = enterGame();
        MainUi.getInstance().chatView.container.performClick();
        waitFor("the chat", () -> game.mGameWindowManager.currentWindow instanceof ChatPanel);
        ((ChatPanel) game.mGameWindowManager.currentWindow).messageInputButton.performClick();
        waitFor("the phrases", () -> AlertManager.getCurrent() instanceof ChatListBuilder && texts().contains("Attack at dawn"));
        clickText("Attack at dawn");
        waitFor("the phrase to go", () -> !requests(6005).isEmpty());
        // 0x000e is 14, the length of the phrase.
        assertEquals("000e41747461636b206174206461776e", requests(6005).get(0));

        // the favourite's remove button (1029) takes it off the list
        ((ChatPanel) game.mGameWindowManager.currentWindow).messageInputButton.performClick();
        waitFor("the phrases", () -> AlertManager.getCurrent() instanceof ChatListBuilder && texts().contains("Attack at dawn"));
        // The list is looked up by id on the whole activity, and its first child is the single
        // favourite.
        ListView list = (ListView) game.findViewById(com.belleria.war2victorylib.R.id.item_list);
        list.getChildAt(0).findViewById(com.belleria.war2victorylib.R.id.btn_apply).performClick();
        waitFor("the favourite to go", () -> !texts().contains("Attack at dawn"));
        // The favourite's 1 goes out as eight bytes.
        assertEquals("0000000000000001", requests(1029).get(0));
    }

    @Test
    public void aVoiceMessageIsRecordedUploadedAndSent() throws Exception {
        // The server gets port 0 and an empty temporary directory; its url() builds both the
        // upload address and the base address in the 6001 reply.
        VoiceServer voice = new VoiceServer(0, Files.createTempDirectory("voice").toFile());
        voice.start();
        try {
            // RECORD_AUDIO is granted first; without it, pressing the talk button requests the
            // permission, as the next test checks.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            // the voice server's addresses (6001), with Bob's message
            reply("6001 1 s:" + voice.url() + "upload s:" + voice.url() + " " + BOB + "\n6008 1");
            GameActivityDK game = enterGame();
            MainUi.getInstance().chatView.container.performClick();
            waitFor("the chat", () -> game.mGameWindowManager.currentWindow instanceof ChatPanel);
            ChatPanel chat = (ChatPanel) game.mGameWindowManager.currentWindow;
            long now = SystemClock.uptimeMillis();
            // A press on the sound button starts the recording; the release below reuses the same
            // event time.
            chat.soundButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // The test waits for sendController.state to reach 2 before it starts timing the
            // recording.
            waitFor("the recording", () -> chat.sendController.state == 2);
            // a recording shorter than three seconds is refused
            waitFor("three seconds", () -> System.currentTimeMillis() - chat.sendController.startTime > 3100);
            // The release comes only after more than 3100 ms since startTime, which clears the
            // three-second floor by 100 ms and turns the input into a voice tag (voiceMode).
            chat.soundButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            waitFor("the voice tag", () -> chat.voiceMode);
            // With voiceMode on, the send button sends the upload's address under 6008 instead of
            // text.
            chat.sendButton.performClick();
            waitFor("the voice message to go", () -> !requests(6008).isEmpty());
            // the address that the voice server gave the upload, as a string
            assertEquals("000b766f6963652f312e616d72", requests(6008).get(0));
        } finally {
            // Stopping the server in finally keeps it from outliving a failed wait.
            voice.stop();
        }
    }

    @Test
    public void theTalkButtonAsksForTheMicrophone() throws Exception {
        // No permission is granted here, so the press makes the activity ask for RECORD_AUDIO, and
        // the shadow reports it as the first permission requested.
        GameActivityDK game = enterGame();
        MainUi.getInstance().chatView.container.performClick();
        waitFor("the chat", () -> game.mGameWindowManager.currentWindow instanceof ChatPanel);
        ChatPanel chat = (ChatPanel) game.mGameWindowManager.currentWindow;
        long now = SystemClock.uptimeMillis();
        chat.soundButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aVoiceMessageIsDownloadedAndPlayed() throws Exception {
        File dir = Files.createTempDirectory("voice").toFile();
        // The directory holds voice/1.amr with three bytes; the chat message points at this file
        // and the server serves it.
        new File(dir, "voice").mkdirs();
        Files.write(new File(dir, "voice/1.amr").toPath(), new byte[] {1, 2, 3});
        VoiceServer voice = new VoiceServer(0, dir);
        voice.start();
        try {
            // Every media source reports a 1000 ms duration, so the shadow player can prepare and
            // play the three-byte file.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            // Bob's message with the voice address voice/1.amr
            reply("6001 1 s:" + voice.url() + "upload s:" + voice.url() + " " + BOB + "\n6016 1 i:0 b:1 i:1 "
                    + BOB.replace(" b:0 s:\"\" b:0 i:0 b:0 l:0 s:\"\"", " b:1 s:voice/1.amr b:0 i:0 b:0 l:0 s:\"\""));
            GameActivityDK game = enterGame();
            MainUi.getInstance().chatView.container.performClick();
            waitFor("the chat", () -> game.mGameWindowManager.currentWindow instanceof ChatPanel && texts().contains("Hi all"));
            ChatPanel chat = (ChatPanel) game.mGameWindowManager.currentWindow;
            // The message's play button starts the download.
            tap(com.belleria.war2victorylib.R.id.message_view_btn);
            // voiceState 1 on the loader's current message marks playback as under way.
            waitFor("the voice to play", () -> chat.messageLoader.currentMessage.voiceState == 1);
            // The server's log of received requests must contain the file's GET, and that log is
            // the failure message.
            assertTrue(voice.received().toString(), voice.received().contains("GET /voice/1.amr"));
        } finally {
            voice.stop();
        }
    }

    @Test
    public void anEmoteGoesOutAsAMessage() throws Exception {
        // 6020 offers two emotes, smile and wink, in that order, so the grid's second cell is
        // wink.
        reply("6020 1 i:2 s:smile s:wink\n6005 1");
        GameActivityDK game = enterGame();
        MainUi.getInstance().chatView.container.performClick();
        waitFor("the chat", () -> game.mGameWindowManager.currentWindow instanceof ChatPanel);
        ChatPanel chat = (ChatPanel) game.mGameWindowManager.currentWindow;
        chat.emojiButton.performClick();
        // The emoji popup is held in the panel's channelController field.
        EmojiPopup emoji = chat.channelController;
        // The popup must be showing and hold both cells before one is clicked.
        waitFor("the emotes", () -> emoji.popup.isShowing() && emoji.grid.getChildCount() == 2);
        emoji.grid.getChildAt(1).findViewById(com.belleria.war2victorylib.R.id.emoji_view).performClick();
        waitFor("the emote to go", () -> !requests(6005).isEmpty());
        // "#:emote:wink", as a string
        assertEquals("000c233a656d6f74653a77696e6b", requests(6005).get(0));
        // Choosing an emote also closes the popup.
        assertTrue(!emoji.popup.isShowing());
    }
}
