package app.mail;

/**
 * Marker interface with no members; MailClaimer and MailListAdapter2 implement it.
 */
public interface MailMarker {
}
