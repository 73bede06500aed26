/*
 * Signs request parameters by having the RequestAuthenticator add its auth parameters to the given
 * map as for a GET request, then returns that same map.
 */
package app.chat.view;

import app.common.crypto.auth.RequestAuthenticator;
import app.common.network.request.HttpMethod;
import app.net.signing.Signer;

import com.helpshift.support.conversations.ConversationalFragment;

import java.security.GeneralSecurityException;
import java.util.Map;

public class RequestSigner implements Signer {

    public final ConversationalFragment fragment;
    public final RequestAuthenticator authorizer;

    public RequestSigner(ConversationalFragment fragment,
                         RequestAuthenticator authorizer) {
        this.fragment = fragment;
        this.authorizer = authorizer;
    }

    @Override
    public Map<String, String> sign(Map<String, String> param) throws GeneralSecurityException {
        // The method passed is always GET here. Failures come out as GeneralSecurityException from
        // the authenticator.
        this.authorizer.addAuthParams(HttpMethod.GET, param);
        return param;
    }
}
