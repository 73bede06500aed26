/*
 * Formats epoch milliseconds with the default locale's medium date and short time styles, in the
 * default time zone.
 */
package app.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * A time in milliseconds as the support screens show it.
 */
public class DisplayFormatter {

    public static String format(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(time));
    }
}
