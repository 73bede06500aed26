package app.messaging.util.filter;

public class ConversationFilter {
}
