/*
 * Stand-in for the Baidu operation (cloud game) SDK, com.baidu.operationsdk, which no registry
 * serves: the cloud host that sends its actions is not part of this build; only the members the
 * platform SDK calls.
 */
package com.baidu.operationsdk.commonlib;

public enum OperationAction {
	CLOUD_LOGIN
}
