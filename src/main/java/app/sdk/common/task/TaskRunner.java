package app.sdk.common.task;

public class TaskRunner {
}
