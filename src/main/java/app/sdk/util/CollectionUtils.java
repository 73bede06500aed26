package app.sdk.util;

public class CollectionUtils {
}
