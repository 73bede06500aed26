/*
 * Re-enables the refresh button once the initial five-second delay set in createScrollContent has
 * passed.
 */
package check.code;

public class EnableButtonTask implements Runnable {
    public final CheckCodeDialog dialog;

    public EnableButtonTask(CheckCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        CheckCodeDialog.getConfirmButton(dialog).setEnabled(true);
    }
}
