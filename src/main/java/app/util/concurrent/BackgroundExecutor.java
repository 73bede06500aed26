package app.util.concurrent;

public class BackgroundExecutor {
}
