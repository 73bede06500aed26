/*
 * Handles the reply to a submitted request: it hides the loading view, then either closes the
 * current window or shows the server's message.
 */
package app.map.creep;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;

/**
 * Handles the reply to the submitted request.
 */
public class CollectResponseHandler implements CommandListener {

    public final SubmitRequestListener context;

    public CollectResponseHandler(SubmitRequestListener context) {
        this.context = context;
    }

    @Override
    public void onCmmandFinished(BaseCommand data) {
        MarkDialog.getActivity(context.owner).hidenLoading();
        // A result code of 1 closes the window; any other code keeps it open and shows
        // resultMessage as a toast.
        if (data.resultCode == 1)
            MarkDialog.getFrame(context.owner).closeCurrentWindow();
        else
            MainUi.getInstance().animToast.show(data.resultMessage);
    }
}
