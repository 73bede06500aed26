package app.support.util;

public class SdkProvider {
}
