/*
 * Link span for unmet type-3 rows, which buildRequirements uses for resource costs and always
 * gives id 0. Clicking ignores that id and calls SceneShortcuts.openBarracksDialog.
 */
package app.ui.scientific;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.util.SceneShortcuts;

public class ItemLinkSpan extends ClickableSpan {


    public final TechCreatingView.Requirement requirement;

    public ItemLinkSpan(TechCreatingView.Requirement requirement) {
        this.requirement = requirement;
    }

    @Override
    public void onClick(View widget) {
        SceneShortcuts.openBarracksDialog();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Uses the same fixed colour and underline as the other link spans.
        ds.setColor(-65536);
        ds.setUnderlineText(true);
    }
}
