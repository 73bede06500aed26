package app.mail;

/**
 * Marker interface with no members; MailListLoader and MailListAdapter2 implement it.
 */
public interface MailMarker {
}
