/*
 * Holds the starting values that IssueController copies into its fields. A null description
 * becomes "", and a null name or e-mail falls back to the stored customer's value.
 */
package app.support.conversation.flow;

/**
 * What a new-conversation form starts with: a description, the player's name and e-mail.
 */
public class IssueRequest {
    public final String description;
    public final String name;
    public final String email;

    public IssueRequest(String description, String name, String email) {
        this.description = description;
        this.name = name;
        this.email = email;
    }
}
