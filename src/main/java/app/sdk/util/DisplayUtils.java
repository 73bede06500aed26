package app.sdk.util;

public class DisplayUtils {
}
