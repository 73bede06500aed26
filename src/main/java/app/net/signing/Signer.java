/*
 * Contract for signing: a parameter map goes in, and the signed map comes out or
 * GeneralSecurityException is thrown.
 */
package app.net.signing;

import java.security.GeneralSecurityException;
import java.util.Map;

/**
 * Adds a signature to request parameters.
 */
public interface Signer {
    Map<String, String> sign(Map<String, String> params) throws GeneralSecurityException;
}
