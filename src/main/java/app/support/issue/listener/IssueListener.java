package app.support.issue.listener;

public class IssueListener {
}
