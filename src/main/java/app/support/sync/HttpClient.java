package app.support.sync;

public class HttpClient {
}
