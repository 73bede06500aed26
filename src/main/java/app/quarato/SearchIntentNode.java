/*
 * Search intent node carrying a query, a nullable weight and a rank; kind() returns SEARCH_INTENT.
 */
package app.quarato;

public class SearchIntentNode extends IntentNode {
    public final String query;
    public Double weight;
    public int rank;

    public SearchIntentNode(long id, String name, String query) {
        super(id, name);
        this.query = query;
    }

    @Override
    public MailDetailWindow kind() {
        return MailDetailWindow.SEARCH_INTENT;
    }

    public SearchIntentNode copy() {
        // The copy is a new node with the same id, name and query, plus this node's rank and
        // weight.
        SearchIntentNode node = new SearchIntentNode(this.id, this.name, this.query);
        node.rank = this.rank;
        node.weight = this.weight;
        return node;
    }
}
