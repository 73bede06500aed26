package app.sync;

public class SyncService {
}
