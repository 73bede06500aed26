/*
 * Downloads an XML document by HTTP POST, reads the comma-separated ids attribute of each tabid
 * element, and keeps the integers in a static list. load hands a TabLoadTask to the shared
 * TaskExecutor. That task calls fetchStream, then parseStream, which delegates to parseTabIds,
 * then storeTabIds. Readers of tabIds therefore see the new list only after that background task
 * finishes.
 */
package app.tabs;

import android.util.Xml;

import anim.image.TaskExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TabRepository {

    /**
     * This is static, so it is shared across instances; it holds an empty list after a failed
     * load.
     */
    public static ArrayList<Integer> tabIds;

    public static ArrayList storeTabIds (ArrayList ids) {
        tabIds = ids;
        return ids;
    }

    public static ArrayList parseStream (TabRepository repository, InputStream stream) throws IOException, XmlPullParserException {
        return repository.parseTabIds(stream);
    }

    /**
     * Returns the response body for status 200, or null for any other status or an absent body.
     * parseTabIds closes the returned stream at the end of a normal parse.
     */
    public InputStream fetchStream() throws ClientProtocolException, IOException {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://tabs.example/android.xml");
        HttpResponse httpResponse = httpClient.execute(httpPost);

        StatusLine status = httpResponse.getStatusLine();
        if (status.getStatusCode() == 200) {
            InputStream stream = httpResponse.getEntity().getContent();
            if (stream != null) {
                return stream;
            }
        }
        return null;
    }

    /*
     * Reads the comma-separated ids of elements like
     * <tabid ids="1,2,3,4,5" />
     * */
    public final ArrayList<Integer> parseTabIds(InputStream stream) throws IOException, XmlPullParserException {
        // data collects the ids attribute of each tabid start tag until its end tag is reached.
        // tabIds here is a local list, separate from the static field.
        StringBuilder data = new StringBuilder();
        ArrayList<Integer> tabIds = new ArrayList<Integer>();

        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(stream, "UTF-8");

        int event = xpp.getEventType();
        String name = null;
        int length = 0;
        Integer id = 0;

        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
            case XmlPullParser.START_TAG:
                name = xpp.getName();
                if (name.equalsIgnoreCase("tabid")) {
                    data.append(xpp.getAttributeValue(null, "ids"));
                }
                break;
            case XmlPullParser.END_TAG:
                name = xpp.getName();
                if (name.equalsIgnoreCase("tabid") && data.length() > 0) {
                   // Consumes data piece by piece. For "1,2,3", indexOf gives 1, so "1" is parsed
                   // and two characters are deleted, leaving "2,3". The last piece "3" has no
                   // comma, so it is parsed whole and data is emptied, which ends the loop.
                   while (data.length() > 0) {
                       length = data.indexOf(",");
                       if (length > 0) {
                           // parseInt throws the unchecked NumberFormatException on a non-numeric
                           // piece; it propagates to the caller.
                           id = Integer.parseInt(data.substring(0, length));
                           length++;
                       } else {
                           id = Integer.parseInt(data.substring(0));
                           length = data.length();
                       }
                       data.delete(0, length);
                       tabIds.add(id);
                   }
                }
                break;
            default:
                break;
            }
            event = xpp.next();
        }
        stream.close();
        return tabIds;
    }

    /**
     * Returns immediately; the result arrives later through storeTabIds on the executor thread.
     */
    public void load () {
        TaskExecutor.getInstance().execute(new TabLoadTask(this));
    };
}
