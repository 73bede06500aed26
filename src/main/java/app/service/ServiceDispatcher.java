/*
 * Lazily created singleton holding a Channel delegate. The Channel offers command lookup by code,
 * dispatch of a BuildTask to a listener under a command id, and event lookup by id. getDelegate
 * returns null until the public delegate field is set.
 */
package app.service;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.build.BuildTask;

/**
 * 抽象服务分发器
 * 提供统一的命令创建与分发入口
 */
public class ServiceDispatcher {
	public static ServiceDispatcher instance;
	public Channel delegate;

	public static ServiceDispatcher getInstance() {
		if (instance == null) {
			instance = new ServiceDispatcher();
		}
		return instance;
	}
	
	public Channel getDelegate() {
		return delegate;
	}
	
	public interface Channel {
		BaseCommand getCommand(int code);
		void dispatch(CommandListener listener, BuildTask task, int cmdId);
		BuildTask getEvent(int id);
	}
}
