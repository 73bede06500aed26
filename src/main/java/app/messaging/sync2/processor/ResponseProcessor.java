package app.messaging.sync2.processor;

public class ResponseProcessor {
}
