package app.mail;

/**
 * A done listener whose onDone does nothing when the claimer finishes.
 */
public class EmptyCallback implements MailClaimer.OnDoneListener {

	public final MailDetailWindow window;

	public EmptyCallback(final MailDetailWindow detailWindow) {
		this.window = detailWindow;
	}

	@Override
	public void onDone() {
	}
}
