package app.sdk.common.time;

public class DateFormatter {
}
