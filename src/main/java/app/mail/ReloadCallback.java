package app.mail;

public class ReloadCallback implements MailListLoader.OnDoneListener {

	public final MailDetailWindow window;

	public ReloadCallback(final MailDetailWindow detailWindow) {
		this.window = detailWindow;
	}

	@Override
	public void onDone() {
		// When the loader finishes, only the detail window's panel is hidden.
		MailDetailWindow.getFrame(window).goBack();
	}
}
