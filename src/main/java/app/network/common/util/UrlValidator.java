package app.network.common.util;

public class UrlValidator {
}
