/*
 * Each constant holds the string resource of its notice and returns it from getMessageRes, so
 * callers can show it like any other NotificationType.
 */
package app.common.notification;

import com.helpshift.R;

/**
 * The notices of an attachment that could not be opened.
 */
public enum ErrorType implements NotificationType {
    FILE_NOT_FOUND(R.string.hs__file_not_found_msg),
    NO_APPS_FOR_OPENING_ATTACHMENT(R.string.hs__could_not_open_attachment_msg);

    public final int messageRes;

    ErrorType(int messageRes) {
        this.messageRes = messageRes;
    }

    @Override
    public int getMessageRes() {
        return messageRes;
    }
}
