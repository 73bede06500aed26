package app.support.domain.conversation.messages.payloads;

public class OptionsPayload {
}
