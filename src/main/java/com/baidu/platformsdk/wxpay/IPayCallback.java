/*
 * A single callback that receives a numeric result code and a description.
 */
package com.baidu.platformsdk.wxpay;

/**
 * Told the outcome of a plug-in download: 0 when it finished, else 1 with the reason.
 */
public interface IPayCallback {
	void onCallback(int resultCode, String resultDesc);
}
