package app.widget;

public interface WidgetObserver {
}
