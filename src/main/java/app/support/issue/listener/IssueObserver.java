package app.support.issue.listener;

public interface IssueObserver {
}
