/*
 * Shows one page of the officer ranking from a FetchResponse for command 24006, with pull
 * gestures, a bottom page bar and rank and name search dialogs. Each pull or page pick stores the
 * wanted page in officerInfo and sends 24006 with this page as listener. onCmmandFinished takes
 * the response as the new officerInfo and, on success, redraws the list and paging state through
 * onShow. createContentView must run before createInnerView, which uses the OfficerRankView that
 * createContentView builds.
 */
package app.rank.officer;

import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.FetchResponse;
import app.mainui.MainUi;
import app.ui.anim.PageBottomBar;
import app.ui.window.BaseWindow;

public class OfficerRankDetailPage extends BaseWindow implements CommandListener {
    public PageBottomBar groupPanel;
    public OfficerRankView view;
    /**
     * Each 24006 response replaces this in onCmmandFinished; the listener classes read it anew
     * through getOfficerInfo on every event.
     */
    public FetchResponse officerInfo;
    
    public OfficerRankDetailPage(int titleId) {
        super(GameActivity.GAME_ACT);
        setTitleResource(titleId);
        // The protocol object exists from construction, so createContentView can fill the list
        // from it before any response arrives.
        officerInfo = (FetchResponse) GameProtocolUtil.getInstance().createProtocol(24006);
    }
    
    public static FetchResponse getOfficerInfo(OfficerRankDetailPage page) {
        return page.officerInfo;
    }
    
    /**
     * These static accessors let the listener classes in this package reach the activity and the
     * response through the page they hold.
     */
    public static GameActivity getActivity(OfficerRankDetailPage page) {
        return page.activity;
    }
    
    @Override
    public View createContentView() {
        view = new OfficerRankView(activity);
        view.setSelectedRank(officerInfo.selectedRank);
        view.updateItems(officerInfo.getItems());
        return view.createView();
    }
    
    @Override
    public View createInnerView() {
        groupPanel = new PageBottomBar(this.activity);
        
        View view = View.inflate(this.activity, R.layout.army_group_bottom, null);
        // Needs this.view from createContentView; the refresh listener also needs the pageView
        // that createView sets.
        this.view.setOnRefreshListener(new OfficerRefreshListener(this));
        // groupPanel is assigned above, so the paging state can be applied to it here.
        refreshPagingState();

        Button findByRankButton = (Button) view.findViewById(R.id.find_by_rank);
        Button findByNameButton = (Button) view.findViewById(R.id.find_by_name);
        Button myGroupButton = (Button) view.findViewById(R.id.my_army_group_button);
        
        findByRankButton.setOnClickListener(new RankSearchClickListener(this));
        findByNameButton.setOnClickListener(new NameSearchClickListener(this));
        // The shared army_group_bottom layout carries a my-group button that this page hides.
        myGroupButton.setVisibility(View.GONE);
        groupPanel.setOnPageChangeListener(new OfficerPageListener(this));
        groupPanel.setContentView(view);
        return groupPanel.getRootView();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onShow() {
        // Redraws from whatever officerInfo holds, scrolled to the first row.
        reload(0);
    }

    @Override
    public void onRefresh() {
    }
    
    /**
     * At currentPage 1 of 1 pulling is disabled, and at 1 of 3 only pulling from the end is
     * allowed. At 2 of 3 both directions are allowed, and at 3 of 3 only pulling from the start.
     * The bottom bar then gets the same page and count.
     */
    public void refreshPagingState() {
        this.groupPanel.showDisplayMode();
        
        // allow pulling only towards pages that exist
        if(officerInfo.currentPage <= 1) {
            if(officerInfo.currentPage >= officerInfo.pageCount) {
                view.setPullMode(Mode.DISABLED);
            } else {
                view.setPullMode(Mode.PULL_FROM_END);
            }
        } else if(officerInfo.currentPage < officerInfo.pageCount) {
            view.setPullMode(Mode.BOTH);
        } else {
            view.setPullMode(Mode.PULL_FROM_START);
        }
        
        groupPanel.setCurrentPage(officerInfo.currentPage);
        groupPanel.setPageCount(officerInfo.pageCount);
    }
    
    public void reload(int index) {
        refreshPage(index);
    }
    
    /**
     * Items and selection are handed over first, so the list refresh inside scrollToPage runs with
     * the new rows. The pull mode and bottom bar then follow the new page numbers.
     */
    public final void refreshPage(int index) {
        view.updateItems(officerInfo.getItems());
        view.setSelectedRank(officerInfo.selectedRank);
        view.scrollToPage(index);
        refreshPagingState();
    }


    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only responses with id 24006 are handled; others pass through untouched.
        if(command.commandId == 24006) {
            officerInfo = (FetchResponse) command;
            
            // resultCode 1 redraws the page; any other code shows the command's resultMessage as a
            // toast. The loading indicator is hidden in both cases.
            if(officerInfo.resultCode == 1) {
                onShow();
            } else {
                MainUi.getInstance().animToast.show(command.resultMessage);
            }
            
            GameActivity.GAME_ACT.hidenLoading();
        }
    }
}
