package app.support.conversation.model.message.csat;

public class CsatData {
}
