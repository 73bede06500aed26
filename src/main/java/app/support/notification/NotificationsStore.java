package app.support.notification;

public class NotificationsStore {
}
