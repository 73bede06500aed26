package app.http.response;

/**
 * statusCode is set for every response. body stays null unless the status was 200 and the entity
 * could be read.
 */
public class HttpResult
{
    /**
     * HTTP状态码
     */
    public int statusCode;

    /**
     * HTTP响应内容
     */
    public String body;

    /**
     * 获取response的内容
     * @return String 服务器返回的response内容
     */
    public String getBody() {
        return this.body;
    }

    /**
     * 设置HttpResult的statusCode
     * @param _statusCode HTTP状态码
     */
    public void setStatusCode(int _statusCode) {
        this.statusCode = _statusCode;
    }

    /**
     * 设置HttpResult的response内容
     * @param _body  服务器返回的response内容
     */
    public void setBody(String _body) {
        this.body = _body;
    }

    /**
     * 获取HTTP状态码
     * @return HTTP状态码
     */
    public int getStatusCode() {
        return this.statusCode;
    }
}
