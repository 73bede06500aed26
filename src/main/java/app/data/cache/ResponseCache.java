package app.data.cache;

public class ResponseCache {
}
