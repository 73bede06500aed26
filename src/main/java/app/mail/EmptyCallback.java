package app.mail;

/**
 * A done listener whose onDone does nothing when the loader finishes.
 */
public class EmptyCallback implements MailListLoader.OnDoneListener {

	public final MailDetailWindow window;

	public EmptyCallback(final MailDetailWindow detailWindow) {
		this.window = detailWindow;
	}

	@Override
	public void onDone() {
	}
}
