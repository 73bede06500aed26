package app.support.conversation.model.customer;

public class CustomerInput {
}
