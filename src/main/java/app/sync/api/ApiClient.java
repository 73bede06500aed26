package app.sync.api;

public class ApiClient {
}
