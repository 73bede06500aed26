package app.support.sync.platform.request;

public class RequestParams {
}
