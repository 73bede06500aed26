/*
 * Finishes hiding one bulletin entry. It hides the entry's view and removes it from the bulletin's
 * content group, then hides the whole bulletin once that group has no children left.
 */
package app.ui.fightshow;

import android.view.View;

import com.belleria.war2victory.game.ui.fightshow.FightBulletin;

public class BulletinHideTask implements Runnable {
    public final FightBulletin.RemoveViewListener item;

    public BulletinHideTask(FightBulletin.RemoveViewListener item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.view.setVisibility(View.GONE);
        item.view.clearAnimation();
        item.bulletin.contentGroup.removeView(item.view);

        if (item.bulletin.contentGroup.getChildCount() <= 0) {
            item.bulletin.setVisibility(View.GONE);
        }
    }
}
