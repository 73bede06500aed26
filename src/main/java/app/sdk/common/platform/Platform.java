package app.sdk.common.platform;

public class Platform {
}
