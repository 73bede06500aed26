/*
 * Opens a message's details when its row is tapped. It copies the title, author and time range
 * into a CommandRecord aimed at the page's tab host, then runs BuildPlanTask on it.
 */
package app.union.ui;

import android.view.View;

import app.command.legion.UnionMessage;
import app.city.rule.model.CommandRecord;
import app.city.rule.task.BuildPlanTask;
import app.ui.util.SoundPlayer;

/**
 * 留言板中item的监听事件
 */
public class MessageClickListener implements View.OnClickListener {
    public final UnionMessageBoardPage.MessageAdapter owner;
	public final UnionMessage message;

	/**
	 * 构造函数
	 * 
	 * @param message 留言内容
	 */
	public MessageClickListener(UnionMessageBoardPage.MessageAdapter owner, UnionMessage message) {
		this.owner = owner;
        this.message = message;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		CommandRecord record = new CommandRecord();
		record.title = message.title;
		record.content = message.author;
		record.startTime = message.date;
		record.endTime = message.endTime;
		// The record targets the owning page's tab host, which the adapter reaches through its
		// page field.
		record.target = owner.page.getTabHost();
		new BuildPlanTask(record).execute();
	}

}
