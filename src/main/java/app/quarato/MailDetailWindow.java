package app.quarato;

public enum MailDetailWindow {
}
