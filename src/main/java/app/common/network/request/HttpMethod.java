package app.common.network.request;

public enum HttpMethod {
}
