package app.support.tracking;

public class EventsTracker {
}
