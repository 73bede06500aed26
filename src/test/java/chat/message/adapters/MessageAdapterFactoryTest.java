/*
 * Builds a MessageAdapterFactory on the Robolectric application and feeds getViewType one message
 * of each kind, then sets the redacted flag and checks that the flag overrides the kind. A plain
 * ConversationMessage matches no row. getDelegate is checked for reuse: a known view type returns
 * the same object on each call, while an unknown one builds a new object each time.
 */
package chat.message.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.support.domain.conversation.messages.AdminTextMessage;
import app.support.domain.conversation.messages.ConfirmationRejectedMessage;
import app.support.domain.conversation.messages.CsatMessage;
import app.support.domain.conversation.messages.ConversationMessage;
import app.support.domain.conversation.messages.MessageAuthor;
import app.support.domain.conversation.messages.QuaraToMessage;
import app.support.domain.conversation.messages.SendStatus;
import app.support.domain.conversation.messages.UserMessage;

/**
 * Which row a support message gets: the redacted flag first, then the most specific message kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageAdapterFactoryTest {
    /**
     * The agent author backs the admin-side messages and the user-role author backs the player's
     * messages.
     */
    private final MessageAuthor agent = new MessageAuthor("a", "Ann", MessageAuthor.AuthorRole.AGENT, null);
    private final MessageAuthor player = new MessageAuthor("p", "Kim", MessageAuthor.AuthorRole.USER, null);

    @Test
    public void rowsFollowTheRedactedFlagThenTheMostSpecificKind() {
        MessageAdapterFactory factory = new MessageAdapterFactory(RuntimeEnvironment.getApplication());
        UserMessage text = new UserMessage("m1", "hi", player, 0, SendStatus.SENT);
        assertEquals(MessageViewType.USER_TEXT_MESSAGE.viewType, factory.getViewType(text));
        assertEquals(MessageViewType.USER_RSP_CSAT_BOT.viewType, factory.getViewType(new CsatMessage("m2", "", player, 0, SendStatus.SENT, 4)));
        assertEquals(MessageViewType.USER_SMART_INTENT_MESSAGE.viewType,
                factory.getViewType(new QuaraToMessage("m3", player, 0, SendStatus.SENT, Arrays.asList("Pay", "Refund"))));
        assertEquals(MessageViewType.CONFIRMATION_REJECTED.viewType, factory.getViewType(new ConfirmationRejectedMessage("m4", agent, 0)));

        // The same UserMessage that got USER_TEXT_MESSAGE above must now get
        // USER_REDACTED_MESSAGE. So the flag is read on every call and checked before the kind.
        text.redacted = true;
        assertEquals(MessageViewType.USER_REDACTED_MESSAGE.viewType, factory.getViewType(text));
        AdminTextMessage answer = new AdminTextMessage("m5", "hello", agent, 0);
        answer.redacted = true;
        assertEquals(MessageViewType.ADMIN_REDACTED_MESSAGE.viewType, factory.getViewType(answer));
        // A ConversationMessage that is none of the kinds above gets -1 rather than an exception.
        assertEquals(-1, factory.getViewType(new ConversationMessage("m6", "?", true, agent, 0)));

        // assertSame shows the delegate for a known type is created once and then reused.
        assertSame(factory.getDelegate(MessageViewType.USER_TEXT_MESSAGE.viewType), factory.getDelegate(MessageViewType.USER_TEXT_MESSAGE.viewType));
        // 999 is no known view type, and each call returns a different object for it.
        assertNotSame(factory.getDelegate(999), factory.getDelegate(999));
    }
}
