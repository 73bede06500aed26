/*
 * One callback; StatusWidget passes itself, typed only as Object.
 */
package app.widget;

/**
 * Hears each change of a widget; the widget itself is passed.
 */
public interface WidgetObserver {
    void onChanged(Object widget);
}
