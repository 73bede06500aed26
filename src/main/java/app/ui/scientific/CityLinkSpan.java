/*
 * Link span that Requirement.setDescription attaches to the name of an unmet type-1 row, which
 * buildRequirements creates from data.buildings. Clicking the span passes the requirement id to
 * SceneShortcuts.handleUnitSlotClick.
 */
package app.ui.scientific;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.util.SceneShortcuts;

public class CityLinkSpan extends ClickableSpan {


    public final TechCreatingView.Requirement requirement;

    public CityLinkSpan(TechCreatingView.Requirement requirement) {
        this.requirement = requirement;
    }

    @Override
    public void onClick(View widget) {
        SceneShortcuts.handleUnitSlotClick(this.requirement.id);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Draws on top of the default link style with a fixed colour and an underline, so the
        // unmet name reads as a link.
        ds.setColor(-65536);
        ds.setUnderlineText(true);
    }
}
