/*
 * Link span for unmet type-2 rows. Clicking passes the requirement id, which is the tech id from
 * buildRequirements, to SceneShortcuts.openRecruitDialog, and drawing adds a fixed colour and an
 * underline.
 */
package app.ui.scientific;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.util.SceneShortcuts;

public class TechLinkSpan extends ClickableSpan {


    public final TechCreatingView.Requirement requirement;

    public TechLinkSpan(TechCreatingView.Requirement requirement) {
        this.requirement = requirement;
    }

    @Override
    public void onClick(View widget) {
        SceneShortcuts.openRecruitDialog(this.requirement.id);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(-65536);
        ds.setUnderlineText(true);
    }
}
