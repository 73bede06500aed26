package app.sdk.account.model;

public class Issue {
}
