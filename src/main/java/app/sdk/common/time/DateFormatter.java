/*
 * Wraps one SimpleDateFormat, built from a pattern and locale, for both formatting and parsing. It
 * also offers a clock that adds Platform.serverTimeDelta to the device time.
 */
package app.sdk.common.time;

import app.sdk.common.platform.Platform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in a fixed pattern and locale, and the clock of the support code, kept in step with the
 * support server's.
 */
public class DateFormatter {
    public final SimpleDateFormat format;

    public DateFormatter(String pattern, Locale locale) {
        this.format = new SimpleDateFormat(pattern, locale);
    }

    public static DateFormatter create(String pattern, Locale locale) {
        return new DateFormatter(pattern, locale);
    }

    public String format(Date date) {
        return format.format(date);
    }

    public Date parse(String text) throws ParseException {
        return format.parse(text);
    }

    /** Now in milliseconds, corrected by how far the server's clock is from this one. */
    public static long getCurrentTime(Platform platform) {
        // Example: a device time of 1000 with a delta of 250 gives 1250; a negative delta gives an
        // earlier time.
        return System.currentTimeMillis() + platform.serverTimeDelta;
    }
}
