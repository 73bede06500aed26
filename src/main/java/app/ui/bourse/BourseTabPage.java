/*
 * Builds the market tab window with five pages in a fixed order (buy list, city resources, trade
 * list, then resource lists of type 1 and type 0) and opens on the first one. It also holds the
 * current bourse selection: a type byte, two flags and a message. requestBourse writes that
 * selection into a single reused BourseRequest and passes it through sendTo to the handler with id
 * 41. Hiding the window removes the CODE_18 observer from SecondClock.
 */
package app.ui.bourse;

import com.belleria.war2victorylib.R;

import app.army.data.BourseRequest;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.window.TabWindow;
import app.game.core.module.army.ArmyUtils;

/**
 * 市场Tab页面
 */
public class BourseTabPage extends TabWindow implements MarkerType {
    TradeListPage tradePage;
    BourseRequest bourseSub;
    public boolean flagOne;
    public boolean flagTwo;
    public byte selectedType;
    public String message = "";

    public BourseTabPage() {
        super(null);
        // The title is string S10207 followed by string S09988, with the building level for id 11
        // formatted into it.
        String bourse = activity.getString(R.string.S10207) + String.format(
                activity.getString(R.string.S09988),
                ArmyUtils.getBuildingLevel(11));
        setTitle(bourse);
        setTabIndex(11);

        // Page order is significant: showTradeTab selects index 2, and that is this trade list
        // only while it is the third page added.
        tradePage = new TradeListPage();
        this.addPage(new BuyListPage(this));
        this.addPage(new CityResourcePage(this));
        this.addPage(tradePage); // 交易列表
        // A type of 1 makes the list open buy pages and a type of 0 makes it open sell pages,
        // because ResItemClickListener passes the type on as BusinessBuyPage's businessType.
        this.addPage(new ResListPage(1));
        this.addPage(new ResListPage(0));

        // 默认选择第一页
        this.setCurrentIndex(0);
    }

    @Override
    public void onHide() {
        super.onHide();
        SecondClock.getInstance().removeObserver(EventCodes.CODE_18);
    }

    public void reset() {
        // Clears the selection to -1, false, false and an empty message. bourseSub is left
        // untouched, so sendTo would still resend the last request.
        this.selectedType = -1;
        this.flagTwo = false;
        this.flagOne = false;
        this.message = "";
    }

    /**
     * 切换到交易列表页
     */
    public void showTradeTab() {
        this.setCurrentIndex(2);
    }

    /**
     * Stores the same four values that requestBourse stores, but sends nothing and leaves
     * bourseSub unchanged.
     */
    public void setSelection(byte type, boolean flagOne, boolean flagTwo, String message) {
        this.selectedType = type;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.message = message;
    }

    /**
     * Sends.
     * 
     * @param mh Message Handler
     */
    public void sendTo(MessageHandler mh) {
        // Passes the current bourseSub. It stays null until requestBourse has run at least once.
        mh.handle(bourseSub);
    }

    /**
     * One BourseRequest is created and then reused. Every call overwrites all of its fields before
     * handing it to handler 41, with the two flags sent as bytes 1 or 0.
     */
    public void requestBourse(boolean channelFlag, boolean indexFlag,
            int sCode, byte strategyId, String message) {
        if (bourseSub == null) {
            bourseSub = new BourseRequest();
        }
        this.selectedType = strategyId;
        this.flagOne = channelFlag;
        this.flagTwo = indexFlag;
        this.message = message;
        bourseSub.channel = this.flagOne ? (byte) 1 : (byte) 0;
        bourseSub.index = this.flagTwo ? (byte) 1 : (byte) 0;
        bourseSub.level = sCode;
        bourseSub.kind = strategyId;
        bourseSub.text = message;
        bourseSub.target = this;
        MessageHandler mh = PacketFactory.getInstance().getHandler(41);
        sendTo(mh);
    }
}
