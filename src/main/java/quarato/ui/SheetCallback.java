/*
 * Bridges the bottom sheet to QuaraToView: each slide offset goes to updateDim, and each state
 * change goes to handleState. showCollapsedIntent registers one on the sheet behavior.
 */
package quarato.ui;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

public class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final QuaraToView intentView;

    public SheetCallback(final QuaraToView intentView) {
        this.intentView = intentView;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        QuaraToView.applySlide(intentView, slideOffset);
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        QuaraToView.applyState(intentView, newState);
    }
}
