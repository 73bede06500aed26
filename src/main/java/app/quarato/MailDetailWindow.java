/*
 * Three constants naming node kinds; the enum has no fields or behaviour of its own.
 */
package app.quarato;

/**
 * The kind of a node of the smart-intent tree: a root intent, a leaf intent under it, or a search
 * result.
 */
public enum MailDetailWindow {
    ROOT_INTENT, LEAF_INTENT, SEARCH_INTENT
}
