package app.common.notification;

public class NotificationType {
}
