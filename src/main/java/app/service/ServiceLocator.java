/*
 * Lazily created singleton giving shared access to one BuffSpeedupController and one
 * RewardCommandHandler. Each getter builds its object on the first call and returns that same
 * object afterwards, unless the public field is reassigned.
 */
package app.service;

import game.shop.treasure.BuffSpeedupController;
import ui.treasure.RewardCommandHandler;

/**
 * 服务定位器（Service Locator）
 * 提供常用服务的全局访问点
 */
public class ServiceLocator {
	public static ServiceLocator instance;
	
	public BuffSpeedupController dataSource;
	public RewardCommandHandler manager;

	public static ServiceLocator getInstance() {
		if (instance == null) {
			instance = new ServiceLocator();
		}
		return instance;
	}
	
	public BuffSpeedupController getDataSource() {
		if (dataSource == null) {
			dataSource = new BuffSpeedupController();
		}
		return dataSource;
	}
	
	public RewardCommandHandler getManager() {
		if (manager == null) {
			manager = new RewardCommandHandler();
		}
		return manager;
	}
}
