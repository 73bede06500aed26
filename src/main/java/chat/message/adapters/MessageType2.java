package chat.message.adapters;

public enum MessageType2 {
}
