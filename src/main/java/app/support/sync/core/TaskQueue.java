package app.support.sync.core;

public class TaskQueue {
}
