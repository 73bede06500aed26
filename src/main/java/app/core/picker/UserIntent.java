package app.core.picker;

public class UserIntent {
}
