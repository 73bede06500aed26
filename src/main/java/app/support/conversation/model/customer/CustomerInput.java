/*
 * Carries the player's name and e-mail exactly as given; ReinforceWindow checks the e-mail before
 * storing them.
 */
package app.support.conversation.model.customer;

/**
 * The name and e-mail that the player gave the support side.
 */
public class CustomerInput {
    public final String name;
    public final String email;

    public CustomerInput(String name, String email) {
        this.name = name;
        this.email = email;
    }
}
