/*
 * Base for clickable pieces of the main screen. init stores the view and registers the component
 * as its click listener, so every tap calls the subclass's open. Until init runs, getTipView
 * returns null. A second init moves the binding, but the old view keeps this component as its
 * listener.
 */
package app.game.framework.view.base;

import android.content.Context;
import android.view.View;

/**
 * A piece of the main screen drawn into a view of its own. A tap on that view opens the
 * component, restore brings back its resting look and refresh shows it with fresh data.
 */
public abstract class BaseComponent implements View.OnClickListener {

    public final Context context;

    public View tipView;

    public BaseComponent(Context context) {
        this.context = context;
    }

    /**
     * Binds the component to its view; taps on the view call open.
     */
    public void init(View view) {
        this.tipView = view;
        view.setOnClickListener(this);
    }

    public View getTipView() {
        return tipView;
    }

    @Override
    public void onClick(View view) {
        open();
    }

    public abstract void open();

    public abstract void restore();

    public abstract void refresh();
}
