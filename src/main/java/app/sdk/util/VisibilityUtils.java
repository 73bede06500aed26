package app.sdk.util;

public class VisibilityUtils {
}
