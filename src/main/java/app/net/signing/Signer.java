package app.net.signing;

public interface Signer {
}
