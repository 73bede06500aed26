/*
 * The builder inflates the layout into a new CoordinatorLayout with a BottomSheetBehavior in its
 * params and returns a PickerDialog over the window's content view. show() adds the container
 * there once and collapses the sheet; remove() detaches it. SheetCallback, set in the constructor,
 * pulls a non-draggable sheet back to expanded when a drag starts and tells every listener when
 * the sheet reaches the hidden state. prepareHide clears the listeners, so a hide that follows it
 * reaches none of the earlier ones.
 */
package app.widget.sheet;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet laid over the window's content: the given layout slides up from the bottom,
 * optionally over a dimmed background and narrower than the screen. Its listeners hear when it
 * has slid away.
 */
public class PickerDialog {

    /** Hears that the sheet was hidden, by the player or by the code. */
    public interface Listener {
        void onHidden();
    }

    public final CoordinatorLayout container;
    public final View contentView;
    public final BottomSheetBehavior behavior;
    public final ViewGroup root;
    public final List<Listener> listeners = new ArrayList<>();
    public boolean draggable = true;

    public PickerDialog(ViewGroup root, CoordinatorLayout container, View contentView, BottomSheetBehavior behavior) {
        this.root = root;
        this.container = container;
        this.contentView = contentView;
        this.behavior = behavior;
        // This becomes the behavior's one callback, replacing any set before.
        behavior.setBottomSheetCallback(new SheetCallback(this));
    }

    public BottomSheetBehavior getBehavior() {
        return behavior;
    }

    public View getContentView() {
        return contentView;
    }

    /** While not draggable, a drag of the sheet springs back to expanded. */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Before the code hides the sheet: the listeners so far no longer hear it. */
    public void prepareHide() {
        listeners.clear();
    }

    public void show() {
        // Skipped once the container has a parent, so a second show() does not add it again;
        // addView throws IllegalStateException for a child that already has a parent.
        if (container.getParent() == null) {
            root.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Collapsed shows the sheet at the behavior's peek height, not fully expanded.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void remove() {
        // The sheet is not hidden first, so listeners get no onHidden from this.
        root.removeView(container);
    }

    public static class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        public final PickerDialog dialog;

        public SheetCallback(PickerDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onStateChanged(@NonNull View sheet, int newState) {
            // Other states, such as settling or collapsed, pass through with no action.
            if (newState == BottomSheetBehavior.STATE_DRAGGING && !dialog.draggable) {
                dialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // A copy, so a listener may add listeners or call prepareHide while being told,
                // without breaking the loop.
                for (Listener listener : new ArrayList<>(dialog.listeners)) {
                    listener.onHidden();
                }
            }
        }

        @Override
        public void onSlide(@NonNull View sheet, float offset) {
        }
    }

    /**
     * Sets up a sheet: its layout, the view whose window content it covers, a dimmed background and
     * its width as a share of the parent's.
     */
    public static class PickerDialogBuilder {
        public final Window window;
        public int layoutId;
        public View parentView;
        public boolean dimBackground;
        public float widthRatio = 1.0f;

        public PickerDialogBuilder(Window window) {
            this.window = window;
        }

        public PickerDialogBuilder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public PickerDialogBuilder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        public PickerDialogBuilder setDimBackground(boolean dimBackground) {
            this.dimBackground = dimBackground;
            return this;
        }

        public PickerDialogBuilder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public PickerDialog build() {
            ViewGroup root = (ViewGroup) window.findViewById(android.R.id.content);
            CoordinatorLayout container = new CoordinatorLayout(window.getContext());
            if (dimBackground) {
                // ARGB color: black at alpha 0x66, about 40% opacity, over the whole window, since
                // the container fills the content view.
                container.setBackgroundColor(0x66000000);
            }
            // Not attached here; it is added below with params that carry the behavior.
            View content = LayoutInflater.from(window.getContext()).inflate(layoutId, container, false);
            // Example: a 1080 px parent with ratio 0.8 gives 864 px; a missing parent, or one not
            // yet laid out (width 0), gives full width and ignores the ratio.
            int width = parentView != null && parentView.getWidth() > 0
                    ? (int) (parentView.getWidth() * widthRatio) : ViewGroup.LayoutParams.MATCH_PARENT;
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Anchors the sheet to the bottom; horizontal centering matters only when the width
            // ratio leaves space at the sides.
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            BottomSheetBehavior behavior = new BottomSheetBehavior();
            params.setBehavior(behavior);
            container.addView(content, params);
            return new PickerDialog(root, container, content, behavior);
        }
    }
}
