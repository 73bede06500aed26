/*
 * Reacts to the page bar of ContributionView by requesting the chosen page of contributions; the
 * reply reaches the view through ContributionRequest, which refreshes it or shows an error.
 */
package app.bravito;

import app.command.army.ContributionCommand;
import app.ui.anim.PageBottomBar;

import com.belleria.war2victory.activity.GameActivity;

public class ContributionPageListener implements PageBottomBar.OnPageChangeListener {

    public final ContributionView view;
    public final ContributionCommand command;

    public ContributionPageListener(ContributionView view,
                                    ContributionCommand command) {
        this.view = view;
        this.command = command;
    }

    @Override
    public void onPageChanged(int pageNumber) {
        GameActivity.GAME_ACT.showLoading();
        ContributionRequest request = new ContributionRequest(view, null);
        // The type comes from the shared command object and 10 is the page size; the null second
        // argument is not stored by that constructor.
        request.requestPage(command.getType(), (byte) 10, pageNumber);
    }

}
