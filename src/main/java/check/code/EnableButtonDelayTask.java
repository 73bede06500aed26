/*
 * Runs five seconds after a refresh reply and re-enables the dialog's refresh button, which it
 * reaches through the load and refresh listeners.
 */
package check.code;

public class EnableButtonDelayTask implements Runnable {
    public final CheckCodeLoadListener loadListener;

    public EnableButtonDelayTask(CheckCodeLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        CheckCodeDialog.getConfirmButton(loadListener.refreshListener.dialog).setEnabled(true);
    }
}
