package app.sync.error;

public class SerializationException {
}
