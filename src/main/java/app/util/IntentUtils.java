package app.util;

public class IntentUtils {
}
