/*
 * Lazily created singleton that forwards fetch calls to the Delegate given to setDelegate, and
 * returns null while none is set.
 */
package app.service;

import app.command.BaseCommand;

/**
 * 数据提供者
 * 统一获取业务通信或数据请求
 */
public class DataProvider {
	public static DataProvider instance;
	public Delegate delegate;
	
	public static DataProvider getInstance() {
		if (instance == null) {
			instance = new DataProvider();
		}
		return instance;
	}
	
	public void setDelegate(Delegate delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * The result is whatever the delegate returns for this id, null included.
	 */
	public BaseCommand fetch(int cmdId) {
		if (delegate != null) {
			return delegate.fetch(cmdId);
		}
		return null;
	}
	
	public interface Delegate {
		BaseCommand fetch(int id);
	}
}
