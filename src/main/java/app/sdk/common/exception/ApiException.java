package app.sdk.common.exception;

public class ApiException {
}
