/*
 * Intent node whose kind() always returns MailDetailWindow.ROOT_INTENT; the id and name pass
 * straight to IntentNode.
 */
package app.quarato;

public class RootIntentNode extends IntentNode {
    public RootIntentNode(long id, String name) {
        super(id, name);
    }

    @Override
    public MailDetailWindow kind() {
        return MailDetailWindow.ROOT_INTENT;
    }
}
