package app.support.account.auth;

public class RequestQueue {
}
