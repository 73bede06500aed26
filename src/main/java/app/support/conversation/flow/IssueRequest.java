package app.support.conversation.flow;

public class IssueRequest {
}
