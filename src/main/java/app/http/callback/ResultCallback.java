package app.http.callback;

/**
 * HHTP请求回调
 */
public interface ResultCallback
{
    /**
     * 网络请求回调
     * @param statusCode HTTP状态码
     * @param body 返回数据
     */
    void onResult(int statusCode, String body);
}
