package app.sdk.common.task.network;

public class ParamsBuilder {
}
