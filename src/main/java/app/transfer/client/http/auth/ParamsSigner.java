package app.transfer.client.http.auth;

public interface ParamsSigner {
}
