/*
 * Changes the caller's map in place, so the map has to be mutable. It adds a timestamp in whole
 * seconds, signs the method name followed by every parameter in key order, and then puts the
 * Base64 HMAC back into the same map.
 */
package app.common.crypto.auth;

import android.util.Base64;

import app.common.network.request.HttpMethod;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request parameters with the app's secret: an HMAC-SHA256 of the method and the sorted
 * parameters, added as "signature" beside a "timestamp".
 */
public class RequestAuthenticator {
    public final String secret;

    public RequestAuthenticator(String secret) {
        this.secret = secret;
    }

    public void addAuthParams(HttpMethod method, Map<String, String> params) throws GeneralSecurityException {
        // Put in before the text is built, so the timestamp is among the signed parameters.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder(method.name());
        // The TreeMap copy sorts by key, so insertion order does not matter. POST with b=2, a=1
        // and timestamp 100 signs POST&a=1&b=2&timestamp=100. A null key makes the copy throw.
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            text.append('&').append(param.getKey()).append('=').append(param.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signature = mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));
        // A signature key already in the map is signed along with the rest and then overwritten
        // here.
        params.put("signature", Base64.encodeToString(signature, Base64.NO_WRAP));
    }
}
