package app.core.conversation.message.input;

public class ReplyInput {
}
