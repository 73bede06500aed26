/*
 * Maps the account SDK's numeric error codes to English texts. Any code without a text of its own
 * falls back to the text for -7.
 */
package account.error;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码对应的提示信息
 */
public class ErrorMessages {

    public static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

    static {
        MESSAGES.put(-7, "Unknown error");
        MESSAGES.put(-6, "Invalid bind code");
        MESSAGES.put(10001, "No network connection");
        MESSAGES.put(10002, "Please enter an account");
        MESSAGES.put(10004, "Cannot connect to the account server");
        MESSAGES.put(10005, "Failed to load the user information");
        MESSAGES.put(20007, "The password must be 6 to 20 letters or digits");
        MESSAGES.put(20012, "The two passwords differ");
        MESSAGES.put(20016, "Enter an e-mail address or a phone number");
    }

    /**
     * Looks the code up in MESSAGES; an unlisted code such as 10003 finds null there and so gets
     * the -7 text, Unknown error.
     */
    public static String getMessage(int code) {
        String message = MESSAGES.get(code);
        return message != null ? message : MESSAGES.get(-7);
    }
}
