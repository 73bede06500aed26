package app.support.error;

public class SupportException {
}
