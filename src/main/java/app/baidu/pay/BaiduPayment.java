/*
 * Runs an in-game purchase through the Baidu game SDK in two rounds. doPayment stores the item and
 * submits a pay request to PaymentManager. The server's answer comes back in onCommandFinished,
 * and pay hands the order number it carries to BDGameSDK.pay. PayOrderResponse then handles the
 * SDK result: its success codes ask the game server for command 1005 through
 * RefreshCommandHandler, which reads refresh1015 from this object. mPayEntity and orderNo are
 * instance state, so a second doPayment before the first completes replaces the item that pay
 * reads.
 */
package app.baidu.pay;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.belleria.war2victory.R;
import com.belleria.war2victory.activity.GameActivity;

import app.game.billing.core.PaymentCallback;
import app.game.billing.core.PaymentManager;
import app.game.billing.core.result.PaymentResult;
import app.game.billing.request.BasePayRequest;
import app.baidu.session.BaiduLoginManager;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.game.message.ItemInfo;
import alert.AlertManager;
import app.share.coordinate.InfoAlertDialog;

public class BaiduPayment implements PaymentCallback
{
    private static final String PLATFORM_ID = "YOUR_PLATFORM_ID";

    /**
     * Sent as the pay-channel argument in both request kinds built by doPayment.
     */
    public static final String PAY_CHANNEL_ID = "002030001";
    
    public Context context;
    public ItemInfo mPayEntity;
    public String orderNo;
    /**
     * Filled lazily by getInstance, so every caller shares one item, order number and refresh1015
     * flag.
     */
    public static BaiduPayment instance;
    /**
     * When true, RefreshCommandHandler follows the 1005 refresh with a request for command 1015.
     */
    public boolean refresh1015;
    
    public BaiduPayment(Context context)
    {
        this.context = context;
    }
    
    public static BaiduPayment getInstance()
    {
        // The first call builds the instance on the current game activity; later calls return that
        // same object.
        return instance == null ? instance = new BaiduPayment(GameActivity.GAME_ACT) : instance;
    }
    
    private void pay(String orderNo)
    {
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        
        // count is divided by 100 in integer math and multiplied back, so 1999 becomes 19 and the
        // SDK is given 1900 cents.
        int mCount = mPayEntity.count / 100;
        payOrderInfo.setCooperatorOrderSerial(orderNo);// 设置商户订单号。
        payOrderInfo.setProductName(context.getString(R.string.baiduduoku_product_name));// 设置商品名称。
        payOrderInfo.setTotalPriceCent(mCount * 100);// 设置商品价格，最小单位为分。
        payOrderInfo.setRatio(1);// 设置游戏兑换比例
        payOrderInfo.setExtInfo("none");// 自定义信息。
        payOrderInfo.setCpUid(BaiduLoginManager.BD_USERID);
        // The SDK reports back through a new PayOrderResponse bound to this instance.
        BDGameSDK.pay(GameActivity.GAME_ACT, payOrderInfo, null, new PayOrderResponse());
    }
    
    public class PayOrderResponse implements IResponse<PayOrderInfo>
    {
        // outer instance, read by RefreshCommandHandler
        final BaiduPayment payment = BaiduPayment.this;

        @Override
        public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData)
        {
            // Codes 0 and -32 both go to the server refresh. -30 only hides the loading view. -31
            // shows the SDK's description with code 999.
            switch (resultCode)
            {
                case 0:
                case -32:
                {
                    GameActivity.GAME_ACT.showLoading();
                    // Loading stays visible while command 1005 is requested; RefreshCommandHandler
                    // hides it when the reply arrives.
                    GameProtocolUtil.getInstance().sendRequest(true, new RefreshCommandHandler(this), new int[]{1005});
                    break;
                }
                
                case -30:
                {
                    GameActivity.GAME_ACT.hidenLoading();
                    break;
                }
                
                case -31:
                {
                    GameActivity.GAME_ACT.hidenLoading();
                    showNomalError(999, resultDesc);
                    break;
                }
            }
        }
    }
    
    public void doPayment(ItemInfo mPayEntity, long lastOrder)
    {
        GameActivity.GAME_ACT.showLoading();
        this.mPayEntity = mPayEntity;
        
        // -1 means there is no earlier order, so a plain BasePayRequest asks for a new one. Any
        // other value is sent through PayOrderRequest as var_str1. Both send count/100 as a CNY
        // amount, e.g. 600 gives 6.0.
        if (lastOrder == -1)
        {
            BasePayRequest request = new BasePayRequest();
            request.setParams(PLATFORM_ID, AppConfig.accountId, AppConfig.channelName, PAY_CHANNEL_ID, "bddk_add_zh_001", "CNY", "zh", mPayEntity.count * 1d / 100d, mPayEntity.rank);
            PaymentManager.getInstance().submit(this, request);
        }
        else
        {
            PayOrderRequest request = new PayOrderRequest();
            request.setParams(PLATFORM_ID, AppConfig.accountId, AppConfig.channelName, PAY_CHANNEL_ID, "bddk_add_zh_001", "CNY", "zh", mPayEntity.count * 1d / 100d, mPayEntity.rank);
            request.setOrderId(lastOrder);
            PaymentManager.getInstance().submit(this, request);
        }
    }
    
    /* (non-Javadoc)
     * @see app.game.billing.core.PaymentCallback#onCommandFinished(app.game.billing.core.result.PaymentResult)
     */
    @Override
    public void onCommandFinished(PaymentResult result)
    {
        // Any status other than 1 is shown as that status plus 200, so status 0 appears as error
        // 200.
        if (result.status != 1)
        {
            showNomalError(result.status + 200, "");
            GameActivity.GAME_ACT.hidenLoading();
            return;
        }
        
        // Only type 3 goes on. The result is cast to BasePayRequest to read the orderNo the server
        // supplied.
        switch (result.type)
        {
            case 3:
                BasePayRequest request = (BasePayRequest) result;
                
                // An empty order number stops here with error -3, before the SDK is called.
                if (TextUtils.isEmpty(request.orderNo))
                {
                    showNomalError(-3, "");
                    return;
                }
                orderNo = request.orderNo;
                pay(orderNo);
                break;
        }
    }
    
    /**
     * 购买方法失败
     * @param msg
     */
    public static void showNomalError(int errorCode, String msg)
    {
        // Hides loading itself, so callers can report an error without doing it first.
        GameActivity.GAME_ACT.hidenLoading();
        String error = String.format(GameActivity.GAME_ACT.getString(R.string.common_name_and_value_text), GameActivity.GAME_ACT.getString(R.string.baiduduoku_unusual_payment_error),
                errorCode);
        
        // A non-empty msg goes in front with a comma. For example, "timeout" gives "timeout,"
        // followed by the formatted label-and-code text.
        if (!TextUtils.isEmpty(msg))
        {
            msg += ",";
            error = msg + error;
        }
        
        AlertManager.show(GameActivity.GAME_ACT, new InfoAlertDialog(GameActivity.GAME_ACT, error));
    }
    
    public void setRefresh1015(boolean isRun)
    {
        this.refresh1015 = isRun;
    }
}
