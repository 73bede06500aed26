/*
 * Request description that supplies a target URL and its form parameters for a POST.
 */
package app.http.request;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public abstract class DataCollection
{
    /**
     * 获取请求的URL
     */
    public abstract String getUrl();

    /**
     * 获取请求包含的数据
     */
    public abstract ArrayList<BasicNameValuePair> getParams();
}
