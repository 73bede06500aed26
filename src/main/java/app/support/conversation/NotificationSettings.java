package app.support.conversation;

public class NotificationSettings {
}
