package app.support.domain.conversation.messages;

public class ScreenshotMessage {
}
