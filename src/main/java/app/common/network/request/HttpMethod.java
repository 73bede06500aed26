/*
 * RequestAuthenticator signs the constant's name, so renaming one changes every signature.
 */
package app.common.network.request;

/**
 * The HTTP methods of the support server's requests.
 */
public enum HttpMethod {
    GET, POST
}
