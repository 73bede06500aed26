/*
 * Receives each command when its notifyFinished is called.
 */
package app.command;

public interface CommandListener {
    void onCmmandFinished(BaseCommand command);
}
