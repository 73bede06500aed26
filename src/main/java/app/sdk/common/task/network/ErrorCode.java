/*
 * Each constant holds its status number, and intValue returns it for comparing with
 * HttpException.statusCode or ApiResponse.statusCode.
 */
package app.sdk.common.task.network;

/**
 * The HTTP statuses that the support code tells apart.
 */
public enum ErrorCode {
    NOT_MODIFIED(304),
    CONTENT_NOT_FOUND(404),
    CONTENT_OUTDATED(410);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int intValue() {
        return code;
    }
}
