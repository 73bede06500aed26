package app.support.sync.core.request;

public interface ApiCall {
}
