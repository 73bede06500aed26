package app.sdk.common.exception;

public class HttpException {
}
