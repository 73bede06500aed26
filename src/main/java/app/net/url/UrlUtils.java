package app.net.url;

import app.net.signing.Signer;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlUtils {
    /**
     * Joins the string forms of the provided elements into a single String,
     * putting the separator between each two of them.
     * <p/>
     * No delimiter is added before or after the list.
     *
     * @param separator the separator to use
     * @param list      the elements to join, may be {@code null}
     * @return the joined String, {@code null} if the input is {@code null}
     */
    public static String join(CharSequence separator, Iterable list) {
        if (list == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();

        boolean first = true;
        for (Object obj : list) {
            if (first) {
                first = false;
            } else {
                builder.append(separator);
            }
            builder.append(obj);
        }

        return builder.toString();
    }

    /**
     * Builds a signed URL: the query of {@code rawUrl} is extended with its path,
     * signed by {@code signer} and put back into the URL.
     */
    public static URL buildSignedUrl(String rawUrl, Signer signer) throws URISyntaxException, GeneralSecurityException, MalformedURLException {
        final URI uri = new URI(rawUrl);
        final String uriStr = uri.getPath();
        final Map<String, String> query = parseQuery(uri.getQuery());
        // parameter with an empty name and the value 1
        query.put("", "1");
        query.put("uri", uriStr);

        final Map<String, String> signedQuery = signer.sign(query);
        final List<String> pairs = new ArrayList();
        for (Map.Entry<String, String> e : signedQuery.entrySet()) {
            pairs.add(e.getKey() + "=" + e.getValue());
        }

        final String signedQueryString = UrlUtils.join("&", pairs);
        final URI signedUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), signedQueryString, null);

        return new URL(signedUri.toASCIIString());
    }

    public static Map<String, String> parseQuery(String query) {
        final String[] pairs = query == null ? new String[0] : query.split("&");
        final Map<String, String> parameters = new HashMap<String, String>();

        for (String pair : pairs) {
            final String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                parameters.put(keyValue[0], keyValue[1]);
            }
        }

        return parameters;
    }
}
