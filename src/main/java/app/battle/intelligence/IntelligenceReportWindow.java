/*
 * Tab window holding one IntelligenceReportPage, either normal or limited to a coordinate range.
 * Only the constructor without a range registers the window as a TaskQueue listener, while onClose
 * always tries to remove it. onStart and onStop both just call onSwitchOut.
 */
package app.battle.intelligence;

import com.belleria.war2victorylib.R;

import app.task.queue.TaskListener;
import app.task.queue.TaskQueue;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

/**
 * 情报班报
 */
public class IntelligenceReportWindow extends TabWindow implements TaskListener {

    public IntelligenceReportWindow(BaseWindow parent) {
        super(parent);
        setTitleResource(R.string.S380);
        addPage(new IntelligenceReportPage(R.string.S10113));

        TaskQueue.getInstance().addListener(this);
    }

    /**
     * Unlike the other constructor, this one does not add the window to the TaskQueue listeners.
     */
    public IntelligenceReportWindow(BaseWindow parent, int startX, int startY) {
        super(parent);
        setTitleResource(R.string.S380);
        addPage(new IntelligenceReportPage(R.string.S10113, startX, startY));
    }

    @Override
    public void onClose() {
        super.onClose();
        TaskQueue.getInstance().removeListener(this);
    }

    @Override
    public void onStart() {
        onSwitchOut();
    }

    @Override
    public void onStop() {
        onSwitchOut();
    }
}
