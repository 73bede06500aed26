/*
 * Singleton that builds fresh WaveCommand objects from the stored prototype's class through its
 * no-argument constructor. It returns null when no prototype is set or when construction throws,
 * after printing the stack trace.
 */
package app.service;

import app.ui2.WaveCommand;

/**
 * 通用实例工厂
 * 按原型的类创建新实例
 */
public class PrototypeFactory {
	public static PrototypeFactory instance;
	public WaveCommand prototype;
	
	public static PrototypeFactory getInstance() {
		if (instance == null) {
			instance = new PrototypeFactory();
		}
		return instance;
	}
	
	public WaveCommand clonePrototype() {
		if (prototype != null) {
			try {
				// Only the class is shared; no field values of the prototype are copied.
				return prototype.getClass().newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}
}
