package app.support.conversation.flow;

public class IssueController {
}
