package app.support.conversation.account;

public class AccountState {
}
