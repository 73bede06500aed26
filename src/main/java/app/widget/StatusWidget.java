/*
 * Base observable state: visible and enabled start true and their setters notify only on a real
 * change, while subclasses call notifyObservers themselves after changing their own values.
 */
package app.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one control of a support screen, kept apart from the view that shows it: whether it
 * is visible and enabled. Observers hear each change; the subclasses add the control's value.
 */
public class StatusWidget {
    public boolean visible = true;
    public boolean enabled = true;
    public final List<WidgetObserver> observers = new ArrayList<>();

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            notifyObservers();
        }
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyObservers();
        }
    }

    /** The observer hears the present state at once, then each change. */
    public void addObserver(WidgetObserver observer) {
        // Adding an observer twice makes it hear each change twice; removeObserver drops only one
        // entry.
        observers.add(observer);
        observer.onChanged(this);
    }

    public void removeObserver(WidgetObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        // Loops over a copy, so an observer may add or remove observers during the call without a
        // ConcurrentModificationException; such changes apply from the next notify.
        for (WidgetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged(this);
        }
    }
}
