/*
 * Alert that shows the cost of a production action in one of two modes and, on confirm, sends a
 * request with that cost. The constructor reads the protocol 3011 data, derives the cost from its
 * amount, level and rate fields, and builds the message with a usage line. onPrimaryClick copies
 * mode, level, cost and target into a new ProductionRequest and passes it through applyTo to
 * handler 98.
 */
package app.ui.expedition;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.army.data.ProductionRequest;
import app.command.AppConfig;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.army.RecallData;
import app.share.coordinate.AlertView;

public class ResourceProductionWindow extends AlertView implements MarkerType {
	
	/**
	 * Kept as a double, then cut to int both in the message and in the request.
	 */
	public double cost;
	public final int level;
	public final byte mode;
	public final RecallData stats;
	
	public ProductionRequest request;
	
	public ResourceProductionWindow(Context context, byte type, int level) {
		super(context);
		
		this.mode = type;
		this.level = level;
		
		stats = (RecallData) GameProtocolUtil.getInstance().createProtocol(3011);
		
		String formatText = "";
		int countValue = 0;
		if (mode == 0) {
			formatText = context.getString(R.string.S50049);
			// Mode 0 cost is ceil(baseAmount × level × firstRate/rateBase / 15) + 100. For
			// example, amount 3000, level 2 and a rate ratio of 0.5 give ceil(200) + 100 = 300.
			cost = Math.ceil((stats.baseAmount * level * (stats.firstRate * 1.0 / stats.rateBase)) / 15) + 100;
			countValue = stats.firstCount;
		} else {
			formatText = context.getString(R.string.S50050);
			// Any mode other than 0 uses (baseAmount × level / 2500) raised to 0.45, scaled by
			// secondRate/rateBase, then rounded up with 10 added.
			cost = Math.pow(stats.baseAmount * level / 2500D, 0.45) * (1.0 * stats.secondRate / stats.rateBase);
			cost = Math.ceil(cost) + 10;
			countValue = stats.secondCount;
		}
		
		String extraFormat = context.getString(R.string.S50051);
		String message = String.format(formatText, (int) cost, level, GameDataStore.getCachedName(AppConfig.side, stats.nameId), countValue);
		message += "\n" + String.format(extraFormat, stats.usedTimes, stats.maxTimes);
		setMessage(message);
	}
	
	/**
	 * Sends whatever request onPrimaryClick last built, so it must run after request is set.
	 */
	public void applyTo(MessageHandler handler) {
		handler.handle(request);
	}
	
	@Override
    public void onPrimaryClick()
    {
		request = new ProductionRequest();
		request.targetId = stats.targetId;
		request.mode = mode;
		request.cost = (int) cost;
		request.level = level;
		
		applyTo(PacketFactory.getInstance().getHandler(98));
    }
}
