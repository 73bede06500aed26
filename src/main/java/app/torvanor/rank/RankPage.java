/*
 * Builds the rank tab window. When DefenseRatioConfig (id 6) has playerRankMode 1, it adds two
 * player rank tabs first, then six fixed tabs in a set order. dispatchSubCommand maps a
 * sub-command number to one tab's reload method and passes the city value through.
 * RANK_BACKGROUNDS is read by RankListAdapter for ranks 1 to 3.
 */
package app.torvanor.rank;

import com.belleria.war2victorylib.R;

import app.torvanor.rank.list.TorvaNorPage;
import app.torvanor.rank2.TorvaNorRankPage;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.rank.torvanor.PlayerRankPage;
import app.rank.officer.OfficerRankDetailPage;
import app.ui.rank.city.CityRankPage;
import app.ui.window.TabWindow;

public class RankPage extends TabWindow {

    public TorvaNorRankPage myTorvaNorTab;
    public TorvaNorRankPage torvaNorListTab;
    public ui.torvanor.rank.TorvaNorRankPage rankSearchTab;
    public OfficerRankDetailPage topTab;
    public TorvaNorPage challengeTab;
    public CityRankPage nameSearchTab;
    /**
     * rankByRankTab and rankExtraTab stay null unless playerRankMode is 1, so code using them must
     * check for null.
     */
    public PlayerRankPage rankByRankTab;
    public app.rank.torvanor.TorvaNorRankPage rankExtraTab;

    /**
     * Indexed by rank minus one, so it covers ranks 1, 2 and 3 only.
     */
    public static final int[] RANK_BACKGROUNDS = new int[]{R.drawable.rank_bg_1,
            R.drawable.rank_bg_2, R.drawable.rank_bg_3};

    public RankPage() {
        super(null);
        init();
    }

    public final void init() {
        setTitleResource(R.string.S10020);
        myTorvaNorTab = new TorvaNorRankPage(this, (byte) 0);
        // Same class as myTorvaNorTab with type byte 11 instead of 0. Sub-command 11 reloads this
        // instance and 0 reloads the other.
        torvaNorListTab = new TorvaNorRankPage(this, (byte) 11);
        rankSearchTab = new ui.torvanor.rank.TorvaNorRankPage(this);
        topTab = new OfficerRankDetailPage(R.string.S10078);
        nameSearchTab = new CityRankPage(this);
        challengeTab = new TorvaNorPage(this);
        DefenseRatioConfig config = (DefenseRatioConfig) GameProtocolUtil.getInstance().createProtocol(6);
        // the player rank tabs are only shown when the config enables them
        if(config.playerRankMode == 1){
            rankByRankTab = new PlayerRankPage(this);
            rankExtraTab = new app.rank.torvanor.TorvaNorRankPage(this);
            this.addPage(rankByRankTab);
            this.addPage(rankExtraTab);
        }

        // Add order fixes the tab indices. With player tabs, myTorvaNorTab is 2 and nameSearchTab
        // is 7. Without them, they are 0 and 5.
        this.addPage(myTorvaNorTab);
        this.addPage(torvaNorListTab);
        this.addPage(rankSearchTab);
        this.addPage(challengeTab);
        this.addPage(topTab);
        this.addPage(nameSearchTab);
        // Index 0 is rankByRankTab when the player tabs are enabled, otherwise myTorvaNorTab.
        this.setCurrentIndex(0);


    }

    /**
     * Sub-command numbers are not tab indices: 7 reloads challengeTab, 9 rankExtraTab and 10
     * rankByRankTab. Numbers 4, 5, 6, 8 and any others do nothing.
     */
    public void dispatchSubCommand(int subCommand, int city) {
        switch (subCommand) {
            case 0:
                myTorvaNorTab.reloadPage(city);
                break;
            case 1:
                rankSearchTab.refreshPage(city);
                break;
            case 2:
                topTab.reload(city);
                break;
            case 3:
                nameSearchTab.refresh(city);
                break;
            case 7:
                challengeTab.reloadList(city);
                break;
            case 10:
                // Returns without a reload when the player tabs were never built.
                if(rankByRankTab == null) return;
                rankByRankTab.refresh(city);
                break;
            case 9:
                if(rankExtraTab == null) return;
                rankExtraTab.reload(city);
                break;
            case 11:
                torvaNorListTab.reloadPage(city);
                break;
            default:
                break;
        }

    }

}
