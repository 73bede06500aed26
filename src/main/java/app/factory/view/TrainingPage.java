/*
 * Window page that shows a TrainingQueueDialog's training queue in a WSPullRefreshViewPager backed
 * by a TrainingListAdapter. createContentView builds both and sizes the pager from the dialog's
 * queue. onShow, through reloadView, and refreshView reload the queue via the adapter and resize
 * the pager, and only reloadView also returns to page 0. Both reload methods do nothing until
 * createContentView has made the pager.
 */
package app.factory.view;

import android.view.View;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;

public class TrainingPage extends BaseWindow {
    public final TrainingQueueDialog factory;
    public WSPullRefreshViewPager pager;
    public TrainingListAdapter adapter;

    public TrainingPage(final TrainingQueueDialog factory) {
        super(GameActivity.GAME_ACT);
        this.factory = factory;
    }

    @Override
    public View createContentView() {
        this.adapter = new TrainingListAdapter(factory);
        this.pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 1, this.adapter);
        final WSPullRefreshViewPager pager = this.pager;
        // A page titled with string S09927 gets empty text nv01s644; any other title gets S10716.
        final int title = this.getTitle().equals(this.activity.getResources().getString(R.string.S09927)) ? R.string.nv01s644 : R.string.S10716;
        pager.setEmptyText(title);
        this.pager.setItemCount(this.factory.queueItems.size());
        this.pager.setPullEnabled(false);
        return this.pager.getContentView();
    }

    @Override
    public View createInnerView() {
        return null;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onShow() {
        this.prepareData();
        this.reloadView();
    }

    @Override
    public void onSwitchOut() {
    }

    /**
     * Needs the adapter, which exists only after createContentView.
     */
    public void clearAdapter() {
        this.adapter.clearTimeView();
    }

    public void prepareData() {
    }

    public void refreshView() {
        if (this.pager != null) {
            // The queue is reloaded before setItemCount so the count matches the new list.
            this.adapter.reloadArmies();
            this.pager.setItemCount(this.adapter.getCount());
            this.pager.getContentView().invalidate();
        }
    }

    public void reloadView() {
        if (this.pager != null) {
            this.adapter.reloadArmies();
            this.pager.setCurrentPage(0);
            this.pager.setItemCount(this.adapter.getCount());
            this.pager.getContentView().invalidate();
        }
    }
}
