package app.support.issue.store;

public class IssueStore {
}
