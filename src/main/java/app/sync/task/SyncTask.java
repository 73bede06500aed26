package app.sync.task;

public class SyncTask {
}
