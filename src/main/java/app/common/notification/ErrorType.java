package app.common.notification;

public class ErrorType {
}
