package app.sdk.common.task.network;

public enum ErrorCode {
}
