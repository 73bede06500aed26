/*
 * Sends form-encoded HTTP POST requests through one lazily built, shared connection-pooling client
 * and wraps the status and body in an HttpResult. post builds the request, gets the client from
 * getClient, and runs the call on the caller's thread. Failure before a response arrives gives
 * null, not an exception. A non-200 response gives a result with a status code and a null body.
 * The client and lock are static, so every caller in the process shares one pool.
 */
package app.http.response;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * http请求工具类
 * 
 */
public class HttpUtils
{
    /**
     * 连接池
     */
    public static HttpClient client;

    /**
     * 锁
     */
    public static final Object lock = new Object();

    /**
     * post请求
     * @param url 服务器地址
     * @param list 接口数据
     * @return HttpResult HTTP响应
     */
    public static HttpResult post(String url, ArrayList<BasicNameValuePair> list) {
        // An empty or null URL returns null before any request object is built.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        HttpPost post = new HttpPost(url);

        // With a null list the POST goes out with no body at all. Null entries inside the list are
        // dropped one by one.
        if (list != null) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                BasicNameValuePair param = list.get(i);
                if (param != null) {
                    params.add(param);
                }
            }

            try {
                // The parameters are URL-encoded as UTF-8. If that encoding is rejected, the stack
                // trace is printed and the request is still sent, only without a body.
                UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
                post.setEntity(httpEntity);
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        HttpResponse response;
        try {
            // Any failure here returns null, including a client build error from getClient or an
            // I/O or timeout error. Callers cannot tell these cases apart from an empty URL.
            response = getClient().execute(post);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (response == null) {
            return null;
        }
        else {
            int statusCode = response.getStatusLine().getStatusCode();
            HttpResult result = new HttpResult();
            result.setStatusCode(statusCode);

            // Only status 200 has its body read. EntityUtils.toString reads the whole entity,
            // which also frees the pooled connection. A read error leaves the body null but keeps
            // the status.
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    try {
                        String body = EntityUtils.toString(entity);
                        result.setBody(body);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                // A non-200 body is discarded. Consuming it lets the connection return to the pool
                // instead of staying held. Skipping this step could drain the 200-connection
                // limit.
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    try {
                        entity.consumeContent();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }
    }

    /**
     * 获取连接池
     * @return 连接池
     * @throws Exception
     */
    public static HttpClient getClient() throws Exception {
        // The client is built once, using a check, then the lock, then a second check. Two threads
        // arriving together therefore cannot both build a pool.
        if (client == null) {
            synchronized (lock) {
                if (client == null) {
                    HttpParams params = new BasicHttpParams();

                    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                    HttpProtocolParams.setContentCharset(params, "UTF-8");
                    HttpProtocolParams.setUseExpectContinue(params, false);

                    // In Apache HttpClient units: wait up to 2000 ms for a free pooled connection,
                    // allow 200 pooled connections in total, allow 30000 ms to connect, and allow
                    // 6000 ms between reads.
                    ConnManagerParams.setTimeout(params, 2000);
                    ConnManagerParams.setMaxTotalConnections(params, 200);
                    HttpConnectionParams.setConnectionTimeout(params, 30000);
                    HttpConnectionParams.setSoTimeout(params, 6000);

                    // Only the http scheme on port 80 and the https scheme on port 443 are
                    // registered. URLs with other schemes fail in execute, and post turns that
                    // failure into null.
                    SchemeRegistry schemeRegistry = new SchemeRegistry();
                    schemeRegistry.register(new Scheme("http",
                        PlainSocketFactory.getSocketFactory(), 80));

                    schemeRegistry.register(new Scheme("https",
                        SSLSocketFactory.getSocketFactory(), 443));

                    // The thread-safe manager lets the one shared client serve posts from many
                    // threads at once.
                    ClientConnectionManager conn =
                        new ThreadSafeClientConnManager(params, schemeRegistry);

                    client = new DefaultHttpClient(conn, params);
                }
            }
        }

        return client;
    }
}
