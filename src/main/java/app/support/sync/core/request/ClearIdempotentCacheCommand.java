package app.support.sync.core.request;

public class ClearIdempotentCacheCommand {
}
