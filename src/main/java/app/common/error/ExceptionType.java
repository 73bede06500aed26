/*
 * Each constant holds the string resource of the message for its failure, read through messageRes.
 */
package app.common.error;

import com.helpshift.R;

/**
 * Why a request to the support server failed, as the player is told.
 */
public enum ExceptionType {
    NO_CONNECTION(R.string.hs__no_internet_error),
    SERVER_ERROR(R.string.hs__data_not_found_msg);

    public final int messageRes;

    ExceptionType(int messageRes) {
        this.messageRes = messageRes;
    }
}
