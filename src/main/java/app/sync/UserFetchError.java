package app.sync;

/**
 * Various errors reasons, when we can't fetch the user
 */

public enum UserFetchError {
    FETCH_ACTIVE_USER_ERROR
}
