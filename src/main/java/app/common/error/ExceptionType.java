package app.common.error;

public enum ExceptionType {
}
