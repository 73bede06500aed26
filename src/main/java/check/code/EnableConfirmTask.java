/*
 * Runs five seconds after a submit click and re-enables the button returned by getConfirmButton,
 * which that click disabled.
 */
package check.code;

public class EnableConfirmTask implements Runnable {
    public final CheckCodeConfirmClickListener confirmListener;

    public EnableConfirmTask(CheckCodeConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        CheckCodeDialog.getConfirmButton(confirmListener.dialog).setEnabled(true);
    }
}
