package app.sdk.common.task.network;

public interface ApiFetcher {
}
