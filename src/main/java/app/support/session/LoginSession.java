package app.support.session;

public class LoginSession {
}
