/*
 * Reports a tap on the send button to the host, making the same call as the SEND keyboard action.
 */
package quarato.ui;

import android.view.View;

public class SendClickListener implements View.OnClickListener {

    public final QuaraToView intentView;

    public SendClickListener(final QuaraToView intentView) {
        this.intentView = intentView;
    }

    @Override
    public void onClick(final View v) {
        QuaraToView.getHost(intentView).onSendClicked();
    }
}
