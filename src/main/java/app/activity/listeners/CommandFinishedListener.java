package app.activity.listeners;

import app.command.BaseCommand;
import app.command.CommandListener;
import com.belleria.war2victory.activity.GameActivity;

/**
 * Command listener with an empty finish callback, so finished commands cause no reaction here.
 */
public class CommandFinishedListener implements CommandListener {
    public final GameActivity activity;

    public CommandFinishedListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override // app.command.CommandListener
    public void onCmmandFinished(BaseCommand command) {
    }
}
