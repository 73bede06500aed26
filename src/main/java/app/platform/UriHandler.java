package app.platform;

public interface UriHandler {
}
