package app.messaging;

public class ConversationSorter {
}
