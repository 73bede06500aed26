/*
 * Finishes a successful SDK payment once the server answers command 1005: hides loading, shows the
 * order-success message, and sends command 1015 only if the owning BaiduPayment has refresh1015
 * set.
 */
package app.baidu.pay;

import com.belleria.war2victory.R;
import com.belleria.war2victory.activity.GameActivity;

import app.baidu.pay.BaiduPayment.PayOrderResponse;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.ui.util.DialogHelper;

public class RefreshCommandHandler implements CommandListener
{
	public final PayOrderResponse owner;

	public RefreshCommandHandler(PayOrderResponse owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd)
	{
		GameActivity.GAME_ACT.hidenLoading();

		DialogHelper.showMessageRes(R.string.order_success, null);

		if (owner.payment.refresh1015)
			GameProtocolUtil.getInstance().sendRequest(null, new int[]{1015});
	}
}
