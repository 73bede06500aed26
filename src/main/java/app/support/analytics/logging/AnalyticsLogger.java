package app.support.analytics.logging;

public class AnalyticsLogger {
}
