/*
 * Runs the game's support screens under Robolectric against a local SupportServer built from the
 * /support/support.json resource, which holds one conversation at the start. Each test opens a
 * screen through a static HelpShiftHelper call. open() then takes the started intent and builds
 * the SupportActivity from it. waitFor polls a condition while idling the main looper, so work
 * queued on the main thread runs between checks. Tests then check views, the ConversationAdapter's
 * messages, and the conversations and requests the server has recorded.
 */
package app.support2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.support.SupportActivity;
import com.helpshift.support.conversations.ConversationalFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import app.chat.view.ConversationAdapter;
import app.support.SupportSdk;
import app.support.domain.conversation.messages.SendStatus;
import app.support.domain.conversation.messages.UserMessage;
import standin.support.SupportServer;

/**
 * The support screens as the game opens them through HelpShiftHelper, against the support
 * service stand-in: the FAQ list and a question; the conversation, which opens on entering the
 * game because support has written, and a message sent in it; a new conversation's form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportScreensTest {

    /**
     * A new server is started in setUp and stopped in tearDown for each test, so one test's edits
     * to its conversations do not carry into the next.
     */
    private SupportServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Scanner with the delimiter \A (start of input) yields the whole stream as one token, so
        // next() returns the full JSON text.
        InputStream in = getClass().getResourceAsStream("/support/support.json");
        server = new SupportServer(0, new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()));
        server.start();
        app = RuntimeEnvironment.getApplication();
        SupportSdk.reset();
        // The static domain is reassigned on every run before install, pointing it at the server
        // this test just started.
        HelpShiftHelper.domain = server.domain();
        HelpShiftHelper.install(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SupportActivity open() throws Exception {
        // peekNextStartedActivity leaves the intent queued until getNextStartedActivity takes it.
        // setup() then runs the activity through creation and resume, so its views can be looked
        // up.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SupportActivity.class, started).setup().get();
    }

    /**
     * Checks the condition up to 200 times, 20 ms apart (about 4 s). A true condition ends the
     * loop at once. The closing assertTrue calls it once more, so a condition met on the last pass
     * still passes, and a timeout fails without a message.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void theSettingsFaqSectionListsItsQuestionsAndOpensOne() throws Exception {
        HelpShiftHelper.showFaqSection();
        SupportActivity activity = open();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.hs__faq_list);
        // The item count alone does not mean rows are laid out. getChildAt(0) needs a laid-out
        // child, so both counts are awaited.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("How do I clear the cache?", ((TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(0).performClick();
        // Idles the looper so the click's work runs before the question body is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView body = (TextView) activity.findViewById(R.id.hs__question_body);
        assertEquals("Open Settings and tap Clear cache.", body.getText().toString());
    }

    @Test
    public void aMessageSentInTheConversationReachesTheServerAndShowsAsSent() throws Exception {
        HelpShiftHelper.showContact();
        SupportActivity activity = open();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.hs__messagesList);
        // The single message at open is the one support already wrote in support.json.
        waitFor(() -> list.getAdapter() != null && ((ConversationAdapter) list.getAdapter()).getMessageCount() == 1);

        ((EditText) activity.findViewById(R.id.hs__messageText)).setText("My city vanished");
        activity.findViewById(R.id.hs__sendMessageBtn).performClick();
        final ConversationAdapter adapter = (ConversationAdapter) list.getAdapter();
        // Waits for the second row and for its SENT status, not just for the row to appear.
        waitFor(() -> adapter.getMessageCount() == 2 && ((UserMessage) adapter.items.get(1)).getSendStatus() == SendStatus.SENT);

        // Index 0 is support's message and index 1 the one typed here. The input field must be
        // empty after sending.
        JSONArray messages = server.conversations().get(0).getJSONArray("messages");
        assertEquals("My city vanished", messages.getJSONObject(1).getString("body"));
        assertEquals("", ((EditText) activity.findViewById(R.id.hs__messageText)).getText().toString());

        // The agent's reply comes with the next poll of the conversation.
        ((ConversationAdapter) list.getAdapter()).listener.onRefresh();
        // The third item, index 2, is the agent's reply, after support's first message and the
        // user's.
        waitFor(() -> ((ConversationAdapter) list.getAdapter()).getMessageCount() == 3);
        assertEquals("Thanks, we are looking into it.", ((ConversationAdapter) list.getAdapter()).items.get(2).body);
    }

    @Test
    public void theNewConversationFormRefusesABadEmailThenFilesTheConversation() throws Exception {
        HelpShiftHelper.showContact();
        SupportActivity activity = open();
        // Opens the form directly. The idle lets it show before its fields are looked up.
        activity.showNewConversation();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.hs__conversationDetail)).setText("I lost my army");
        ((EditText) activity.findViewById(R.id.hs__username)).setText("Kim");
        ((EditText) activity.findViewById(R.id.hs__email)).setText("kim@");
        // The error on "kim@" is checked with no waiting. The server's count staying at 1 shows
        // nothing was filed.
        activity.findViewById(R.id.hs__submit_conversation).performClick();
        TextInputLayout email = (TextInputLayout) activity.findViewById(R.id.hs__emailWrapper);
        assertEquals(activity.getString(R.string.hs__invalid_email_error), email.getError().toString());
        assertEquals(1, server.conversations().size());

        ((EditText) activity.findViewById(R.id.hs__email)).setText("kim@example.com");
        activity.findViewById(R.id.hs__submit_conversation).performClick();
        // Waits for both a second conversation on the server and a messages list in the activity,
        // so the form has given way to the conversation.
        waitFor(() -> server.conversations().size() == 2 && activity.findViewById(R.id.hs__messagesList) != null);
        JSONObject filed = server.conversations().get(1);
        assertEquals("I lost my army", filed.getJSONArray("messages").getJSONObject(0).getString("body"));
        assertTrue(server.received().toString().contains("email=kim@example.com"));
    }

    @Test
    public void aClosedConversationOffersANewOneWhoseFormFilesIt() throws Exception {
        // The server's conversation is marked closed before showContact, so the first load already
        // sees it closed.
        server.conversations().get(0).put("state", "closed");
        HelpShiftHelper.showContact();
        SupportActivity activity = open();
        // The null check comes first, since the button may not exist until the closed state is
        // shown.
        waitFor(() -> activity.findViewById(R.id.hs__new_conversation_btn) != null
                && activity.findViewById(R.id.hs__new_conversation_btn).isShown());
        activity.findViewById(R.id.hs__new_conversation_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.hs__conversationDetail)).setText("My army is gone");
        ((EditText) activity.findViewById(R.id.hs__username)).setText("Kim");
        ((EditText) activity.findViewById(R.id.hs__email)).setText("kim@example.com");
        activity.findViewById(R.id.hs__submit_conversation).performClick();
        waitFor(() -> server.conversations().size() == 2);
        assertEquals("My army is gone", server.conversations().get(1).getJSONArray("messages").getJSONObject(0).getString("body"));
    }

    @Test
    public void aFileFromSupportWhoseAddressHasNoQueryOpensSigned() throws Exception {
        // The file's address points at this server and has no query string.
        String url = "http://" + server.domain() + "/files/guide.pdf";
        server.conversations().get(0).getJSONArray("messages").put(new JSONObject("{\"id\": \"a2\", \"type\": \"file\","
                + " \"created_at\": 1700000001000, \"author\": {\"id\": \"agent\", \"name\": \"Ann\", \"role\": \"agent\"},"
                + " \"file_name\": \"guide.pdf\", \"content_type\": \"application/pdf\", \"size\": 10, \"url\": \"" + url + "\"}"));
        HelpShiftHelper.showContact();
        SupportActivity activity = open();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.hs__messagesList);
        waitFor(() -> list.getAdapter() != null && ((ConversationAdapter) list.getAdapter()).getMessageCount() == 2
                && list.getChildCount() > 1);
        // Row 1 holds the file message, after support's first message at row 0.
        list.getChildAt(1).findViewById(R.id.admin_message).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Clearing the query gives back url, so the opened address differs only by an added query.
        // That query's "uri" parameter holds the file's path.
        assertEquals(url, opened.getData().buildUpon().clearQuery().build().toString());
        assertEquals("/files/guide.pdf", opened.getData().getQueryParameter("uri"));
    }

    @Test
    public void anOptionTappedRightAfterASearchIsIgnoredUntilTheListIsLaidOut() throws Exception {
        // Five options. Of their titles, only Gold and Gems contain "G", so the search should
        // leave two.
        server.conversations().get(0).getJSONArray("messages").put(new JSONObject("{\"id\": \"a2\", \"type\": \"options\","
                + " \"body\": \"Which one?\", \"created_at\": 1700000001000, \"author\": {\"id\": \"agent\", \"name\": \"Ann\","
                + " \"role\": \"agent\"}, \"options\": [{\"title\": \"Gold\"}, {\"title\": \"Gems\"}, {\"title\": \"Army\"},"
                + " {\"title\": \"City\"}, {\"title\": \"Other\"}]}"));
        HelpShiftHelper.showContact();
        SupportActivity activity = open();
        ConversationalFragment fragment = (ConversationalFragment) activity.getFragmentManager().findFragmentById(R.id.hs__support_container);
        // Waits until option rows exist, so getChildAt(0) below has a row to click.
        waitFor(() -> fragment.view != null && fragment.view.optionsList != null && fragment.view.optionsList.getChildCount() > 0);
        fragment.view.headerSearchEdit.setText("G");
        // the rows are not laid out again yet
        fragment.view.optionsList.getChildAt(0).performClick();
        // The picker must still hold the two rows filtered by "G", showing that the tap on a row
        // from before the search was ignored.
        assertEquals(2, fragment.view.pickerAdapter.getItemCount());
    }
}
