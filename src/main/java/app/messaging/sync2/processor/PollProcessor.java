package app.messaging.sync2.processor;

public interface PollProcessor {
}
