package app.core.conversation.message;

public enum AdapterState {
}
