package app.support.issue.store;

public class CustomerStore {
}
