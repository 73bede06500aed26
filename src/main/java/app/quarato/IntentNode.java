/*
 * Abstract intent node with a numeric id and a name; each subclass reports its category through
 * kind().
 */
package app.quarato;

public abstract class IntentNode {
    public final String name;
    public final long id;

    public IntentNode(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public abstract MailDetailWindow kind();
}
