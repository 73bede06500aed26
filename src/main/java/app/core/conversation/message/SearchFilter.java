package app.core.conversation.message;

public class SearchFilter {
}
