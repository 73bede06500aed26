/*
 * Intent node whose kind() always returns MailDetailWindow.LEAF_INTENT; the id and name pass
 * straight to IntentNode.
 */
package app.quarato;

public class LeafIntentNode extends IntentNode {
    public LeafIntentNode(long id, String name) {
        super(id, name);
    }

    @Override
    public MailDetailWindow kind() {
        return MailDetailWindow.LEAF_INTENT;
    }
}
