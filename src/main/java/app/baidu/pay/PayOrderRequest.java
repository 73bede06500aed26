/*
 * Extends the base pay request with an earlier order id, written as a string under var_str1 on top
 * of the base JSON; doPayment uses it to resume an order.
 */
package app.baidu.pay;

import org.json.JSONException;
import org.json.JSONObject;

import app.game.billing.request.BasePayRequest;

public class PayOrderRequest extends BasePayRequest
{
    public long orderId;

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = super.toJson();
        json.put("var_str1", String.valueOf(orderId));
        return json;
    }

    public void setOrderId(long orderId)
    {
        this.orderId = orderId;
    }

}
