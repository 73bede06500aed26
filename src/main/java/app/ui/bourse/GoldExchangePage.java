/*
 * Shows a confirmation alert. Each primary click builds a new StageAckEvent carrying the diamond
 * count given at construction and passes it to the handler with id 55. sendTo passes whatever
 * exchangeTask currently holds, which is null before the first primary click.
 */
package app.ui.bourse;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.share.coordinate.AlertView;
import app.battle.message.data.StageAckEvent;

public class GoldExchangePage extends AlertView implements MarkerType {
    private StageAckEvent exchangeTask;
    private long diamonds;

    public GoldExchangePage(Context context, long diamonds) {
        super(context);
        this.diamonds = diamonds;
        setMessageResource(R.string.S10139);
    }

    public void sendTo(MessageHandler mh) {
        mh.handle(exchangeTask);
    }

    @Override
    public void onPrimaryClick() {
        exchangeTask = new StageAckEvent();
        exchangeTask.data = diamonds;
        MessageHandler handler = PacketFactory.getInstance().getHandler(55);
        sendTo(handler);
    }
}
