/*
 * Tab window holding one IntelligenceReportPage, which listens to the TaskQueue singleton. onShow
 * clears every queued task, then removes and re-adds this listener. Both task callbacks, onStart
 * and onStop, end in onRefresh.
 */
package app.battle.intelligence;

import com.belleria.war2victorylib.R;

import app.task.queue.TaskListener;
import app.task.queue.TaskQueue;
import app.ui.window.TabWindow;

public class IntelligencePanel extends TabWindow implements TaskListener {
	public final TaskQueue eventManager;
	
	public IntelligencePanel() {
		super(null);
		setTitleResource(R.string.S380);
		addHeader();
		// The listener is added here and again in onShow; onHide removes it.
		eventManager = TaskQueue.getInstance();
		eventManager.addListener(this);
	}
	
	@Override
	public void onHide() {
		eventManager.removeListener(this);
		super.onHide();
	}
	
	@Override
	public void onShow() {
		super.onShow();
		eventManager.clearAll();
		eventManager.removeListener(this);
		eventManager.addListener(this);
	}
	
	public void addHeader() {
		addPage(new IntelligenceReportPage(R.string.S10113));
	}
	
	@Override
	public void onStart() {
		// Delegates to onStop, so a start and a stop lead to the same refresh.
		onStop();
	}
	
	@Override
	public void onStop() {
		this.onRefresh();
	}
}
