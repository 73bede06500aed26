package app.sdk.util;

public class KeyboardUtils {
}
