/*
 * Holds one static helper that reduces text to its digits.
 */
package app.client.base.util;

/**
 * Number text helpers.
 */
public class NumberUtil {

    /**
     * Keeps the digits of an amount written with separators or a unit ("1,200" gives "1200"), so
     * that it parses as a number; text without digits gives "0".
     */
    public static String normalize(String text) {
        // Null counts as empty, and every non-digit is dropped, including a minus sign or decimal
        // point, so "-1.5" gives "15".
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        return digits.length() == 0 ? "0" : digits;
    }
}
