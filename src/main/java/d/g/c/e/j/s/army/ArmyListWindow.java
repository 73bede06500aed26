/*
 * Single list page inside LegionArmyWindow. createContentView builds an ArmyListAdapter and a
 * SimpleListView and keeps both in fields. Each onShow then notifies the adapter, scrolls back to
 * the first row and invalidates the list. Showing the page therefore depends on createContentView
 * having run first.
 */
package d.g.c.e.j.s.army;

import android.view.View;
import android.widget.ListView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import app.ui.SimpleListView;

/**
 * 行军列表视图
 */
public class ArmyListWindow
     extends BaseWindow {

    /**
     * 数据适配器
     */
    public ArmyListAdapter adapter;

    /**
     *列表控件
     */
    public ListView listView;

    /**
     * 军团兵力信息
     */
    public final LegionArmyWindow owner;

    /**
     * Keeps the owning window so that the adapter, built later, receives it.
     */
    public ArmyListWindow(LegionArmyWindow owner) {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.S10144);// 军团兵力
        this.owner = owner;
    }

    /**
     * 创建内部视图
     */
    @Override
    public View createInnerView() {
        return null;
    }

    /**
     * 隐藏窗口时发送
     */
    @Override
    public void onHide() {

    }

    /**
     * 关闭窗口时发送
     */
    @Override
    public void onClose() {
    }

    /**
     * 切出本窗口发送
     */
    @Override
    public void onSwitchOut() {

    }

    /**
     * 显示窗口时发送
     */
    @Override
    public void onShow() {
        // Resets the list every time the page is shown; adapter and listView must already be set
        // by createContentView.
        refreshList();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {

    }

    /**
     * 屏幕刷新
     */
    public void refreshList() {
        // Notifies the adapter first so the list reloads rows, then scrolls back to row 0 and
        // redraws.
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
        listView.invalidate();
    }

    /**
     * 覆盖创建窗口内容 View
     */
    @Override
    public View createContentView() {
        adapter = new ArmyListAdapter(owner);
        SimpleListView listView = SimpleListView.create();
        // The ListView returned by setAdapter is kept in the field, while the local SimpleListView
        // (which has the same name) supplies the root view returned below.
        this.listView = listView.setAdapter(adapter);
        // Sets an 8-pixel gap between rows.
        this.listView.setDividerHeight(8);
        View view = listView.getRootView();
        return view;
    }

}
