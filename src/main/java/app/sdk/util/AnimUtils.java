package app.sdk.util;

public class AnimUtils {
}
