package app.union.ui;

// Marker type for the ranking adapter's tagged constructor
public class AdapterOverloadTag {
}
