/*
 * Hosts three tab pages in fixed order: army list at index 0, enemy info at 1 and FightShowPanel
 * at 2. FightShowPanel and FightShowRequestTask rely on these indexes. The window reloads the
 * TaskQueue singleton and listens to it, removes itself as listener on hide, and clears the queue
 * on close.
 */
package app.ui.fightshow;

import com.belleria.war2victorylib.R;

import app.battle.intelligence.ArmyListPage;
import app.battle.intelligence.EnemyInfoPage;
import app.task.queue.TaskListener;
import app.task.queue.TaskQueue;
import app.ui.window.TabWindow;

public class FightShowWindow extends TabWindow implements TaskListener {
    public final TaskQueue manager;

    public FightShowWindow() {
        super(null);
        setTitleResource(R.string.S10272);
        manager = TaskQueue.getInstance();
        manager.reloadData();
        manager.addListener(this);
        addPage(new ArmyListPage(R.string.nv01s626, R.string.nv01s627));
        addPage(new EnemyInfoPage(R.string.S10112));
        addPage(new FightShowPanel(R.string.S10272));
    }

    @Override
    public void onHide() {
        manager.removeListener(this); // Remove before super.onHide.
        super.onHide();
    }

    @Override
    public void onClose() {
        super.onClose();
        manager.clearAll();
    }

    @Override
    public void onStart() {
        // Start runs onStop, which runs onRefresh, so both end in the parent's refresh.
        onStop();
    }

    @Override
    public void onStop() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }
}
