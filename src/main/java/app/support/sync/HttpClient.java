/*
 * Builds every request on HttpURLConnection. The parameters are form-encoded once, then appended
 * to the URL for GET or written as the body for any other method. Once the response code arrives,
 * it keeps the first Set-Cookie value and the offset of the Date header from the device clock. It
 * reads the body from the error stream for statuses of 400 and above, and returns status, body and
 * ETag together.
 */
package app.support.sync;

import app.sdk.common.platform.Platform;
import app.sdk.common.platform.http.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Talks HTTP to the support server: GET with the parameters in the query, POST with them as a
 * form. It keeps the server's session cookie for the next requests and the server clock's offset
 * in the platform; clear forgets the cookie.
 */
public class HttpClient {
    public final Platform platform;
    /**
     * Holds only the name=value part of the last Set-Cookie. It is sent on every later request and
     * replaced whenever a response sets a new one.
     */
    public String cookie;

    public HttpClient(Platform platform) {
        this.platform = platform;
    }

    public ApiResponse request(String method, String url, Map<String, String> params, Map<String, String> headers) throws IOException {
        String form = encode(params);
        if ("GET".equals(method) && form.length() > 0) {
            // Uses & when the URL already has a query. For example, "/faqs/?a=1" with {b: "x y"}
            // becomes "/faqs/?a=1&b=x+y".
            url = url + (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Allows 15 seconds to connect and 30 seconds between reads. A timeout surfaces as an
        // IOException from the calls below.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (cookie != null) {
            // Set after the caller's headers, so it replaces any Cookie header passed in. The same
            // holds for Content-Type below.
            connection.setRequestProperty("Cookie", cookie);
        }
        if (!"GET".equals(method)) {
            // Every non-GET method writes a body, even an empty one when params is null.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        int status = connection.getResponseCode();
        List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
        if (cookies != null && !cookies.isEmpty()) {
            // Keeps only the first header and cuts it at the first semicolon. For example,
            // "sid=abc; Path=/; HttpOnly" is stored as "sid=abc".
            cookie = cookies.get(0).split(";")[0];
        }
        // 0 means the header is absent or could not be parsed, and then the offset stays as it
        // was. For example, a server clock 5 seconds ahead of the device gives +5000 ms.
        long serverDate = connection.getHeaderFieldDate("Date", 0);
        if (serverDate > 0) {
            platform.serverTimeDelta = serverDate - System.currentTimeMillis();
        }
        // getErrorStream may return null, and that case is read as an empty body.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String body = in == null ? "" : read(in);
        String etag = connection.getHeaderField("ETag");
        connection.disconnect();
        return new ApiResponse(status, body, etag);
    }

    /** Forgets the session cookie. */
    public void clear() {
        cookie = null;
    }

    /**
     * Returns an empty string for null or empty params, which request relies on to skip the query
     * string.
     */
    public static String encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty one, such as "key=". Pairs follow the map's
                // iteration order.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Stops at the end of the stream, where read returns -1, then closes the stream and
        // decodes the bytes as UTF-8.
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
