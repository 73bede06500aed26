package app.sdk.common.platform.http;

public class ApiParams {
}
