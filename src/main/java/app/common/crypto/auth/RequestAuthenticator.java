package app.common.crypto.auth;

public class RequestAuthenticator {
}
